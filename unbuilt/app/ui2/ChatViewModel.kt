/*
 * Keeps one chat conversation in a MutableStateFlow and changes it only through update(), so each
 * change is built from the latest state. Building the view model loads the history and starts
 * collecting the assistant stream; live replies and history both get ids from one shared counter
 * and pass an echo filter. A send adds a local bubble marked SENDING, then one coroutine calls
 * sendPending and sendRequest, which retry with backoff and set the final delivery state. Every
 * failure goes through reportError, which turns it into a short code shown in errorBanner.
 */
package app.ui2

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.AgentBusyException
import app.chat.HiddenMessageStore
import app.chat.HttpException
import app.chat.MissingSessionException
import app.chat.NetworkException
import app.chat.UnauthorizedException
import app.config.ModifierHolder
import org.belromex.app.data.ApiClient
import org.belromex.app.data.HistoryMessage
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the chat conversation state. All mutations go through the StateFlow's
 * update() CAS so concurrent updates don't lose data.
 */
class ChatViewModel(
    private val repository: ApiClient,
    private val prefs: HiddenMessageStore,
    private val config: ModifierHolder,
) : ViewModel() {

    /**
     * Hidden keys are read once from the "ids" preference set, and a null set becomes empty.
     */
    private val _state = MutableStateFlow(
        ChatState(hiddenKeys = prefs.sharedPreferences.getStringSet("ids", emptySet()) ?: emptySet())
    )
    val state: StateFlow<ChatState> = _state.asStateFlow()

    /**
     * Counter shared by history and live messages; history gets its ids only when it arrives, so
     * ids do not follow the order of the list.
     */
    private var nextMessageId = 0L

    private val pendingClientMsgIds = mutableSetOf<String>()

    /** Sends that have not been confirmed yet, keyed by the local message id. */
    private val pendingSendsById =
        mutableMapOf<Long, OutgoingContext>()
    /**
     * An active sendJob blocks new sends, and an active sseJob blocks a second stream collection.
     */
    private var sendJob: Job? = null
    private var sseJob: Job? = null

    /**
     * loadHistory sets isLoadingHistory synchronously before its coroutine starts; startSync then
     * begins collecting at once, so replies may arrive before history does.
     */
    init {
        loadHistory()
        startSync()
    }

    /** Drops assistant messages that repeat the trimmed text of the assistant message right before them. */
    private fun dedupeAssistantEchoes(messages: ArrayList<ChatMessage>): List<ChatMessage> {
        // Lists shorter than two are returned unchanged, since there is no neighbour to compare.
        if (messages.size < 2) return messages
        val result = ArrayList<ChatMessage>(messages.size)
        for (message in messages) {
            val last = result.lastOrNull()
            // Compares with the last kept message, so a run of repeats collapses to one: assistant
            // "hi", "hi ", " hi" keeps only the first; blank texts are never dropped.
            if (message.role == SourceType.ASSISTANT && last?.role == SourceType.ASSISTANT) {
                if (!message.text.isBlank() && last.text.trim() == message.text.trim()) continue
            }
            result.add(message)
        }
        return result
    }

    private fun toChatMessage(message: HistoryMessage): ChatMessage {
        // Any role string other than SRC_USER becomes ASSISTANT.
        val id = nextMessageId++
        val role = if (message.role == SRC_USER) SourceType.USER else SourceType.ASSISTANT
        val key = HiddenMessageStore.makeKey(message.role, message.ts, message.text)
        return ChatMessage(
            id = id,
            role = role,
            text = message.text,
            ts = message.ts,
            stableKey = key,
            remoteImage = message.imageFilename,
            diaryEvents = message.events,
        )
    }

    fun addMessage(
        role: SourceType,
        text: String,
        imageUri: Uri? = null,
        status: EntryState? = null,
    ): Long? {
        // Drop an assistant message whose trimmed text matches the most recent
        // assistant message, so a replayed reply doesn't render twice.
        if (role == SourceType.ASSISTANT && !text.isBlank()) {
            val last = _state.value.messages.lastOrNull()
            if (last != null && last.role == SourceType.ASSISTANT &&
                last.text.trim() == text.trim()
            ) return null
        }
        // The raw role string feeds the stable key, so USER and ASSISTANT messages with the same
        // text get different keys.
        val source = if (role == SourceType.USER) SRC_USER else SRC_ASST
        val id = nextMessageId++
        val key = HiddenMessageStore.makeKey(source, null, text)
        val msg = ChatMessage(
            id = id,
            role = role,
            text = text,
            imageUri = imageUri,
            stableKey = key,
            delivery = status ?: EntryState.SENT,
        )
        // tailTick rises by one on each append.
        _state.update { it.copy(messages = it.messages + msg, tailTick = it.tailTick + 1) }
        // null means the text was dropped as an echo; USER messages always get an id.
        return id
    }

    // Transcribes audio, retrying network failures with backoff until the deadline.
    private suspend fun submitWithRetry(audioBytes: ByteArray): String {
        val deadline = System.currentTimeMillis() + RETRY_DEADLINE_MS
        var attempt = 0
        while (true) {
            try {
                return repository.transcribe(audioBytes)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                if (e is NetworkException && System.currentTimeMillis() < deadline) {
                    val backoff = (1000L shl attempt.coerceIn(0, 5)).coerceAtMost(15_000L)
                    attempt += 1
                    delay(backoff)
                } else {
                    throw e
                }
            }
        }
    }

    /**
     * Cancels both jobs and drops unconfirmed sends; nextMessageId keeps counting, and sync stays
     * stopped until startSync is called again.
     */
    fun reset() {
        sendJob?.cancel()
        sendJob = null
        sseJob?.cancel()
        sseJob = null
        pendingSendsById.clear()

        // A fresh state keeps only hiddenKeys, so messages, banner and flags are cleared.
        _state.update { current -> ChatState(hiddenKeys = current.hiddenKeys) }
    }

    fun reportError(e: Throwable) {
        Log.w(TAG, "API error: ${e::class.java.simpleName}: ${e.message}", e)
        // Known types map to fixed codes; any other failure becomes a category prefix plus its
        // message, e.g. "network:timeout".
        val userMsg = when (e) {
            is UnauthorizedException -> ERR_AUTH_INVALID
            is AgentBusyException -> ERR_AGENT_BUSY
            is MissingSessionException -> ERR_NOT_CONFIGURED
            is NetworkException -> "network:${e.message}"
            is HttpException -> "server:${e.message}"
            else -> "unknown:${e.message}"
        }
        _state.update { it.copy(errorBanner = userMsg) }
    }

    private fun loadHistory() {
        _state.update { it.copy(isLoadingHistory = true) }

        viewModelScope.launch {
            try {
                val history = repository.fetchHistory()
                // History echoes are removed once here; live messages are checked one at a time in
                // addMessage. Messages added while history loaded stay after it.
                val messages = dedupeAssistantEchoes(history.mapTo(ArrayList()) { toChatMessage(it) })
                // History goes before whatever live messages are in the state when it lands.
                _state.update { it.copy(isLoadingHistory = false, messages = messages + it.messages) }
            } catch (e: Throwable) {
                // Cancellation propagates without a banner and leaves isLoadingHistory unchanged.
                if (e is CancellationException) throw e
                _state.update { it.copy(isLoadingHistory = false) }
                reportError(e)
            }
        }
    }

    fun updateStatus(id: Long, status: EntryState?) {
        // A null status means SENT; an id that is not in the list leaves the messages unchanged.
        _state.update { st -> st.copy(messages = st.messages.map { if (it.id == id) it.copy(delivery = status ?: EntryState.SENT) else it }) }
    }

    fun markRecordingCancelled() {
        _state.update { it.copy(voice = VoiceState.Idle) }
    }

    fun startSync() {
        // Does nothing while a collection runs; after reset or a finished stream it starts a new
        // one.
        if (sseJob?.isActive == true) return
        sseJob = viewModelScope.launch {
            // Each streamed text goes through addMessage, so the echo check applies to live
            // replies.
            repository.assistantMessages().collect { text ->
                addMessage(SourceType.ASSISTANT, text)
            }
        }
    }

    fun sendMessage(message: String, source: String? = null, isNewSession: Boolean = false) {
        val trimmed = message.trim()
        // One client id per send, reused on every retry of that send.
        val clientMsgId = UUID.randomUUID().toString()
        val pendingImage = _state.value.pendingImage

        if (trimmed.isEmpty() && pendingImage == null) return
        // A second send while one is active is dropped with no bubble and no error.
        if (sendJob?.isActive == true) return

        // A new-session send adds no bubble, so id is null and no delivery state is tracked.
        val id = if (!isNewSession) {
            addMessage(
                role = SourceType.USER, status = EntryState.SENDING,
                text = trimmed,
                imageUri = pendingImage?.uri,
            )
        } else {
            null
        }

        // Entries stay in the map after a failure; only success removes them.
        if (id != null) {
            pendingSendsById[id] = OutgoingContext(
                text = trimmed,
                clientMsgId = clientMsgId,
                image = pendingImage,
                conversationId = source,
            )
        }

        _state.update { it.copy(isInFlight = true) }

        sendJob = viewModelScope.launch {
            sendPending(id, trimmed, pendingImage, source, clientMsgId)
            // Skipped if the job is cancelled; reset then replaces the whole state anyway.
            _state.update { it.copy(isInFlight = false) }
        }
    }

    internal suspend fun sendPending(
        id: Long?,
        trimmed: String,
        pendingImage: PendingImage?,
        source: String?,
        clientMsgId: String,
    ) {
        val ok = sendRequest(trimmed, pendingImage, source, clientMsgId)
        // Marks the bubble SENT or FAILED; a null id skips this.
        id?.let { updateStatus(it, if (ok) EntryState.SENT else EntryState.FAILED) }
        if (ok && id != null) {
            pendingSendsById.remove(id)
        }
    }

    // Retries network and busy failures with backoff, unless an event was already received.
    private suspend fun sendRequest(
        text: String,
        image: PendingImage?,
        conversationId: String?,
        clientMsgId: String,
    ): Boolean {
        val deadline = System.currentTimeMillis() + RETRY_DEADLINE_MS
        var attempt = 0
        // These holders outlive one attempt: once any event has arrived, sawEvent stays true for
        // all later retries.
        val sawEvent = Ref.BooleanRef()
        val saw409 = Ref.BooleanRef()
        while (true) {
            try {
                val bytes = image?.bytes
                val mime = image?.mimeType
                // Cleared on each attempt so that only the current stream's conflict counts.
                saw409.element = false
                repository.sendMessage(text, bytes, mime, conversationId, clientMsgId)
                    .collect { event ->
                        sawEvent.element = true
                        event.onError?.let { err ->
                            if (err.contains("409") || err.contains("conflict", ignoreCase = true)) {
                                saw409.element = true
                            }
                            // Every error event is reported, so the banner shows the latest one.
                            reportError(RuntimeException("server:$err"))
                        }
                    }
                // A stream that ends normally is a success unless a conflict was seen.
                return !saw409.element
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                val transient = e is NetworkException || e is AgentBusyException
                // Gives up on a failure that is not transient, on any failure after an event was
                // received, or once the deadline has passed.
                if (!transient || sawEvent.element || System.currentTimeMillis() >= deadline) {
                    reportError(e)
                    return false
                }
                // The wait doubles from 1 s: 1, 2, 4, 8 s, then 16 s capped to 15 s. The deadline
                // is only checked before waiting, so the last attempt can start after it.
                delay((1000L shl attempt.coerceIn(0, 5)).coerceAtMost(15_000L))
                attempt += 1
            }
        }
    }

    companion object {
        private const val TAG = "Doctor"
        /**
         * Measured from the first attempt of each send.
         */
        private const val RETRY_DEADLINE_MS = 30_000L
        private const val SRC_USER = "user"
        private const val SRC_ASST = "assistant"
        private const val ERR_AUTH_INVALID = "auth_invalid"
        private const val ERR_NOT_CONFIGURED = "not_configured"
        private const val ERR_AGENT_BUSY = "busy"
    }
}
