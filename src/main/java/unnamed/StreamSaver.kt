package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream
import java.net.URLConnection

/**
 * Copies an image stream into the shared Pictures collection.
 */
object StreamSaver {
    /**
     * dir is the folder under Pictures (null: Pictures itself); the type comes from displayName's
     * extension. Returns the new item's Uri, or null when the collection refused the insert.
     */
    fun save(input: InputStream, context: Context, displayName: String, dir: String?): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(displayName))
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + (dir?.let { "/$it" } ?: ""))
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        input.use { source -> resolver.openOutputStream(uri)?.use { source.copyTo(it) } }
        return uri
    }
}
