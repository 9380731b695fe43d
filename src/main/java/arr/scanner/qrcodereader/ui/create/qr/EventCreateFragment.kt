/*
 * Builds a calendar-event QR payload from three text fields and the start/end date and time
 * labels, and saves it as a MyQrModel. A single TextWatcher caches each field's text. On every
 * change it rebuilds both the readable preview and the VEVENT text through updatePreview and
 * generateEvent. saveEvent posts the result to the activity-scoped DataStoreEvent and then clears
 * the fields. onViewCreated must run first, because it assigns editTexts and seeds the date and
 * time fields that the later steps read.
 */
package arr.scanner.qrcodereader.ui.create.qr

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.ui.binding.EventFragmentBinding
import app.consent.DateFormatUtils
import hz.scanner.two.basemodule.fragment.BaseFragment
import app.binding.CheckedChangeListener
import app.binding.DateClickListener
import app.binding.TimeClickListener
import viewmodel.DataStoreEvent
import app.intent.ViewUtils
import java.util.Calendar

class EventCreateFragment : BaseFragment<EventFragmentBinding>(EventFragmentBinding::inflate),
    TextWatcher {
    /**
     * activityViewModels gives this fragment the same DataStoreEvent instance as its host
     * activity, so other screens of that activity can observe a model posted here.
     */
    val viewModel: DataStoreEvent by activityViewModels()

    /**
     * The order is fixed: index 0 is the name (summary), 1 the location and 2 the description, and
     * afterTextChanged depends on this mapping.
     */
    lateinit var editTexts: List<EditText>

    var summary = ""
    /**
     * Date and time are kept in compact digit form ("yyyyMMdd" and "HHmm") for the VEVENT time
     * stamps. The on-screen labels use dashes and colons instead.
     */
    var startDate = ""
    var startTime = ""
    var endDate = ""
    var endTime = ""
    var location = ""
    var description = ""
    var allDay = false

    /**
     * Both stay empty while summary is empty, and saveEvent uses an empty eventData as its signal
     * to skip saving.
     */
    var eventData = ""
    var previewText = ""

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One Calendar snapshot sets the labels, the compact fields and the starting values handed
        // to every picker listener, so all of them begin at the same minute.
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)

        binding?.apply{
            editTexts = listOf(etName,etLocation,etDescription)
        }
        for (editText in editTexts) {
            editText.addTextChangedListener(this)
        }

        // Calendar.MONTH is zero-based, hence the +1. For example, MONTH 0 and day 9 give "-01-09"
        // after the year here and "0109" in startDate. Hour 7 and minute 5 give "07:05" and
        // "0705".
        binding?.tvStartDate?.text = "$year-" + String.format(
            "%02d-%02d", month + 1, day
        )
        binding?.tvEndDate?.text = "$year-" + String.format(
            "%02d-%02d", month + 1, day
        )
        binding?.tvStartTime?.text = String.format(
            "%02d:%02d", hour, minute
        )
        binding?.tvEndTime?.text = String.format(
            "%02d:%02d", hour, minute
        )
        startDate =
            year.toString() + String.format("%02d%02d", month + 1, day)
        startTime = String.format("%02d%02d", hour, minute)
        endDate = startDate
        endTime = startTime
        binding?.apply {
            // The trailing argument is the only difference between the start listeners (0) and the
            // end listeners (1); the all-day checkbox also gets 0.
            checkAllDay.setOnCheckedChangeListener(CheckedChangeListener(this@EventCreateFragment, 0))
            tvStartDate.setOnClickListener(
                DateClickListener(
                    this@EventCreateFragment, year, month, day, 0
                )
            )
            tvStartTime.setOnClickListener(
                TimeClickListener(
                    this@EventCreateFragment, hour, minute, 0
                )
            )
            tvEndDate.setOnClickListener(
                DateClickListener(
                    this@EventCreateFragment, year, month, day, 1
                )
            )
            tvEndTime.setOnClickListener(
                TimeClickListener(
                    this@EventCreateFragment, hour, minute, 1
                )
            )
            btnSave.setOnClickListener { saveEvent() }
        }
        // Pressing the keyboard's Done action on the description field saves, just like the Save
        // button.
        binding?.etDescription?.let { ViewUtils.clearFocusOnDoneAction(it) { saveEvent() } }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Clearing each field fires afterTextChanged, which empties the cached strings; once
        // summary is empty, updatePreview also empties eventData.
        if (menuVisible) {
            for (editText in editTexts) {
                editText.setText("")
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // One watcher serves all three fields, so the identity check (===) against each field's
        // Editable tells which one changed.
        if (s === editTexts[0].editableText) {
            summary = editTexts[0].text.toString()
        } else if (s === editTexts[1].editableText) {
            location = editTexts[1].text.toString()
        } else if (s === editTexts[2].editableText) {
            description = editTexts[2].text.toString()
        }
        updatePreview()
        // Save is enabled only when the name contains a non-whitespace character.
        binding?.btnSave?.isEnabled =
            !summary.isBlank()
    }

    fun updatePreview() {
        if (summary.isEmpty()) {
            previewText = ""
            eventData = ""
        } else {
            // The preview reads the label texts (dashed and colon forms), while eventData below
            // uses the compact fields. Both are read at call time, so they must be current when
            // updatePreview runs.
            previewText = (summary
                    + "\n" + binding?.tvStartDate?.text
                    + " " + binding?.tvStartTime?.text + "\n" + binding?.tvEndDate?.text
                    + " " + binding?.tvEndTime?.text + "\n"
                    + location + "\n"
                    + description)
            // Time stamps become e.g. "20240305T143000": date, "T", HHmm, then "00" seconds. With
            // allDay the end time is the fixed "1200" plus "00".
            eventData = generateEvent(
                summary,
                location,
                description,
                startDate + "T" + startTime + "00",
                endDate + "T" + (if (allDay) "1200" else endTime) + "00"
            )
        }
    }

    // Builds the VEVENT text that is encoded into the QR code
    private fun generateEvent(
        summary: String,
        location: String,
        description: String,
        start: String?,
        end: String?
    ): String {
        val url: String? = null
        val builder = StringBuilder("BEGIN:VEVENT\n")
        if (!TextUtils.isEmpty(summary)) {
            builder.append("SUMMARY:")
            builder.append(summary)
        }
        if (!TextUtils.isEmpty(location)) {
            builder.append("\nLOCATION:")
            builder.append(location)
        }
        if (!TextUtils.isEmpty(description)) {
            builder.append("\nDESCRIPTION:")
            builder.append(description)
        }
        if (!TextUtils.isEmpty(url)) {
            builder.append("\nURL:")
            builder.append(url)
        }
        if (start != null) {
            builder.append("\nDTSTART:")
            builder.append(start)
        }
        if (end != null) {
            builder.append("\nDTEND:")
            builder.append(end)
        }
        // Collapsing "\n\n" removes blank lines. For example, a description "a\n\nb" becomes
        // "a\nb", and an empty summary followed by "\nLOCATION:" does not leave an empty line
        // after BEGIN:VEVENT.
        return builder.append("\nEND:VEVENT").toString().replace("\n\n", "\n")
    }


    fun saveEvent() {
        // Saving is skipped when there is no payload or when isRapidClick() reports a repeated
        // tap.
        if (eventData.isNotEmpty() && !isRapidClick()) {
            val currentTime = System.currentTimeMillis()

            // The VEVENT text goes into scannedData and the readable preview into showData. The
            // millisecond timestamp is passed as a string to format both date fields.
            val myQrModel = MyQrModel(
                showData = previewText,
                scannedData = eventData,
                timeInMillis = currentTime,
                date = DateFormatUtils.formatMillisAsDate(
                    requireContext(),
                    currentTime.toString()
                ),
                dateTime = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    currentTime.toString()
                ),
                format = "QR_CODE",
                type = "Calendar",
                editableType = "Calendar",
                isCreated = 1,
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.postValue(myQrModel)
        }
        // The fields are cleared even when nothing was saved, which through the watcher also
        // resets the payload.
        for (editText in editTexts) {
            editText.setText("")
        }
    }
}
