/*
 * Fetches one page of history with a GET on the IO dispatcher, after reading base URL and token
 * from the session, which must exist. Non-200 codes throw UnauthorizedException or HttpException,
 * and the catch rethrows any ApiException as it is while wrapping anything else, such as a socket
 * error or a body that fails to decode, in NetworkException.
 */
package org.belromex.app.data

import app.chat.ApiException
import app.chat.HttpException
import app.chat.MissingSessionException
import app.chat.NetworkException
import app.chat.UnauthorizedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.belromex.app.MainActivity
import java.net.URLEncoder

suspend fun ApiClient.history(limit: Int, before: String? = null): HistoryResponse = withContext(Dispatchers.IO) {
    val (baseUrl, token) = MainActivity.readBaseUrlAndToken(config.holder) ?: throw MissingSessionException()
    val url = buildString {
        append(baseUrl).append("/history?limit=").append(limit)
        // The before cursor is URL-encoded; when it is null the query carries only limit, e.g.
        // /history?limit=20.
        before?.let { append("&before=").append(URLEncoder.encode(it, "UTF-8")) }
    }
    val request = Request.Builder()
        .url(url)
        .addHeader("Authorization", "Bearer $token")
        .get()
        .build()
    val result = runCatching {
        httpClient.newCall(request).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            when (resp.code) {
                200 -> json.decodeFromString(HistoryResponse.serializer(), body)
                401 -> throw UnauthorizedException()
                else -> throw HttpException(resp.code, body.take(200))
            }
        }
    }
    // API errors pass through; anything else becomes a network error.
    result.getOrElse { e ->
        if (e !is ApiException) throw NetworkException(e.message ?: "network error")
        throw e
    }
}
