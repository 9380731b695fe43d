package app.locale

import java.util.Locale

/**
 * Maps a locale's language to its position in [languageNames] and [flagIconIds]
 * (English = 0 … Romanian = 33). Unknown languages fall back to English.
 */
object LanguageIndex {
    /**
     * Returns the position of the locale's language in languageNames and flagIconIds. Any language
     * not listed, and any exception thrown while matching, gives 0 (English).
     */
    fun languageIndexOf(locale: Locale): Int {
        var result = 0
        try {
            // "in" and "iw" are the legacy codes that java.util.Locale reports for Indonesian and
            // Hebrew. Only the exact tag "zh-TW" gives 16; other Chinese tags such as "zh-Hant-TW"
            // or "zh-HK" give 15.
            result = when (locale.language) {
                "en" -> 0
                "fr" -> 1
                "es" -> 2
                "ar" -> 3
                "ru" -> 4
                "pt" -> 5
                "hi" -> 6
                "da" -> 7
                "it" -> 8
                "tr" -> 9
                "in" -> 10
                "ja" -> 11
                "ko" -> 12
                "pl" -> 13
                "af" -> 14
                "zh" -> if (locale.toLanguageTag() == "zh-TW") 16 else 15
                "th" -> 17
                "fa" -> 18
                "vi" -> 19
                "hu" -> 20
                "iw" -> 21
                "sv" -> 22
                "no" -> 23
                "ca" -> 24
                "ms" -> 25
                "nl" -> 26
                "cs" -> 27
                "ur" -> 28
                "de" -> 29
                "uk" -> 30
                "bn" -> 31
                "hy" -> 32
                "ro" -> 33
                else -> 0
            }
        } catch (e: Exception) { }
        // This is still 0 if the when block threw, because the catch ignores the exception.
        return result
    }

    /**
     * Reads the JVM default locale on every call, so a later Locale.setDefault takes effect on the
     * next call.
     */
    fun getCurrentLocale(): Locale {
        val defaultLocale = Locale.getDefault()
        return defaultLocale
    }
    /**
     * Display names, in the order used by [languageIndexOf].
     */
    val languageNames = arrayOf(
        "English",
        "French (Français)",
        "Spanish (Español)",
        "Arabic (العربية)",
        "Russian (русский)",
        "Portuguese (Português)",
        "Hindi (हिंदी)",
        "Danish (Dansk)",
        "Italian (Italiano)",
        "Turkis (Türkçe)",
        "Indonesian (Bahasa Indonesia)",
        "Japanese (日本語)",
        "Korean (한국어)",
        "Polish (Polskie)",
        "Afrikaans (Afrikaanse)",
        "Chinese (简体中文)",
        "Chinese Traditional (中國傳統的)",
        "Thai (ไทย)",
        "Persian (فارسی)",
        "Vietnamese (Tiếng Việt)",
        "Hungarian (Magyar)",
        "Hebrew (עִברִית)",
        "Swedish (Svenska)",
        "Norwegian (Norsk)",
        "Catalan (Catalana)",
        "Malay (Melayu)",
        "Dutch (Nederlands)",
        "Czech (Txec)",
        "Urdu (اردو)",
        "German (Deutsch)",
        "Ukrainian (українська)",
        "Bengali (বাংলা)",
        "Armenian (հայերեն)",
        "Romanian (Român)"
    )

    // Flag drawable resource ids, in the same order as [languageNames].
    val flagIconIds = arrayOf(
        2131231107,
        2131231110,
        2131231108,
        2131231100,
        2131231125,
        2131231123,
        2131231111,
        2131231105,
        2131231115,
        2131231128,
        2131231114,
        2131231117,
        2131231118,
        2131231122,
        2131231099,
        2131231103,
        2131231129,
        2131231127,
        2131231109,
        2131231132,
        2131231112,
        2131231116,
        2131231126,
        2131231121,
        2131231102,
        2131231119,
        2131231120,
        2131231104,
        2131231131,
        2131231106,
        2131231130,
        2131231101,
        2131231113,
        2131231124
    )
}
