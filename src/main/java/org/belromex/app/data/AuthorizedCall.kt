package org.belromex.app.data

import app.chat.AgentBusyException
import app.chat.ApiException
import app.chat.HttpException
import app.chat.MissingSessionException
import app.chat.NetworkException
import app.chat.UnauthorizedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.belromex.app.MainActivity

/**
 * Runs one request to [path] with the stored session's Bearer token, on the IO dispatcher, and
 * hands a 2xx response to [onSuccess]. Errors map as in [history]: 401 -> [UnauthorizedException],
 * 409 -> [AgentBusyException] (busy), another code -> [HttpException], anything else that is not
 * an [ApiException] -> [NetworkException].
 */
internal suspend fun <T> ApiClient.authorizedCall(
    path: String,
    build: Request.Builder.() -> Unit = { get() },
    onSuccess: (Response) -> T,
): T = withContext(Dispatchers.IO) {
    val (baseUrl, token) = MainActivity.readBaseUrlAndToken(config.holder) ?: throw MissingSessionException()
    val request = Request.Builder()
        .url(baseUrl + path)
        .addHeader("Authorization", "Bearer $token")
        .apply(build)
        .build()
    val result = runCatching {
        httpClient.newCall(request).execute().use { resp ->
            when {
                resp.isSuccessful -> onSuccess(resp)
                resp.code == 401 -> throw UnauthorizedException()
                resp.code == 409 -> throw AgentBusyException()
                else -> throw HttpException(resp.code, resp.body?.string().orEmpty().take(200))
            }
        }
    }
    result.getOrElse { e ->
        if (e !is ApiException) throw NetworkException(e.message ?: "network error")
        throw e
    }
}

/** POST /reset — clears the conversation on the server; true once it is done. */
suspend fun ApiClient.reset(): Boolean =
    authorizedCall("/reset", { post("".toRequestBody(null)) }) { true }
