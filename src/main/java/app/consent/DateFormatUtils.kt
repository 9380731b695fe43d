package app.consent

import android.content.Context
import app.dates.DefaultDateFormats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import logging.AppLogger

/**
 * Date formatting utilities.
 */
object DateFormatUtils {

    /**
     * Formats are tried in this order and the first that parses wins, so an ambiguous input like
     * 03/04/2020 is read as MM/dd. LazyThreadSafetyMode.NONE and shared SimpleDateFormat instances
     * assume single-threaded use.
     * None is lenient, so a year read as a day or month fails that format and the next is tried.
     */
    private val dateFormats = lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH),
            SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.ENGLISH),
            SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH),
            SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH),
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH),
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH),
            SimpleDateFormat("m/d/yyyy", Locale.ENGLISH),
            SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH),
            SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH),
            SimpleDateFormat("dd/mm/ss", Locale.ENGLISH)
        ).onEach { it.isLenient = false }
    }

    /**
     * Reformats an input date as "dd MMM yyyy"; a null or unparseable input is returned unchanged.
     */
    fun formatIsoDate(pDate: String?): String? {
        return try {
            // A null pDate throws here and falls into the catch, returning null.
            val date = DefaultDateFormats.inputFormat.parse(pDate!!)

            date?.let {
                SimpleDateFormat("dd MMM yyyy").format(it)
            } ?: pDate
        } catch (e: Exception) {
            pDate
        }
    }

    /**
     * Returns epoch millis as a string, or the text "null" when no format parses the input.
     */
    fun parseToMillis(date: String?): String {
        var parsedDate: Date? = null

        for (format in dateFormats.value) {
            try {
                parsedDate = format.parse(date)
                // A format may parse only the start of the text, so order matters.
                if (parsedDate != null) break
            } catch (_: Exception) {
            }
        }

        return parsedDate?.time.toString()
    }

    /**
     * Returns the input unchanged if it is not a Long or formatting fails; only formatting
     * failures are logged.
     */
    fun formatMillisAsDate(pContext: Context, pTimeInMillis: String): String {
        var formattedDate = pTimeInMillis

        try {
            val timeMillis: Long = pTimeInMillis.toLong()
            try {
                val formatter = SimpleDateFormat(
                    "d MMM yyyy",
                    androidx.core.os.ConfigurationCompat.getLocales(pContext.resources.configuration).get(0)
                )

                formattedDate = formatter.format(Date(timeMillis))
            } catch (exception: Exception) {
                AppLogger.logException(exception)
            }
        } catch (_: Exception) {
        }

        return formattedDate
    }

    /**
     * Same fallback as formatMillisAsDate, using a short day-month-year with 12-hour time and no
     * AM/PM marker.
     */
    fun formatMillisAsDateTime(pContext: Context, pTimeInMillis: String): String {
        var formattedDate = pTimeInMillis

        try {
            val timeMillis: Long = pTimeInMillis.toLong()
            try {
                val formatter = SimpleDateFormat(
                    "dd-MMM-yy h:mm",
                    androidx.core.os.ConfigurationCompat.getLocales(pContext.resources.configuration).get(0)
                )

                formattedDate = formatter.format(Date(timeMillis))
            } catch (exception: Exception) {
                AppLogger.logException(exception)
            }
        } catch (_: Exception) {
        }

        return formattedDate
    }
}
