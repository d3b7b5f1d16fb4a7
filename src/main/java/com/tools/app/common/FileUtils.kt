/*
 * Static helpers for app file storage. They build unique output paths under filesDir and cacheDir,
 * copy content URIs into local files, download over HTTP or through the system DownloadManager,
 * and decode, rotate and save bitmaps. Most path builders append _0, _1 and so on until no
 * existing file matches, and create their folder first where needed. Both download routes report
 * through DownloadListener: DownloadCallback drives it for direct HTTP downloads, and the
 * completion subscription drives it for DownloadManager downloads.
 */
package com.tools.app.common

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Base64
import androidx.core.net.toUri
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.utils.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.Request
import okhttp3.internal.closeQuietly

class FileUtils {
    companion object {
        private const val XLS_EXT = ".xls"
        private const val DOCX_EXT = ".docx"
        private const val PDF_EXT = ".pdf"

        fun getDocxExtension(): String {
            return DOCX_EXT
        }

        fun getPdfExtension(): String {
            return PDF_EXT
        }

        /**
         * Returns a path in the documents data folder. When the name is taken, the suffix goes
         * after the whole name: an existing report.pdf gives report.pdf_0, then report.pdf_1.
         */
        fun generateDocumentPath(context: Context, filename: String): String {
            val base = getDocumentsDataDir(context) + filename
            var result = base
            if (File(result).exists()) {
                var index = 0
                while (File(result).exists()) {
                    result = base + "_${index}"
                    index++
                }
            }
            return result
        }

        /**
         * Builds a unique .docx path under filesDir/doc, and a blank name becomes doc plus the
         * current millis. The suffix goes before the extension: if a.docx exists the result is
         * a_0.docx, then a_1.docx.
         */
        fun generateDocPath(context: Context, filename: String): String {
            val dir = context.filesDir.path + "/doc/"
            val name = if (filename.isNotEmpty()) filename else "doc" + System.currentTimeMillis()
            ensureDirectory(dir)
            val base = context.filesDir.path + "/doc/" + name
            var result = base
            if (File(result + DOCX_EXT).exists()) {
                var index = 0
                while (File(result + DOCX_EXT).exists()) {
                    result = base + "_${index}"
                    index++
                }
            }
            return result + DOCX_EXT
        }

        /**
         * Uses the same scheme as generateDocPath, with the pdf folder and the .pdf extension.
         */
        fun generatePdfPath(context: Context, filename: String): String {
            val dir = context.filesDir.path + "/pdf/"
            val name = if (filename.isNotEmpty()) filename else "pdf" + System.currentTimeMillis()
            ensureDirectory(dir)
            val base = context.filesDir.path + "/pdf/" + name
            var result = base
            if (File(result + PDF_EXT).exists()) {
                var index = 0
                while (File(result + PDF_EXT).exists()) {
                    result = base + "_${index}"
                    index++
                }
            }
            return result + PDF_EXT
        }

        private fun getDocTransDir(context: Context): String {
            return context.filesDir.path + "/docTrans"
        }

        /**
         * Removes the whole docTrans folder, the folder included. A missing folder counts as done.
         */
        fun clearDocTransDir(context: Context) {
            val transDir = getDocTransDir(context)
            val file = File(transDir)
            deleteRecursively(file)
        }

        /**
         * Deletes the files of the document translations: the picked copies and the downloaded
         * results in the doc folder (the folder stays), and the docTrans folder.
         */
        fun clearDocFiles(context: Context) {
            clearDocTransDir(context)
            // listFiles gives null when the folder is missing or unreadable, and then nothing is
            // deleted.
            File(AudioHelper.getDocDir()).listFiles()?.forEach { it.deleteRecursively() }
        }

        /**
         * Makes sure the path is a directory. A plain file with that name is deleted and replaced
         * by a folder.
         */
        private fun ensureDirectory(path: String) {
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            } else if (file.isFile) {
                file.delete()
                file.mkdirs()
            }
        }

