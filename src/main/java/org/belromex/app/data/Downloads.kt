/*
 * Writes a byte array into the shared Downloads/Doc folder through MediaStore and returns the new
 * entry's Uri. It also builds a view intent for such a Uri. Saving runs on the IO dispatcher. A
 * null insert result or a stream that cannot be opened raises IOException. Any write failure
 * deletes the half-made entry before rethrowing.
 */
package org.belromex.app.data

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Save bytes to Downloads/Doc/<filename> via MediaStore.
 * If writing fails, the created entry is deleted again.
 */
suspend fun saveToDownloads(
    context: Context,
    data: ByteArray,
    filename: String,
    mimeType: String,
): Uri = withContext(Dispatchers.IO) {
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/Doc")
    }
    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        ?: throw IOException("Не удалось создать файл в Downloads")
    try {
        resolver.openOutputStream(uri)?.use { os ->
            os.write(data)
            os.flush()
        } ?: throw IOException("Не удалось открыть Downloads на запись")
    } catch (t: Throwable) {
        // runCatching keeps a failed delete from replacing the original error t.
        runCatching { resolver.delete(uri, null, null) }
        throw t
    }
    uri
}

/**
 * Open a downloaded file via ACTION_VIEW so the OS picks the right app.
 */
fun viewIntent(uri: Uri, mimeType: String): Intent =
    Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, mimeType)
        // The read grant lets the chosen app open the content Uri, and NEW_TASK lets a
        // non-Activity context start it.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
