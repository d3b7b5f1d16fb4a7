// Stand-in for the pay SDK's Uri resolver: a file Uri gives its path, a content Uri is copied
// into the cache folder and gives the copy's path.
package core

import android.content.Context
import android.net.Uri
import java.io.File

object UriPathResolver {
    fun resolve(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return runCatching {
            val file = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "picked")
            context.contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            file.path
        }.getOrNull()
    }
}
