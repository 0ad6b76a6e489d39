/*
 * Holds one ChatState flow that every method changes through copy, and exposes it read-only as
 * state. Construction loads the newest history page, and loadOlder prepends earlier pages using
 * the oldest timestamp as the cursor. send adds the user bubble, then collects SSE events from
 * sendMessage, turning status events into AgentStatus and chunks into assistant messages; inFlight
 * allows one stream at a time. Voice input runs transcribe and then send. Failures become a
 * keyword in errorBanner through handleError, and hidden keys are saved in hiddenStore and copied
 * into state.
 */
package org.belromex.app.ui

import android.net.Uri
import android.util.Log
import app.chat.AgentBusyException
import app.chat.HttpException
import app.chat.MissingSessionException
import app.chat.NetworkException
import app.chat.UnauthorizedException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import org.belromex.app.data.ApiClient
import org.belromex.app.data.HiddenMessages
import org.belromex.app.data.HistoryMessage
import org.belromex.app.data.SseEvent
import org.belromex.app.data.history
import org.belromex.app.data.reset
import org.belromex.app.data.sendMessage
import org.belromex.app.data.transcribe

/**
 * Live SSE-streamed chat with persisted history. On init, fetches the
 * most recent 100 messages so the chat opens with context. Older pages
 * are loaded by [loadOlder].
 */
