package org.belromex.app.data

import app.chat.HttpException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** GET /me — the signed-in user's profile. */
suspend fun ApiClient.me(): MeResponse = authorizedCall("/me") { resp ->
    json.decodeFromString(MeResponse.serializer(), resp.body?.string().orEmpty())
}

/** PATCH /me — changes the fields that [update] carries and answers the new profile. */
suspend fun ApiClient.updateMe(update: MeUpdateRequest): MeResponse {
    val body = json.encodeToString(MeUpdateRequest.serializer(), update)
        .toRequestBody("application/json".toMediaType())
    return authorizedCall("/me", { patch(body) }) { resp ->
        json.decodeFromString(MeResponse.serializer(), resp.body?.string().orEmpty())
    }
}

/** POST /account/delete — only 204 counts as success, any other 2xx is an [HttpException]. */
suspend fun ApiClient.deleteAccount(): Boolean =
    authorizedCall("/account/delete", { post("".toRequestBody(null)) }) { resp ->
        if (resp.code != 204) throw HttpException(resp.code, "HTTP ${resp.code}")
        true
    }
