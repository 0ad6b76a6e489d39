// Stand-in for the app's backend, for local runs and tests: the JDK's HTTP server on loopback,
// all data in memory, replies and sign-in computed from the requests.
package stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType0Font
import org.belromex.app.data.AuthInitResponse
import org.belromex.app.data.AuthPollResponse
import org.belromex.app.data.ChunkPayload
import org.belromex.app.data.DonePayload
import org.belromex.app.data.ErrorPayload
import org.belromex.app.data.HistoryMessage
import org.belromex.app.data.HistoryResponse
import org.belromex.app.data.JournalSession
import org.belromex.app.data.JournalSessionsResponse
import org.belromex.app.data.MeResponse
import org.belromex.app.data.MeUpdateRequest
import org.belromex.app.data.MessageRequest
import org.belromex.app.data.StatusPayload
import org.belromex.app.data.TranscribePayload
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.sin

/** Thrown by handlers to answer [code] with an [ErrorPayload] body. */
private class HttpError(val code: Int, message: String) : Exception(message)

/**
 * An uploaded picture, held in memory with the MIME type the message declared, and served back
 * byte for byte by the image route.
 */
private class Image(val bytes: ByteArray, val mime: String)

/**
 * journalSessions shows id to clients as "s" followed by the number, taken from nextEntry.
 */
private class DiaryEntry(val id: Int, val date: LocalDate, val text: String)

/**
 * One signed-in account, found by its token. Its mutable fields are read and written under the
 * server's lock, because exchanges run on several pool threads at once.
 */
private class User(val id: Long, var firstName: String?, var username: String?) {
    var displayName: String? = null
    var tz: String? = null
    /**
     * Oldest first. message appends to it with nextTs stamps, so history can page by comparing
     * them.
     */
    val history = mutableListOf<HistoryMessage>()
    /**
     * Keyed by generated names such as img_1.png, which are unique across all users because
     * nextImage is shared.
     */
    val images = mutableMapOf<String, Image>()
    /** Newest first. */
    val diary = mutableListOf<DiaryEntry>()
    /**
     * True while a reply streams. Any other message from this user in that time gets 409.
     */
    var streaming = false
}

/**
 * The backend stand-in. [port] 0 picks a free port; [baseUrl] tells which after [start].
 * [replyDelayMs] is the wait after the status event (a third of it between chunks), and before
 * an older history page.
 */
class StubServer(private val port: Int = 8765, var replyDelayMs: Long = 300) {
    /**
     * Unknown keys are ignored, so request bodies may carry fields the data classes lack.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * The one monitor that guards users, states, the counters, lastTs and every User's fields.
     */
    private val lock = Any()
    private val users = mutableMapOf<String, User>()         // token -> user
    /**
     * A null value means the state was handed out but not yet confirmed.
     */
    private val states = mutableMapOf<String, String?>()     // sign-in state -> token once confirmed
    private var nextUserId = 1L
    private var nextImage = 1
    private var nextEntry = 1
    /**
     * The last timestamp issued by nextTs. Starting at the epoch lets the first message take the
     * current time.
     */
    private var lastTs = Instant.EPOCH
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /**
     * Path, then HTTP method, then handler. Paths under /image/ are matched by prefix in handle
     * and are not listed here.
     */
    private val routes: Map<String, Map<String, (HttpExchange) -> Unit>> = mapOf(
        "/auth/init" to mapOf("POST" to ::authInit),
        "/auth/confirm" to mapOf("GET" to ::authConfirm),
        "/auth/poll" to mapOf("GET" to ::authPoll),
        "/history" to mapOf("GET" to ::history),
        "/message" to mapOf("POST" to ::message),
        "/transcribe" to mapOf("POST" to ::transcribe),
        "/tts" to mapOf("POST" to ::tts),
        "/me" to mapOf("GET" to ::getMe, "PATCH" to ::patchMe),
        "/journal/sessions" to mapOf("GET" to ::journalSessions),
        "/diary/export" to mapOf("GET" to ::diaryExport),
        "/account/delete" to mapOf("POST" to ::accountDelete),
        "/reset" to mapOf("POST" to ::reset),
    )

    /**
     * Before start or after stop this falls back to the constructor port, so a stub built with
     * port 0 reports ":0" until it is started.
     */
    val baseUrl: String
        get() = "http://127.0.0.1:${server?.address?.port ?: port}"

