package app.chat

import android.util.LruCache
import app.ui.StartupSupplier
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Repository holding an in-memory cache and its own HTTP client.
 */
class ChatRepository(val store: StartupSupplier) {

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

    companion object
}
