/*
 * Starts the auth flow by POSTing an empty body to /auth/init on the IO dispatcher. A 200 reply is
 * decoded as AuthInitResponse. Any other status throws HttpException with at most 200 characters
 * of body. Any other failure that is not an ApiException, including a decode error, is rethrown as
 * NetworkException.
 */
package org.belromex.app.data

import app.chat.ApiException
import app.chat.HttpException
import app.chat.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Step 1: поднять state авторизации на бэке. */
suspend fun ApiClient.authInit(baseUrl: String): AuthInitResponse = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/auth/init")
            .post("".toRequestBody(null))
            .build()
        httpClient.newCall(req).execute().use { resp ->
            val raw = resp.body?.string() ?: ""
            when (resp.code) {
                200 -> json.decodeFromString(AuthInitResponse.serializer(), raw)
                else -> throw HttpException(resp.code, raw.take(200))
            }
        }
    } catch (e: ApiException) {
        // ApiException subtypes pass through unchanged instead of being rewrapped as
        // NetworkException below.
        throw e
    } catch (e: Throwable) {
        throw NetworkException(e.message ?: "network error")
    }
}
