/*
 * Builds PDF and Word documents from text and images. writePdf runs the whole PDF path: it picks a
 * font, creates an A4 document, renders paragraphs into an in-memory buffer and writes the bytes
 * to a file. The other methods are building blocks for callers that already hold a Document or
 * XWPFDocument. saveWord writes a Word document to disk and closes it.
 */
package com.tools.app.common

import android.content.Context
import android.graphics.Point

import com.lowagie.text.Chunk
import com.lowagie.text.Document
import com.lowagie.text.Font
import com.lowagie.text.Image
import com.lowagie.text.PageSize
import com.lowagie.text.Paragraph
import com.lowagie.text.pdf.BaseFont
import com.lowagie.text.pdf.PdfWriter

import com.tools.app.utils.Logger

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import org.apache.poi.util.Units
import org.apache.poi.xwpf.usermodel.XWPFDocument

class DocumentWriter {
    fun createChineseFont(): Font {
        try {
            // STSong-Light with UniGB-UCS2-H is a non-embedded (false) CJK CID font; if creating
            // it throws, a default Font of the same 16pt size is returned instead.
            val baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false)
            return Font(baseFont, 16f, Font.NORMAL)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback to default font if Chinese font fails
            return Font().apply {
                size = 16f
            }
        }
    }

    fun createPdfDocument(): Document {
        val document = Document()
        // Values are in points; A4 is about 595 by 842 points.
        document.setMargins(24f, 24f, 32f, 32f) // left, right, top, bottom
        document.setPageSize(PageSize.A4)
        return document
    }

    fun createWordDocument(): XWPFDocument {
        return XWPFDocument()
    }

    @Throws(Exception::class)
    fun writePdf(words: MutableList<String>, saveFilePath:String) {
        val chineseFont = createChineseFont()

        val pdfDocument = createPdfDocument()

        val outputStream = ByteArrayOutputStream()

        // Create a PdfWriter instance
        val pdfWriter: PdfWriter = PdfWriter.getInstance(pdfDocument, outputStream)

        Logger.log("paragraphs:" + words.size)

        pdfWriter.open()

        pdfDocument.open()
        var index = 0
        for (p in words) {
            // Allows 26 words per page: index reaches 26 after the 26th word, so the 27th starts a
            // new page. For 60 words the pages hold 26, 26 and 8.
            if (index > 25) {
                pdfDocument.newPage()
                index = 0
            }
            val paragraph = Paragraph()
            paragraph.add(Chunk(p, chineseFont))
            paragraph.add(Chunk(Chunk.NEWLINE))
            pdfDocument.add(paragraph)
            // Each word gets its own newline, plus a second newline added after the paragraph,
            // which leaves a blank line between words.
            index++
            pdfDocument.add(Chunk(Chunk.NEWLINE))
        }


        // The document is closed before the writer and before toByteArray, so the buffer holds a
        // finished PDF when it is saved.
        pdfDocument.close()

        pdfWriter.close()

        val newBytes = outputStream.toByteArray()

        FileUtils.writeBytesToFile(newBytes,saveFilePath)

    }

    @Throws(IOException::class)
    fun saveWord(context: Context, doc: XWPFDocument, path: String = ""): String {
        // An empty path makes FileUtils generate one; the path actually used is returned.
        val docOut = if (path.isEmpty()) FileUtils.generateDocPath(context, "") else path
        val fosWord: OutputStream = FileOutputStream(docOut)
        doc.write(fosWord)
        fosWord.close()
        // Closing the document here means the same XWPFDocument can't be written again.
        doc.close()
        return docOut
    }

    fun addScaledImage(pdfDocument:Document, path: String, height: Float) {
        val image = Image.getInstance(path)
        image.alignment = Image.ALIGN_CENTER
        // Fits the image inside a height-by-height box and keeps its aspect ratio, so an 800x400
        // image with height 200 becomes 200x100.
        image.scaleToFit(height, height)
        pdfDocument.add(image)
    }

    @Throws(Exception::class)
    fun addWordPicture(doc: XWPFDocument, path: String) {
        val paragraph = doc.createParagraph()
        val run = paragraph.createRun()
        // The scaled size is passed to Units.toEMU as points, which converts at 12700 EMU per
        // point.
        val size = FileUtils.getScaledSize(path, 400)
        val stream: InputStream = FileInputStream(File(path))
        run.addPicture(
            stream,
            XWPFDocument.PICTURE_TYPE_JPEG, "",
            Units.toEMU(size.x.toDouble()), Units.toEMU(size.y.toDouble())
        )
    }


    @Throws(Exception::class)
    fun addPdfText(pdfDocument: Document, text: String, font: Font) {
        val paragraph = Paragraph()
        paragraph.add(Chunk(text, font))
        paragraph.add(Chunk(Chunk.NEWLINE))
        pdfDocument.add(paragraph)
    }

    @Throws(Exception::class)
    fun addWordText(doc: XWPFDocument, text: String) {
        val paragraph = doc.createParagraph()
        val run = paragraph.createRun()
        run.setText(text)
    }
}
