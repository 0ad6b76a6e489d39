/*
 * Polls /auth/poll with the given state on the IO dispatcher. A 200 reply is decoded as
 * AuthPollResponse, and a 204 yields null. Other codes throw HttpException with the first 200
 * characters of the body. Non-ApiException failures become NetworkException.
 */
package org.belromex.app.data

import app.chat.ApiException
import app.chat.HttpException
import app.chat.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Step 2: poll the auth state. Returns null on 204.
 */
suspend fun ApiClient.authPoll(baseUrl: String, state: String): AuthPollResponse? = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/auth/poll?state=" + state)
            .get()
            .build()
        httpClient.newCall(req).execute().use { resp ->
            when (resp.code) {
                200 -> {
                    val raw = resp.body?.string() ?: ""
                    json.decodeFromString(AuthPollResponse.serializer(), raw)
                }
                // The 204 branch never reads the body and returns null, so callers must handle a
                // null result.
                204 -> null
                else -> {
                    // On error statuses the body is read only to put its first 200 characters into
                    // the exception message.
                    val raw = resp.body?.string() ?: ""
                    throw HttpException(resp.code, raw.take(200))
                }
            }
        }
    } catch (e: ApiException) {
        throw e
    } catch (e: Throwable) {
        throw NetworkException(e.message ?: "network error")
    }
}
