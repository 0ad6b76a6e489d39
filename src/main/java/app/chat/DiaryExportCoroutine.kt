package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.belromex.app.MainActivity
import org.belromex.app.data.ApiClient

/**
 * Download the diary in [format] from `GET /diary/export`. Throws [MissingSessionException]
 * if there's no session, [UnauthorizedException] on 401, [HttpException] on any other non-200
 * and [NetworkException] on any other failure.
 */
suspend fun ApiClient.exportDiary(format: String): DiaryExport = withContext(Dispatchers.IO) {
    // With no stored base URL and token no request is sent, and the caller gets
    // MissingSessionException.
    val (baseUrl, token) = MainActivity.readBaseUrlAndToken(config.holder)
        ?: throw MissingSessionException()
    val url = "$baseUrl/diary/export?format=$format"
    val request = Request.Builder()
        .url(url)
        .header("Authorization", "Bearer $token")
        .get()
        .build()
    try {
        // The use block closes the response on every path, including the throws inside it.
        httpClient.newCall(request).execute().use { response ->
            when (val code = response.code) {
                401 -> throw UnauthorizedException()
                // A 404 means there is nothing to export, so it carries its own message instead of
                // the body text.
                404 -> throw HttpException(404, "diary empty")
                200 -> {
                    // A 200 with no body fails here as IllegalStateException, which the outer
                    // catch rewraps as NetworkException.
                    val bytes = response.body?.bytes() ?: error("empty body")
                    // Parameters after ";" are dropped, so "text/markdown; charset=utf-8" becomes
                    // "text/markdown".
                    val mime = response.header("Content-Type")?.split(";")?.first()?.trim()
                        ?: if (format == "pdf") "application/pdf" else "text/markdown"
                    val cd = response.header("Content-Disposition").orEmpty()
                    // Only a quoted filename is matched; a bare or missing one falls back to
                    // "diary.<format>".
                    val filename = Regex("filename=\"([^\"]+)\"").find(cd)?.groupValues?.getOrNull(1)
                        ?: "diary.$format"
                    DiaryExport(bytes, filename, mime)
                }
                else -> throw HttpException(code, response.body?.string().orEmpty().take(200))
            }
        }
    } catch (e: ApiException) {
        // Rethrown as is so HttpException and UnauthorizedException are not folded into
        // NetworkException.
        throw e
    } catch (e: Throwable) {
        // Any other failure, including IOException and the empty-body error, becomes
        // NetworkException.
        throw NetworkException(e.message ?: "network error")
    }
}
