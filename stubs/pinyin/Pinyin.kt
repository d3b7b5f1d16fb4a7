// Replacement for the TinyPinyin library (not served by the registry): its Pinyin.toPinyin on the
// platform's ICU transliterator.
package pinyin

import android.icu.text.Transliterator

/**
 * Chinese characters to upper-case pinyin (other characters pass through), on the platform's ICU.
 */
object Pinyin {
    private val toLatin by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper") }

    /**
     * Each character is converted alone and the results are joined with separator, e.g.
     * toPinyin("英语", "") is "YINGYU".
     */
    fun toPinyin(text: String, separator: String): String =
        text.map { toLatin.transliterate(it.toString()) }.joinToString(separator)
}
