package org.belromex.app.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import app.ui.StartupSupplier
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.belromex.app.MainActivity

/**
 * Images named in the history (GET /image/{filename}), kept in an in-memory cache and fetched
 * with their own HTTP client.
 */
class RemoteImageCache(val store: StartupSupplier) {

    /**
     * At most 64 entries; the least recently used is evicted first.
     */
    val cache = LruCache<String, Any>(64)

    /**
     * Connect and read each give up after 15 seconds.
     */
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** The decoded image, or null on any failure (no session, HTTP error, undecodable bytes). */
    suspend fun load(filename: String): Bitmap? = withContext(Dispatchers.IO) {
        (cache.get(filename) as? Bitmap)?.let { return@withContext it }
        val (baseUrl, token) = MainActivity.readBaseUrlAndToken(store.holder) ?: return@withContext null
        val request = Request.Builder()
            .url("$baseUrl/image/$filename")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()
        runCatching {
            httpClient.newCall(request).execute().use { resp ->
                val bytes = resp.body?.bytes()
                if (resp.isSuccessful && bytes != null) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
            }
        }.getOrNull()?.also { cache.put(filename, it) }
    }
}
