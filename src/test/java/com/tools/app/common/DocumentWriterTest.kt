/*
 * Writes a two-line PDF and checks that it starts with the %PDF magic bytes. Then builds a Word
 * document with one paragraph, saves it with saveWord, which picks the path and returns it, and
 * finds the text in the saved file.
 */
package com.tools.app.common

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentWriterTest {
    @Test
    fun writesPdfAndWordFiles() {
        val app = RuntimeEnvironment.getApplication()
        val writer = DocumentWriter()
        val pdf = File(app.cacheDir, "t.pdf")
        writer.writePdf(mutableListOf("hello", "world"), pdf.path)
        assertEquals("%PDF", pdf.readBytes().copyOf(4).decodeToString())

        val doc = writer.createWordDocument()
        writer.addWordText(doc, "hello word")
        val path = writer.saveWord(app, doc)
        // A .docx is a zip archive whose body text lives in the word/document.xml entry.
        val xml = ZipFile(path).use { z -> z.getInputStream(z.getEntry("word/document.xml")).reader().readText() }
        assertTrue(xml.contains("hello word"))
    }
}
