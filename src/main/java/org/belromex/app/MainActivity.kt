/*
 * Builds the app's single activity. `onCreate` creates the settings store, API client, image cache
 * and hidden-message store, then hands them to the Compose tree under a theme whose mode and
 * palette live in Compose state. `Root` switches between login, settings, a full-screen call and a
 * tabbed area of chat, diary and profile, and keeps the current route across activity recreation.
 * One voice recorder and one chat view model are shared by every route. When the microphone
 * permission result arrives, a pending-call flag decides whether a grant opens the call screen or
 * starts a recording. Picked photos are read fully into memory, checked against a size cap and
 * attached to the view model.
 */
package org.belromex.app

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.belromex.app.data.ApiClient
import org.belromex.app.data.HiddenMessages
import org.belromex.app.data.RemoteImageCache
import org.belromex.app.data.Settings
import org.belromex.app.ui.ChatViewModel
import org.belromex.app.ui.LoginScreen
import org.belromex.app.ui.PendingImage
import org.belromex.app.ui.SettingsScreen
import org.belromex.app.ui.VoiceCallScreen
import org.belromex.app.ui.VoiceState
import org.belromex.app.ui.theme.DoctorTheme
import org.belromex.app.voice.VoiceRecorder
import app.ui.StartupSupplier

/**
 * Dependencies are built by hand in onCreate and passed down as arguments, so every call to
 * onCreate constructs fresh instances.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = Settings(this)
        // The API client and the image cache each get their own StartupSupplier, built from the
        // same settings object.
        val api = ApiClient(StartupSupplier(settings, 0))
        val imageCache = RemoteImageCache(StartupSupplier(settings, 0))
        val hidden = HiddenMessages(this)
        setContent {
            // Read once; the Settings screen changes them through the callbacks below.
            var mode by remember { mutableStateOf(settings.prefs.getString("theme_mode", "system") ?: "system") }
            var palette by remember { mutableStateOf(settings.prefs.getString("palette", "ocean") ?: "ocean") }
            // DoctorTheme recomposes when the lambdas given to Root assign a new mode or palette;
            // those lambdas only change in-memory state and write nothing to prefs here.
            DoctorTheme(mode, palette) {
                Root(settings, api, imageCache, hidden, { mode = it }, { palette = it })
            }
        }
    }

    /**
     * JvmStatic exposes these helpers as static methods on MainActivity for Java callers.
     */
    companion object {
        /** The stored base URL and token; null while no token is stored. */
        @JvmStatic
        fun readBaseUrlAndToken(holder: Settings): Pair<String, String>? =
            readToken(holder)?.let { holder.baseUrl.trimEnd('/') to it }

        /**
         * A missing, empty or whitespace-only token all return null, so a blank stored token
         * counts as logged out.
         */
        @JvmStatic
        fun readToken(holder: Settings): String? = holder.prefs.getString("token", null)?.takeIf { it.isNotBlank() }
    }
}

/** Жёсткий лимит фото для вложения. */
private const val MAX_IMAGE_BYTES = 10L * 1024 * 1024