    /**
     * Binds loopback only, and fails if the port is taken. The single "/" context sends every
     * request through handle, and each exchange runs on the cached pool. start must come before
     * sign-in, because authInit builds widgetUrl from baseUrl.
     */
    fun start(): StubServer {
        val pool = Executors.newCachedThreadPool()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = pool
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        executor = pool
        return this
    }

    /**
     * stop(0) does not wait for open exchanges, and shutdownNow interrupts pool threads, so a
     * handler that is still sleeping gets cut off.
     */
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /**
     * Resolves the path and method to a handler, or to 404 or 405, and turns thrown errors into
     * JSON error bodies.
     */
    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val methods = if (path.startsWith("/image/")) mapOf("GET" to ::image) else routes[path]
            when {
                methods == null -> throw HttpError(404, "not found")
                ex.requestMethod !in methods -> throw HttpError(405, "method not allowed")
                else -> methods.getValue(ex.requestMethod)(ex)
            }
        } catch (e: HttpError) {
            // A response code of -1 means no headers have been sent yet. Once a handler has sent
            // them, as message does before streaming, the status can't change and the exchange is
            // only closed.
            if (ex.responseCode == -1) sendJson(ex, e.code, ErrorPayload(e.message ?: "error"))
        } catch (e: Exception) {
            // Wrapped in runCatching because writing the error can itself fail on a broken
            // connection.
            if (ex.responseCode == -1) runCatching { sendJson(ex, 500, ErrorPayload(e.toString())) }
        } finally {
            // Closing ends the exchange on every path. For message this is what ends the event
            // stream.
            ex.close()
        }
    }

    // --- Sign-in -------------------------------------------------------------

    private fun authInit(ex: HttpExchange) {
        // A UUID without its dashes, 32 hex characters.
        val state = UUID.randomUUID().toString().replace("-", "")
        synchronized(lock) { states[state] = null }
        // widgetUrl points at this server's own confirm route, so opening it in a browser
        // completes sign-in.
        sendJson(ex, 200, AuthInitResponse(state, pushed = false, widgetUrl = "$baseUrl/auth/confirm?state=$state"))
    }

    private fun authConfirm(ex: HttpExchange) {
        val state = query(ex)["state"]
        synchronized(lock) {
            if (state == null || state !in states) throw HttpError(404, "unknown state")
            // A second confirm of the same state keeps the first token, so confirming twice
            // creates no second user.
            if (states[state] == null) {
                val n = nextUserId++
                val token = UUID.randomUUID().toString()
                // The third user, for example, is named "Гость 3" with username guest3.
                users[token] = User(n, "Гость $n", "guest$n")
                states[state] = token
            }
        }
        val page = "<!doctype html><meta charset=\"utf-8\"><title>Вход</title>" +
            "<p>Вход подтверждён (confirmed). Вернитесь в приложение.</p>"
        send(ex, 200, "text/html; charset=utf-8", page.toByteArray())
    }

    /**
     * Answers 204 while the state is pending and 200 with the token once it is confirmed. States
     * are never removed, so later polls repeat the same answer, or give 404 after the account is
     * deleted.
     */
    private fun authPoll(ex: HttpExchange) {
        val state = query(ex)["state"]
        val answer = synchronized(lock) {
            if (state == null || state !in states) throw HttpError(404, "unknown state")
            // Leaves only the synchronized block, with null meaning "still pending".
            val token = states[state] ?: return@synchronized null
            val user = users[token] ?: throw HttpError(404, "account deleted")
            AuthPollResponse(token, user.firstName, user.username, user.displayName, user.tz)
        }
        if (answer == null) send(ex, 204) else sendJson(ex, 200, answer)
    }

    // --- Chat ----------------------------------------------------------------

    private fun history(ex: HttpExchange) {
        val user = auth(ex)
        val q = query(ex)
        // Defaults to 100. A non-numeric value gives 400, and a limit of 0 or below is treated as
        // 1.
        val limit = q["limit"]?.let { it.toIntOrNull() ?: throw HttpError(400, "bad limit") } ?: 100
        val before = q["before"]?.let { runCatching { Instant.parse(it) }.getOrNull() ?: throw HttpError(400, "bad before") }
        // Only older pages wait, and they wait outside the lock so other users aren't held up.
        if (before != null) Thread.sleep(replyDelayMs)
        val response = synchronized(lock) {
            // Instant.parse can read ts because TS_FORMAT writes ISO instants in UTC.
            val older = user.history.filter { before == null || Instant.parse(it.ts) < before }
            // Example: 5 messages, no before and limit 2 give the newest 2, with hasMore true
            // because 5 > 2.
            val page = older.takeLast(limit.coerceAtLeast(1))
            HistoryResponse(page, hasMore = older.size > page.size)
        }
        sendJson(ex, 200, response)
    }

    private fun message(ex: HttpExchange) {
        val user = auth(ex)
        val req = decode<MessageRequest>(ex)
        // An empty text is allowed only when an image comes with it.
        if (req.message.isBlank() && req.image == null) throw HttpError(400, "empty message")
        val img = req.image
        val bytes = img?.let {
            // Whitespace is stripped so base64 wrapped over several lines still decodes.
            // Undecodable or empty data gives 400.
            runCatching { Base64.getDecoder().decode(it.data.filterNot(Char::isWhitespace)) }.getOrNull()
                ?.takeIf { b -> b.isNotEmpty() } ?: throw HttpError(400, "bad image data")
        }
        synchronized(lock) {
            // The check and the set happen together under the lock, so two concurrent messages
            // can't both start a reply.
            if (user.streaming) throw HttpError(409, "previous reply is still streaming")
            user.streaming = true
            val name = if (img == null || bytes == null) null else {
                // Any other type is stored as .jpg, but the image keeps the MIME type the client
                // sent.
                val ext = when (img.mime.lowercase()) {
                    "image/png" -> "png"
                    "image/webp" -> "webp"
                    "image/gif" -> "gif"
                    else -> "jpg"
                }
                "img_${nextImage++}.$ext".also { user.images[it] = Image(bytes, img.mime) }
            }
            // The user's message is stored before the reply, so it stays in history even if the
            // reply fails.
            user.history += HistoryMessage("user", req.message, nextTs(), name)
        }
        val started = System.currentTimeMillis()
        ex.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
        ex.responseHeaders.add("Cache-Control", "no-cache")
        try {
            // A length of 0 means chunked, open-ended output, which the event stream needs.
            ex.sendResponseHeaders(200, 0)
            val out = ex.responseBody
            // Writes one server-sent event and flushes it, so the client sees each event as soon
            // as it is written.
            fun event(name: String, data: String) {
                out.write("event: $name\ndata: $data\n\n".toByteArray())
                out.flush()
            }
            try {
                event("status", json.encodeToString(StatusPayload("thinking", "Думаю…", System.currentTimeMillis() - started)))
                Thread.sleep(replyDelayMs)
                val chunks = reply(user, req.message, bytes)
                chunks.forEachIndexed { i, text ->
                    if (i > 0) Thread.sleep(replyDelayMs / 3)
                    event("chunk", json.encodeToString(ChunkPayload(text)))
                }
                synchronized(lock) {
                    // All chunks become one assistant message, joined by blank lines, so history
                    // shows the reply as a single message.
                    user.history += HistoryMessage("assistant", chunks.joinToString("\n\n"), nextTs())
                    user.streaming = false
                }
                event("done", json.encodeToString(DonePayload(durationMs = System.currentTimeMillis() - started)))
            } catch (e: IOException) {
                throw e
            } catch (e: Exception) {
                synchronized(lock) { user.streaming = false }
                event("error", json.encodeToString(ErrorPayload(e.message ?: e.toString())))
            }
        } finally {
            // Clears the flag on every way out, including a dropped connection.
            synchronized(lock) { user.streaming = false }
        }
    }

    /** The stand-in reply; the diary prompt adds a diary entry. */
    private fun reply(user: User, message: String, image: ByteArray?): List<String> {
        if (message.startsWith("Сохрани в дневник")) {
            val from = message.indexOf('«')
            val to = message.lastIndexOf('»')
            // error throws IllegalStateException, which message turns into an error event.
            if (from < 0 || to <= from) error("В просьбе нет текста в «кавычках»")
            val text = message.substring(from + 1, to).trim()
            if (text.isEmpty()) error("Пустой текст для дневника")
            // Inserting at 0 keeps the diary newest first.
            synchronized(lock) { user.diary.add(0, DiaryEntry(nextEntry++, LocalDate.now(), text)) }
            return listOf("Записал в дневник: «$text»")
        }
        // A blank message gives no text chunks; words are counted between runs of whitespace.
        val text = message.trim().ifEmpty { null }
        val words = text?.split(Regex("\\s+"))?.size ?: 0
        return listOfNotNull(
            text?.let { "Вы написали: «$it»" },
            image?.let { "Получил изображение: ${it.size} байт." },
            text?.let { "В сообщении ${it.length} символов, слов: $words." },
        )
    }

    /**
     * Images are looked up in the caller's own map only, so another user's token gets 404.
     */
    private fun image(ex: HttpExchange) {
        val user = auth(ex)
        val name = ex.requestURI.path.removePrefix("/image/")
        val img = synchronized(lock) { user.images[name] } ?: throw HttpError(404, "no such image")
        send(ex, 200, img.mime, img.bytes)
    }

    /**
     * Only chat history is cleared; images and the diary stay.
     */
    private fun reset(ex: HttpExchange) {
        val user = auth(ex)
        synchronized(lock) { user.history.clear() }
        send(ex, 204)
    }

    // --- Voice ---------------------------------------------------------------

    private fun transcribe(ex: HttpExchange) {
        auth(ex)
        // Parameters after ';' are ignored. A missing header gives null, which fails the
        // comparison and returns 415.
        val type = ex.requestHeaders.getFirst("Content-Type")?.substringBefore(';')?.trim()
        if (!type.equals("audio/mp4", ignoreCase = true)) throw HttpError(415, "audio/mp4 expected")
        val length = ex.requestHeaders.getFirst("Content-Length")?.toLongOrNull()
        if (length != null && length > MAX_AUDIO) throw HttpError(413, "audio too large")
        // Reading at most one byte past the limit catches an oversized body that had no
        // Content-Length, without reading all of it.
        val bytes = ex.requestBody.readNBytes(MAX_AUDIO + 1)
        if (bytes.size > MAX_AUDIO) throw HttpError(413, "audio too large")
        if (bytes.isEmpty()) throw HttpError(400, "empty audio")
        // Recognition takes a while, like the reply.
        Thread.sleep(replyDelayMs)
        sendJson(ex, 200, TranscribePayload("Голосовое сообщение, ${bytes.size} байт"))
    }

    private fun tts(ex: HttpExchange) {
        auth(ex)
        val body = runCatching { json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject }
            .getOrNull() ?: throw HttpError(400, "bad json")
        val text = body["text"]?.jsonPrimitive?.contentOrNull
        if (text.isNullOrBlank()) throw HttpError(400, "text is required")
        // 60 ms per character, at least 300 ms. For example, 10 characters give 600 ms, which is
        // 9600 samples and a 19244-byte file.
        send(ex, 200, "audio/wav", wav(maxOf(300L, 60L * text.length)))
    }

    /** 16-bit mono 16 kHz PCM WAV of a quiet 440 Hz tone lasting [ms]. */
    private fun wav(ms: Long): ByteArray {
        val rate = 16000
        // ms is a Long, so the product doesn't overflow before the division.
        val samples = (rate * ms / 1000).toInt()
        val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the samples.
        buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        // PCM format 1, one channel, the sample rate, 2 bytes per sample per second, a block of 2
        // bytes and 16 bits per sample.
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(samples * 2)
        // An amplitude of 800 is far below the 16-bit maximum, which keeps the tone quiet.
        for (i in 0 until samples) buf.putShort((800 * sin(2 * PI * 440 * i / rate)).toInt().toShort())
        return buf.array()
    }

    // --- Profile -------------------------------------------------------------

    private fun getMe(ex: HttpExchange) {
        val user = auth(ex)
        sendJson(ex, 200, synchronized(lock) { me(user) })
    }

    private fun patchMe(ex: HttpExchange) {
        val user = auth(ex)
        val req = decode<MeUpdateRequest>(ex)
        val answer = synchronized(lock) {
            // A field left out of the request leaves the value as it is; a blank string clears it
            // to null.
            req.displayName?.let { user.displayName = it.trim().ifEmpty { null } }
            req.tz?.let { user.tz = it.trim().ifEmpty { null } }
            me(user)
        }
        sendJson(ex, 200, answer)
    }

    /**
     * The third field is always sent as null.
     */
    private fun me(user: User) = MeResponse(user.id, user.firstName, null, user.username, user.displayName, user.tz)

    /**
     * Blanks the user's data, then drops the token by identity. Later requests with it get 401,
     * and polling its sign-in state gives 404.
     */
    private fun accountDelete(ex: HttpExchange) {
        val user = auth(ex)
        synchronized(lock) {
            user.history.clear()
            user.images.clear()
            user.diary.clear()
            user.firstName = null
            user.username = null
            user.displayName = null
            user.tz = null
            users.values.removeIf { it === user }
        }
        send(ex, 204)
    }

    // --- Diary ---------------------------------------------------------------

    private fun journalSessions(ex: HttpExchange) {
        val user = auth(ex)
        // The entries are copied under the lock and formatted outside it.
        val sessions = synchronized(lock) { user.diary.toList() }.map { e ->
            val firstLine = e.text.lineSequence().first()
            JournalSession(
                id = "s${e.id}",
                date = e.date.toString(),
                heading = "${e.date.dayOfMonth} ${MONTHS[e.date.monthValue - 1]} ${e.date.year}",
                title = if (firstLine.length > 40) firstLine.take(40).trimEnd() + "…" else firstLine,
                preview = if (e.text.length > 120) e.text.take(120).trimEnd() + "…" else e.text,
                body = e.text,
            )
        }
        sendJson(ex, 200, JournalSessionsResponse(sessions))
    }

    private fun diaryExport(ex: HttpExchange) {
        val user = auth(ex)
        val format = query(ex)["format"]
        // The format is checked before the diary, so a bad format gives 400 even when the diary is
        // empty.
        if (format != "md" && format != "pdf") throw HttpError(400, "format must be md or pdf")
        val entries = synchronized(lock) { user.diary.toList() }
        if (entries.isEmpty()) throw HttpError(404, "diary is empty")
        val md = buildString {
            append("# Дневник\n\n")
            entries.forEach { append("## ${it.date}\n\n${it.text}\n\n") }
        }
        // The file name carries the server's current date.
        val name = "diary-${LocalDate.now()}.$format"
        ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"$name\"")
        if (format == "md") send(ex, 200, "text/markdown; charset=utf-8", md.toByteArray())
        else send(ex, 200, "application/pdf", pdf(md))
    }

    /** Lays [markdown] out as plain wrapped text, headings larger. */
    private fun pdf(markdown: String): ByteArray = PDDocument().use { doc ->
        val font = PDType0Font.load(doc, fontFile())
        val margin = 50f
        val width = PDRectangle.A4.width - 2 * margin
        var stream: PDPageContentStream? = null
        var y = 0f
        fun line(text: String, size: Float) {
            val leading = size * 1.4f
            // Starts a new A4 page when the next baseline would fall below the bottom margin, or
            // when no page exists yet. y is the baseline, moved down by 1.4 times the font size,
            // so 11 pt body text takes 15.4 points a line.
            if (stream == null || y - leading < margin) {
                stream?.close()
                val page = PDPage(PDRectangle.A4).also { doc.addPage(it) }
                stream = PDPageContentStream(doc, page)
                y = PDRectangle.A4.height - margin
            }
            y -= leading
            // Empty lines still take their height, which leaves gaps between paragraphs.
            if (text.isEmpty()) return
            stream!!.run {
                beginText()
                setFont(font, size)
                newLineAtOffset(margin, y)
                showText(text)
                endText()
            }
        }
        for (raw in markdown.trimEnd().lines()) {
            // A lone "#" heading gets 20 pt, "##" 14 pt and body text 11 pt.
            val size = if (raw.startsWith("# ")) 20f else if (raw.startsWith("## ")) 14f else 11f
            val text = printable(font, raw.removePrefix("## ").removePrefix("# "))
            // wrap returns nothing for an empty string, so blank lines are drawn here.
            if (text.isEmpty()) line("", size)
            // getStringWidth is in thousandths of the font size, so dividing by 1000 and
            // multiplying by the size gives points.
            wrap(text) { font.getStringWidth(it) / 1000 * size <= width }.forEach { line(it, size) }
        }
        // The last page's stream must be closed before the document is saved.
        stream?.close()
        ByteArrayOutputStream().also { doc.save(it) }.toByteArray()
    }

    /** Greedy word wrap; words wider than a line are cut by characters. */
    private fun wrap(text: String, fits: (String) -> Boolean): List<String> {
        val out = mutableListOf<String>()
        var cur = ""
        // With a limit of 5 characters, "ab cdefghij" gives "ab", "cdefg" and "hij".
        for (word in text.split(' ')) {
            val next = if (cur.isEmpty()) word else "$cur $word"
            if (fits(next)) { cur = next; continue }
            if (cur.isNotEmpty()) out += cur
            cur = ""
            for (ch in word) {
                if (!fits(cur + ch)) { out += cur; cur = "" }
                cur += ch
            }
        }
        if (cur.isNotEmpty()) out += cur
        return out
    }

    /** Drops control characters and replaces those the font lacks with '?'. */
    private fun printable(font: PDType0Font, s: String): String = buildString {
        // Tabs become spaces first, so they aren't dropped as control characters.
        s.replace('\t', ' ').codePoints().forEach { cp ->
            if (Character.isISOControl(cp)) return@forEach
            val ch = String(Character.toChars(cp))
            // A character the font can't encode makes encode throw, so it is replaced with '?'.
            append(if (runCatching { font.encode(ch) }.isSuccess) ch else "?")
        }
    }

    /**
     * Tries, in order, the stub.font system property, the app's own font and the DejaVu path, and
     * takes the first that exists as a file.
     */
    private fun fontFile(): File =
        listOfNotNull(System.getProperty("stub.font"), "src/main/res/font/lora_variable.ttf", DEJAVU)
            .map(::File).firstOrNull { it.isFile } ?: error("no TTF font found")

    // --- Helpers -------------------------------------------------------------

    private fun auth(ex: HttpExchange): User {
        // The "Bearer " prefix is optional, so a bare token works too. A missing or unknown token
        // gives 401.
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        return synchronized(lock) { token?.let { users[it] } } ?: throw HttpError(401, "unauthorized")
    }

    /** Next history timestamp: now, but always at least 1 ms after the previous one. */
    private fun nextTs(): String {
        val now = Instant.now().truncatedTo(ChronoUnit.MILLIS)
        lastTs = if (now > lastTs) now else lastTs.plusMillis(1)
        return TS_FORMAT.format(lastTs)
    }

    /**
     * Malformed JSON and missing fields both throw IllegalArgumentException, since
     * SerializationException extends it. Either one becomes 400, with the detail cut to 200
     * characters.
     */
    private inline fun <reified T> decode(ex: HttpExchange): T = try {
        json.decodeFromString<T>(ex.requestBody.readBytes().decodeToString())
    } catch (e: IllegalArgumentException) {
        throw HttpError(400, "bad json: ${e.message?.take(200)}")
    }

    /**
     * "a=1&b" maps b to "". A repeated key keeps its last value, and '+' decodes to a space.
     */
    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }

    private inline fun <reified T> sendJson(ex: HttpExchange, code: Int, value: T) =
        send(ex, code, "application/json; charset=utf-8", json.encodeToString(value).toByteArray())

    /**
     * A null body sends length -1, which means no body at all. The exchange is closed later by
     * handle.
     */
    private fun send(ex: HttpExchange, code: Int, type: String? = null, body: ByteArray? = null) {
        type?.let { ex.responseHeaders.set("Content-Type", it) }
        if (body == null) {
            ex.sendResponseHeaders(code, -1)
        } else {
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.write(body)
        }
    }

    private companion object {
        /**
         * 10 MiB, which is 10485760 bytes.
         */
        const val MAX_AUDIO = 10 * 1024 * 1024
        const val DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf"
        /**
         * Millisecond UTC stamps with a literal Z, which Instant.parse reads back in history.
         */
        val TS_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
        val MONTHS = listOf(
            "января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря",
        )
    }
}

/** Starts the stub: args[0] is the port (8765), args[1] the reply delay in ms (300). */
fun main(args: Array<String>) {
    // A non-numeric argument throws NumberFormatException before the server starts.
    val server = StubServer(
        port = args.getOrNull(0)?.toInt() ?: 8765,
        replyDelayMs = args.getOrNull(1)?.toLong() ?: 300,
    ).start()
    println(server.baseUrl)
    // Blocks the main thread forever, so the process serves until it is killed.
    Thread.currentThread().join()
}
