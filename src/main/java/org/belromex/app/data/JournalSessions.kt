package org.belromex.app.data

/** GET /journal/sessions?source=insights — the diary's sessions, as the server orders them. */
suspend fun ApiClient.journalSessions(): List<JournalSession> =
    authorizedCall("/journal/sessions?source=insights") { resp ->
        json.decodeFromString(JournalSessionsResponse.serializer(), resp.body?.string().orEmpty()).sessions
    }
