/*
 * Holds static lookup tables: MIME types mapped to extensions, extensions mapped to icon
 * drawables, and groups of text and office extensions. It also holds shared, mutable language
 * collections that start empty. populateDefaults registers two fixed languages, asks translator to
 * load the rest, and on first open writes default from/to language pairs into numbered preference
 * slots.
 */
package com.tools.app.common

import com.tools.app.R
import com.tools.app.db.Language
import com.tools.app.request.translator

class FileTypes  {
    companion object {
        /**
         * Only these eleven MIME types map to an extension; each maps to one of the extensions
         * listed below.
         */
        val mimeExtensions =
            mapOf(
                "application/msword" to "doc", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
                "application/vnd.ms-excel" to "xls", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
                "application/vnd.ms-powerpoint" to "ppt", "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
                "application/pdf" to "pdf",
                "text/plain" to "txt", "text/html" to "html", "text/htm" to "htm", "text/xml" to "xml"
            )

        val extensions = arrayOf("doc", "docx", "pdf", "xls", "xlsx", "html", "htm", "ppt", "pptx", "txt", "xml")
        /**
         * Matched to extensions by position: doc/docx use w, pdf uses f, xls/xlsx use x, html/htm
         * use h, ppt/pptx use p, and txt/xml use h. Reordering either array changes which icon
         * each type gets.
         */
        val icons = arrayOf(
            R.drawable.ic_doc_w, R.drawable.ic_doc_w, R.drawable.ic_doc_f,
            R.drawable.ic_doc_x, R.drawable.ic_doc_x,
            R.drawable.ic_doc_h, R.drawable.ic_doc_h,
            R.drawable.ic_doc_p, R.drawable.ic_doc_p,
            R.drawable.ic_doc_h, R.drawable.ic_doc_h,

            )


        fun getIconResource(type: String): Int {
            val index = extensions.indexOf(type)
            // An unknown type such as "zip" gets index -1 and falls back to ic_doc_f, the same
            // icon as pdf.
            return if (index >= 0 && index < icons.size) icons[index] else R.drawable.ic_doc_f
        }

        val textExtensions = arrayOf("html", "htm", "txt", "xml")
        val officeExtensions = arrayOf("doc", "docx", "xls", "xlsx", "ppt", "pptx")

        var launchTime = 0L
        val allLanguages = mutableListOf<Language>()
        val languages = mutableMapOf<String, Language>()
        val commonLanguages = mutableListOf<Language>()
        val voiceLanguages = mutableListOf<Language>()

        val imageLanguages = mutableListOf<Language>()
        val docLanguages = mutableListOf<Language>()
        val realtimeLanguages = mutableListOf<Language>()
        val offlineLanguages = mutableListOf<Language>()


        val phrasebookLanguages = mutableListOf<Language>()

        /**
         * Registers auto and en before the translator loads the rest; the slot defaults below are
         * written only while isFirstOpen is true.
         */
        fun populateDefaults() {
            languages["auto"] = Language.AUTO
            languages["en"] = Language.ENGLISH
            translator.loadLanguages()
            // The flag is cleared before the slot writes, so this block runs only while
            // isFirstOpen reads true.
            if (AppPrefs.isFirstOpen) {
                AppPrefs.isFirstOpen = false
                AppPrefs.setFromType(0, "auto")
                AppPrefs.setToType(0, "en")

                AppPrefs.setFromType(1, "auto")
                AppPrefs.setToType(1, "zh")

                // Slot 3 is the only pair with a fixed source language (zh to en); slots 0, 1 and
                // 2 all start from auto.
                AppPrefs.setFromType(3, "zh")
                AppPrefs.setToType(3, "en")

                AppPrefs.setFromType(2, "auto")
                AppPrefs.setToType(2, "zh")

                // Marks en as installed for offline use.
                AppPrefs.setOfflineInstalled("en", true)
            }
        }

    }
}
