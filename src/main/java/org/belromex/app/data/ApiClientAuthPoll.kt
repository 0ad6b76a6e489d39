package org.belromex.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Step 2: poll the auth state. Returns null on 204.
 */
suspend fun ApiClient.authPoll(baseUrl: String, state: String): AuthPollResponse? = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder()
            .url(baseUrl.trimEnd(*charArrayOf()) + "/auth/poll?state=" + state)
            .get()
            .build()
        httpClient.newCall(req).execute().use { resp ->
            when (resp.code) {
                200 -> {
                    val raw = resp.body?.string() ?: ""
                    json.decodeFromString(AuthPollResponse.serializer(), raw)
                }
                204 -> null
                else -> {
                    val raw = resp.body?.string() ?: ""
                    throw ApiClient.ApiException.Server(resp.code, raw.take(200))
                }
            }
        }
    } catch (e: ApiClient.ApiException) {
        throw e
    } catch (e: Throwable) {
        throw ApiClient.ApiException.Network(e.message ?: "network error")
    }
}