        /**
         * 递归删除文件夹
         *
         * @param file 要删除的文件夹
         */
        fun deleteRecursively(file: File?): Boolean {
            if (file == null) {
                return false
            }

            // 如果文件不存在，直接返回成功
            if (!file.exists()) {
                return true
            }

            // 如果是文件夹，递归删除所有子文件和子文件夹
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files!!.isNotEmpty()) {
                    for (child in files) {
                        val success = if (child.isFile) {
                            child.delete()
                        } else if (child.isDirectory) {
                            deleteRecursively(child)
                        } else {
                            // Entries that are neither file nor directory are skipped and counted
                            // as removed.
                            true
                        }
                        // Stops at the first child that cannot be removed, which leaves the
                        // remaining children and this folder in place.
                        if (!success) {
                            return false
                        }
                    }
                }
                // 最后删除空文件夹
                return file.delete()
            }

            // 如果不是文件夹，返回失败
            return false
        }

        /**
         * Content URIs ask the resolver. File URIs take the text after the last dot of the path,
         * find the first FileTypes.mimeExtensions entry whose value equals it, and return that
         * key, or null if none matches. Other schemes give null.
         */
        fun getMimeType(context: Context, uri: Uri): String? {
            return when (uri.scheme) {
                ContentResolver.SCHEME_FILE -> {
                    val ext = uri.path?.substringAfterLast(".") ?: ""
                    val mimeExtensions = FileTypes.mimeExtensions
                    mimeExtensions.entries.firstOrNull { it.value == ext }?.key
                }

                ContentResolver.SCHEME_CONTENT -> context.contentResolver.getType(uri)
                else -> null
            }
        }

        /**
         * Content URIs use the provider's display name and file URIs use the last path segment.
         * Any other scheme gives null.
         */
        fun getFileName(context: Context, uri: Uri): String? {
            when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> return queryDisplayName(context, uri)
                ContentResolver.SCHEME_FILE -> return uri.path?.substringAfterLast("/")
            }
            return null
        }

        fun getFileSize(file: File): Long {
            return if (file.exists() && file.isFile) {
                file.length()
            } else 0L
        }

        private fun queryDisplayName(context: Context, uri: Uri): String? {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                val nameIndex = if (cursor.moveToFirst()) cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) else -1
                return if (nameIndex != -1) cursor.getString(nameIndex) else null
            }
            return null
        }

        /**
         * A file URI returns its own path without copying. Otherwise the content is copied into
         * fileDir, or the cache folder, under fileName, else the display name, else the current
         * millis. Any exception is printed and null is returned, and the input stream is closed in
         * every case.
         */
        fun copyUriToFile(context: Context, uri: Uri, fileName: String? = null, fileDir: File? = null): String? {
            if (uri.scheme == "file") {
                return uri.path
            }
            var copyStream: InputStream? = null
            try {
                copyStream = context.contentResolver.openInputStream(uri)
                val name = fileName ?: getFileName(context, uri) ?: System.currentTimeMillis().toString()
                val file = saveStreamToFile(context, copyStream, name, fileDir)
                return file?.path
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (copyStream != null) {
                    copyStream.closeQuietly()
                }
            }
            return null
        }

        /**
         * Writes the whole stream into dir/name, replacing any existing file, and leaves the
         * stream open for the caller to close. A null stream gives null.
         */
        private fun saveStreamToFile(context: Context, inputStream: InputStream?, name: String, fileDir: File?): File? {
            if (inputStream != null) {
                val buffer = ByteArray(8 * 1024)
                val dir = fileDir ?: context.cacheDir
                val outFile = File(dir, name)
                // Throws for names that resolve outside the folder, such as ../x; copyUriToFile
                // catches this and returns null.
                if (!isInsideDir(dir, outFile)) {
                    throw IOException("Invalid file name: $name")
                }
                if (outFile.exists()) {
                    outFile.delete()
                }
                val output: OutputStream = FileOutputStream(outFile)
                var read: Int
                while (inputStream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
                try {
                    output.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return outFile
            } else {
                return null
            }
        }

        /**
         * Compares canonical paths, so .. segments and symlinks are resolved first. The separator
         * is added to the prefix so that, with dir /data/cache, a file /data/cache2/x does not
         * count as inside.
         */
        private fun isInsideDir(dir: File, file: File): Boolean {
            val basePath = dir.canonicalFile.path
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            return file.canonicalFile.path.startsWith(prefix)
        }

        /**
         * Starts the request asynchronously and returns at once. DownloadCallback then writes the
         * body into the file and calls the listener from OkHttp's callback thread.
         */
        fun downloadFile(url: String, file: File, listener: DownloadListener?) {
            Logger.log("download $url to ${file.path}")
            downloadClient.newCall(Request.Builder().url(url).get().build()).enqueue(
                DownloadCallback(
                    listener,
                    file
                )
            )
        }

        /**
         * Hands the download to the system DownloadManager, which saves it as name in the public
         * Downloads folder, and shows a toast. On completion the listener gets the content URI
         * string, or onFailure if the manager has no URI; onProgress is not called on this route.
         */
        fun downloadToExternalStorage(context: Context, url: String, name: String, listener: DownloadListener?) {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(url.toUri())
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            val id = downloadManager.enqueue(request)
            showToastRes(R.string.downloading_tip)

            DownloadCompleteReceiver.subscribe {
                // The subscription receives completed download ids and acts only on the id of this
                // request.
                if (id == it) {
                    val uri = downloadManager.getUriForDownloadedFile(it)
                    if (uri != null) listener?.onSuccess(uri.toString()) else listener?.onFailure()
                }
            }
        }

        fun getExternalDownloadsPath(): String {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        }

        /**
         * Callbacks shared by both download methods. onSuccess gets a file path from downloadFile
         * and a URI string from downloadToExternalStorage, and onProgress is called only by
         * DownloadCallback.
         */
        interface DownloadListener {
            fun onSuccess(path: String)
            fun onFailure()
            fun onProgress(progress: Double)
        }

        /**
         * Returns the folder path with a trailing slash so callers can append a file name
         * directly. A plain file at that path is replaced by a folder.
         */
        fun getDocumentsDataDir(context: Context): String {
            val dir = context.filesDir.path + "/DOCUMENTS_DATA/"
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            } else if (file.isFile) {
                file.delete()
                file.mkdirs()
            }
            return dir
        }

        /**
         * Writes the bitmap as PNG to filePath, or to a new cache temp path when filePath is
         * blank, and returns that path. A null bitmap returns an empty string without writing. PNG
         * ignores the quality value 100, and IO errors are only printed.
         */
        fun saveBitmap(context: Context, bitmap: Bitmap?, filePath: String = ""): String {
            if (bitmap == null) return ""
            var destPath: String = filePath
            if (TextUtils.isEmpty(destPath)) {
                destPath = generateTempPath(context)
            }
            val f = File(destPath)
            try {
                val bos = BufferedOutputStream(FileOutputStream(f))
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                bos.flush()
                bos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return destPath
        }

        /**
         * Rotates around the image center with filtering, and createBitmap sizes the result to
         * hold the rotated image. Returns null when memory runs out.
         */
        fun rotateBitmap(bm: Bitmap, degrees: Int): Bitmap? {
            val matrix = Matrix().apply {
                setRotate(degrees.toFloat(), bm.width / 2f, bm.height / 2f)
            }
            return try {
                Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            } catch (e: OutOfMemoryError) {
                null
            }
        }

        /**
         * Reads only the bounds first, then halves the longer side until it fits maxSize, doubling
         * the sample each time. For example, a 4000x3000 image with maxSize 1500 goes from 4000 to
         * 2000 (sample 2) to 1000 (sample 4) and decodes at 1000x750.
         */
        fun decodeSampledBitmap(filePath: String, maxSize: Int = 1500): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            Logger.log("size:${options.outWidth}x${options.outHeight}")
            var size = if (options.outWidth > options.outHeight) options.outWidth else options.outHeight
            var sample = 1
            while (size > maxSize) {
                sample *= 2
                size /= 2
            }
            Logger.log("userSample $sample")
            // The second pass must clear inJustDecodeBounds, or no pixels are returned.
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            return BitmapFactory.decodeFile(filePath, options)
        }

        /**
         * Blank or null input returns null. Otherwise the bytes are decoded with the default
         * Base64 flags, and BitmapFactory returns null if they are not an image.
         */
        fun decodeBase64Bitmap(base64: String?): Bitmap? {
            if (TextUtils.isEmpty(base64)) {
                return null
            }
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }

        /**
         * Temp paths are unique only to the millisecond, carry no extension, and go straight into
         * cacheDir.
         */
        fun generateTempPath(context: Context): String {
            return context.cacheDir.path + "/temp" + System.currentTimeMillis()
        }

        fun generateTempFilePath(context: Context, ext: String): String {
            return context.cacheDir.path + "/temp" + System.currentTimeMillis() + "." + ext
        }

        /**
         * Ensures the imageTrans folder exists, then returns a timestamped .png path inside it.
         */
        fun generateImageTransPath(context: Context): String {
            ensureDirectory(context.filesDir.path + "/imageTrans/")
            return context.filesDir.path + "/imageTrans/" + "imageTrans" + System.currentTimeMillis() + ".png"
        }

        /**
         * Computes scaled dimensions without decoding pixels. If the longer side exceeds maxSize,
         * both sides are multiplied by maxSize over that side: 3000x2000 with maxSize 1500 gives
         * ratio 0.5 and 1500x1000. Smaller images keep their size.
         */
        fun getScaledSize(filePath: String, maxSize: Int): Point {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            val size = if (options.outWidth > options.outHeight) options.outWidth else options.outHeight
            var ratio = 1f
            if (size > maxSize) {
                ratio = 1f * maxSize / size
            }
            return Point((options.outWidth * ratio).toInt(), (options.outHeight * ratio).toInt())
        }

        fun toUri(context: Context, path: String): Uri {
            if (path.startsWith("file://")) {
                return path.toUri()
            }
            return File(path).toUri()
        }

        /**
         * Creates or overwrites the file at path with the bytes, and any exception reaches the
         * caller.
         */
        fun writeBytesToFile(bytes: ByteArray, path: String) {
            val file = File(path)
            val fileOutputStream = FileOutputStream(file)
            val output = BufferedOutputStream(fileOutputStream)
            output.write(bytes)
            output.close()
            fileOutputStream.close()
        }
    }
}