class ChatViewModel(
    private val api: ApiClient,
    private val hiddenStore: HiddenMessages,
) : ViewModel() {

    /**
     * Seeding hiddenKeys from the store means saved hidden messages stay hidden before any history
     * arrives.
     */
    private val _state = MutableStateFlow(ChatState(hiddenKeys = hiddenStore.all()))
    val state: StateFlow<ChatState> = _state.asStateFlow()

    /**
     * Both history mapping and appendMessage draw ids from this counter, so every message built by
     * this instance gets a distinct id, including after reset.
     */
    private var nextId: Long = 0
    /**
     * send refuses to start while this job is active, and clearLocalState cancels it.
     */
    private var inFlight: Job? = null

    init {
        loadHistory()
    }

    /** Re-fetch the most recent page on demand. */
    fun refreshHistory() = loadHistory()

    private fun loadHistory() {
        // The flag is set before the coroutine starts, so the UI sees loading at once.
        _state.update { it.copy(isLoadingHistory = true) }
        viewModelScope.launch {
            try {
                val resp = api.history(limit = 100)
                // An empty page leaves the current messages untouched.
                if (resp.messages.isNotEmpty()) {
                    // The mapped page replaces the list, so any locally appended messages are
                    // dropped.
                    val mapped = resp.messages.map { it.toChatMessage() }
                    _state.update {
                        it.copy(
                            messages = mapped,
                            hasMoreHistory = resp.hasMore,
                            tailTick = it.tailTick + 1,
                        )
                    }
                }
            } catch (e: MissingSessionException) {
                // Not configured yet: not surfaced as an error.
            } catch (t: Throwable) {
                // Only logged; no banner is shown.
                Log.w("Doctor", "history load failed: ${t.message}")
                // Non-fatal: let the user still chat without past context.
            } finally {
                // Runs on success, failure and cancellation, so the flag never stays set.
                _state.update { it.copy(isLoadingHistory = false) }
            }
        }
    }

    /** Load the page of messages preceding the oldest one we hold. */
    fun loadOlder() {
        val s = _state.value
        // Skips the call when the server reported no more pages or a page load is already running.
        if (!s.hasMoreHistory || s.isLoadingOlder) return
        // Locally appended messages have a null ts, so the cursor is the first message with a
        // server timestamp; if none has one, nothing is loaded.
        val oldestTs = s.messages.firstOrNull { it.ts != null }?.ts ?: return
        // Set synchronously, so a second call before the coroutine runs sees the flag and returns.
        _state.update { it.copy(isLoadingOlder = true) }
        viewModelScope.launch {
            try {
                val resp = api.history(limit = 100, before = oldestTs)
                val older = resp.messages.map { it.toChatMessage() }
                // Older messages go in front; tailTick is not bumped because the end of the list
                // did not change.
                _state.update {
                    it.copy(
                        messages = older + it.messages,
                        hasMoreHistory = resp.hasMore,
                    )
                }
            } catch (t: Throwable) {
                // hasMoreHistory stays as it was, so a later call can retry the same page.
                Log.w("Doctor", "older history failed: ${t.message}")
            } finally {
                _state.update { it.copy(isLoadingOlder = false) }
            }
        }
    }

    /**
     * Any role other than "user" maps to ASSISTANT; the key is built from the same role, ts and
     * text the hidden store uses.
     */
    private fun HistoryMessage.toChatMessage(): ChatMessage {
        return ChatMessage(
            id = nextId++,
            role = if (role == "user") ChatMessage.Role.USER else ChatMessage.Role.ASSISTANT,
            text = text,
            ts = ts,
            remoteImage = imageFilename,
            stableKey = HiddenMessages.stableKey(role, ts, text),
        )
    }

    fun hideMessage(key: String) {
        // Empty keys are ignored; the key is saved first and then added to the state set.
        if (key.isEmpty()) return
        hiddenStore.hide(key)
        _state.update { it.copy(hiddenKeys = it.hiddenKeys + key) }
    }

    /** Ask the agent to save a message to the diary via the regular `send()` path. */
    fun addToDiary(text: String) {
        if (text.isBlank()) return
        val prompt = "Сохрани в дневник (insights.md, новой записью в начале файла, " +
                "своими словами если нужно):\n\n«$text»"
        // Don't render the synthetic prompt in the visible chat.
        send(prompt, hideUserBubble = true)
    }

    fun send(message: String, hideUserBubble: Boolean = false) {
        val trimmed = message.trim()
        val image = _state.value.pendingImage
        // Allow image-only send (use a sensible default prompt) OR text-only.
        val effectiveText = when {
            trimmed.isNotEmpty() -> trimmed
            // An image-only send uses a fixed default prompt; with no text and no image the call
            // returns.
            image != null -> "Что на этой картинке?"
            else -> return
        }
        // Checked before any state change, so a rejected send keeps the pending image attached.
        if (inFlight?.isActive == true) return
        if (!hideUserBubble) {
            // With an image, the bubble shows the trimmed text, possibly empty, rather than the
            // default prompt.
            appendMessage(
                ChatMessage.Role.USER,
                text = if (image != null) trimmed else effectiveText,
                imageUri = image?.previewUri,
            )
        }
        // The attachment is cleared here; image above already holds it for the request.
        _state.update { it.copy(isInFlight = true, pendingImage = null, errorBanner = null) }

        // Each Chunk becomes its own assistant message rather than being joined to the last one.
        // An Error event is wrapped as HttpException with code 0, so it shows a "server:" banner.
        // onCompletion clears isInFlight and status whether the stream ends normally, fails or is
        // cancelled.
        inFlight = viewModelScope.launch {
            api.sendMessage(
                message = effectiveText,
                imageBytes = image?.bytes,
                imageMime = image?.mime,
            )
                .catch { handleError(it) }
                .onCompletion { _state.update { it.copy(isInFlight = false, status = null) } }
                .collect { event ->
                    when (event) {
                        is SseEvent.Status -> _state.update {
                            it.copy(status = AgentStatus(event.label, event.text, event.elapsedMs))
                        }
                        is SseEvent.Chunk -> appendMessage(ChatMessage.Role.ASSISTANT, event.text)
                        is SseEvent.Done -> Unit
                        is SseEvent.Error -> handleError(HttpException(0, event.error))
                    }
                }
        }
    }

    fun attachImage(image: PendingImage) {
        _state.update { it.copy(pendingImage = image) }
    }

    fun clearAttachment() {
        _state.update { it.copy(pendingImage = null) }
    }

    fun markRecordingStarted() {
        _state.update { it.copy(voice = VoiceState.Recording) }
    }

    fun markRecordingCancelled() {
        _state.update { it.copy(voice = VoiceState.Idle) }
    }

    fun transcribeAndSend(audio: ByteArray) {
        // On success, voice returns to Idle before send runs; on failure, after the banner is set.
        _state.update { it.copy(voice = VoiceState.Transcribing) }
        viewModelScope.launch {
            try {
                val text = api.transcribe(audio)
                _state.update { it.copy(voice = VoiceState.Idle) }
                // A blank transcript is dropped by send unless an image is pending.
                send(text)
            } catch (e: Exception) {
                handleError(e)
                _state.update { it.copy(voice = VoiceState.Idle) }
            }
        }
    }

    fun clearLocalState() {
        inFlight?.cancel()
        inFlight = null
        // Rebuilds the default state but keeps the hidden keys.
        _state.update { ChatState(hiddenKeys = it.hiddenKeys) }
    }

    fun reset(onDone: (Boolean) -> Unit) {
        viewModelScope.launch {
            // A thrown error sets the banner and counts as false; state is replaced only when the
            // server call succeeds.
            val ok = try { api.reset() } catch (t: Throwable) {
                handleError(t); false
            }
            if (ok) _state.update { ChatState() }
            onDone(ok)
        }
    }

    fun clearError() {
        _state.update { it.copy(errorBanner = null) }
    }

    private fun appendMessage(
        role: ChatMessage.Role,
        text: String,
        imageUri: Uri? = null,
    ) {
        // Local messages have no server timestamp, so the key uses null for ts.
        val roleStr = if (role == ChatMessage.Role.USER) "user" else "assistant"
        val msg = ChatMessage(
            id = nextId++,
            role = role,
            text = text,
            imageUri = imageUri,
            stableKey = HiddenMessages.stableKey(roleStr, null, text),
        )
        // tailTick rises on every append, as it does on a history refresh.
        _state.update { it.copy(messages = it.messages + msg, tailTick = it.tailTick + 1) }
    }

    /** Translate any error into a stable keyword for the UI. */
    private fun handleError(t: Throwable) {
        Log.w("Doctor", "API error: ${t::class.java.simpleName}: ${t.message}", t)
        // For example, a NetworkException with message "timeout" gives "network:timeout".
        val keyword = when (t) {
            is UnauthorizedException -> "auth_invalid"
            is AgentBusyException -> "busy"
            is MissingSessionException -> "not_configured"
            is NetworkException -> "network:${t.message}"
            is HttpException -> "server:${t.message}"
            else -> "unknown:${t.message}"
        }
        // The banner stays until clearError or the next send clears it.
        _state.update { it.copy(errorBanner = keyword) }
    }
}