@Composable
fun Root(
    settings: Settings,
    api: ApiClient,
    imageCache: RemoteImageCache,
    hidden: HiddenMessages,
    onThemeChanged: (String) -> Unit,
    onPaletteChanged: (String) -> Unit,
) {
    val context = LocalContext.current
    // rememberSaveable: роутер переживает пересоздание Activity.
    var route by rememberSaveable { mutableStateOf(if (settings.isConfigured()) Route.Chat else Route.Login) }
    // Куда возвращаться из экрана настроек.
    var settingsReturnTo by rememberSaveable { mutableStateOf(Route.Chat) }

    // The factory runs only when no ChatViewModel exists yet in the owner's store; later
    // recompositions get the existing instance, with the api and hidden captured at its creation.
    val factory = viewModelFactory { initializer { ChatViewModel(api, hidden) } }
    val vm: ChatViewModel = viewModel(factory = factory)

    // Одна запись на Activity (не на экран): переживает переключение вкладок/роутов.
    val recorder = remember { VoiceRecorder(context.applicationContext) }
    // При уходе из композиции (onDispose) запись освобождается.
    DisposableEffect(recorder) { onDispose { recorder.cancel() } }
    // Recording state is read from the view model, not the recorder; the two stay in step because
    // startRecording marks the state started only after recorder.start returns.
    val isRecording = vm.state.collectAsState().value.voice == VoiceState.Recording

    // Полноэкранный голосовой звонок; если RECORD_AUDIO ещё не выдан — после grant переходим сразу.
    var pendingCallAfterPermission by remember { mutableStateOf(false) }

    // There are three outcomes. On denial, a toast is shown and any pending call is dropped. On a
    // grant with a pending call, the flag is cleared and the Call route opens. On any other grant,
    // a recording starts.
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) {
            Toast.makeText(context, context.getString(R.string.voice_permission_required), Toast.LENGTH_SHORT).show()
            pendingCallAfterPermission = false
        } else if (pendingCallAfterPermission) {
            pendingCallAfterPermission = false
            route = Route.Call
        } else {
            startRecording(recorder, vm, context)
        }
    }

    // Системный пикер фото (Photo Picker, без READ_MEDIA-пермишенов).
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) attachImageFromUri(uri, vm, context)
    }

    // The lambda is keyed on isRecording so each tap sees the current state. With no recording
    // running, a tap requests RECORD_AUDIO and the launcher callback starts recording on grant.
    // With a recording running, a tap stops it.
    val onMicTap = remember(isRecording, recorder, vm, micPermission) {
        {
            if (isRecording) {
                // Вторым тапом останавливаем запись и транскрибируем в один приём.
                val rec = recorder.stop()
                // A null result from stop is treated as a cancelled recording rather than sent for
                // transcription.
                if (rec != null) vm.transcribeAndSend(rec) else vm.markRecordingCancelled()
            } else {
                micPermission.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    when (route) {
        Route.Login -> {
            // History is reloaded after login so the chat shows messages for the newly stored
            // account.
            val onLoggedIn = { vm.refreshHistory(); route = Route.Chat }
            LoginScreen(settings, api, onLoggedIn)
        }
        Route.Settings -> {
            // Back returns to whichever route was recorded as the return target, Chat unless a tab
            // set it otherwise.
            val onBack = { route = settingsReturnTo }
            SettingsScreen(settings, onBack, onThemeChanged, onPaletteChanged)
        }
        Route.Call -> {
            // The call screen talks to api directly, not through the view model, so history is
            // reloaded when the call closes.
            val onCallEnded = { vm.refreshHistory(); route = Route.Chat }
            VoiceCallScreen(
                api = api,
                recorder = recorder,
                ttsVoice = settings.ttsVoice,
                onClose = onCallEnded,
            )
        }
        else -> {
            // Каждая вкладка хранит своё состояние в отдельном SaveableStateProvider,
            // поэтому оно переживает переключение вкладок.
            val saveableState = rememberSaveableStateHolder()
            // Only the Scaffold's bottom padding is applied, which keeps tab content clear of the
            // navigation bar.
            Scaffold(
                bottomBar = {
                    NavigationBar {
                        // Selecting a tab replaces route, which recomposes the inner when below.
                        navigationBarItems(route, context) { route = it }
                    }
                },
            ) { padding ->
                Box(Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding())) {
                    when (route) {
                        Route.Chat -> saveableState.SaveableStateProvider("chat") {
                            // A call request with need = true means the permission must be asked
                            // first, so the flag is set for the launcher callback to open Call on
                            // grant; need = false opens Call at once.
                            chatContent(
                                vm = vm,
                                settingsReturnTo = { settingsReturnTo = it },
                                onNavigate = { route = it },
                                context = context,
                                micPermission = micPermission,
                                onMicTap = onMicTap,
                                photoPicker = photoPicker,
                                settings = settings,
                                api = api,
                                imageCache = imageCache,
                                onCallRequested = { need ->
                                    if (need) pendingCallAfterPermission = true else route = Route.Call
                                },
                            )
                        }
                        Route.Diary -> saveableState.SaveableStateProvider("diary") {
                            diaryContent(api)
                        }
                        Route.Profile -> saveableState.SaveableStateProvider("profile") {
                            // openSettings only records Profile as the return target for the
                            // settings screen; it does not change the route itself.
                            profileContent(
                                api = api,
                                settings = settings,
                                openSettings = { settingsReturnTo = Route.Profile },
                                onNavigate = { route = it },
                                vm = vm,
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}

/**
 * Any exception from starting the recorder shows its message in a toast and resets the voice
 * state, so the UI is not left in the recording state.
 */
private fun startRecording(
    recorder: VoiceRecorder,
    vm: ChatViewModel,
    context: android.content.Context,
) {
    try {
        recorder.start()
        vm.markRecordingStarted()
    } catch (e: Exception) {
        Toast.makeText(context, "Не удалось начать запись: ${e.message}", Toast.LENGTH_SHORT).show()
        vm.markRecordingCancelled()
    }
}

/** Читает фото из picker-uri в память (без файла на диске) и кладёт в pendingImage. */
private fun attachImageFromUri(uri: Uri, vm: ChatViewModel, context: android.content.Context) {
    val resolver = context.contentResolver
    // When the resolver reports no type, the bytes are labelled image/jpeg.
    val mime = resolver.getType(uri) ?: "image/jpeg"
    // Both a thrown exception and a null stream end up as null, which leads to the failure toast
    // below.
    val bytes = runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
    if (bytes == null) {
        Toast.makeText(context, context.getString(R.string.chat_attach_failed), Toast.LENGTH_SHORT).show()
        return
    }
    // Слишком большие фото не прикрепляем.
    if (bytes.size > MAX_IMAGE_BYTES) {
        // The cap is 10 × 1024 × 1024 = 10,485,760 bytes, so a 10,485,760-byte photo is accepted
        // and a 10,485,761-byte photo is rejected.
        Toast.makeText(context, context.getString(R.string.chat_attach_too_big), Toast.LENGTH_SHORT).show()
        return
    }
    // The source uri is kept next to the in-memory bytes and mime type.
    vm.attachImage(PendingImage(bytes, mime, uri))
}
