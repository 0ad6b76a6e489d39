/*
 * Builds a full-screen push-to-talk voice screen with Jetpack Compose. VoiceCallScreen keeps the
 * call phase, transcript, reply, error text, media player and pending job in remembered state
 * holders. It hands those holders to stopAndProcessAction and CallDisposer so they can update the
 * screen, and it renders the texts from them. MicButton turns a press into onStart and the
 * matching release into onStop, and accepts presses only in the Idle, Recording and Error phases.
 * phaseLabel gives the heading for each phase.
 */
package org.belromex.app.ui

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.belromex.app.data.ApiClient
import org.belromex.app.voice.VoiceRecorder

/**
 * «Голосовая связь с доком» — push-to-talk.
 *
 * Сценарий (один круг):
 *   Idle      → пользователь зажимает кнопку «Зажми и говори»
 *   Recording → микрофон пишет
 *   pointer up:
 *     Transcribing → распознаём запись
 *     Thinking     → отправляем полученный текст в чат
 *     Speaking     → синтезируем ответ и проигрываем WAV
 *   Idle (можно следующее «нажатие»)
 */
@Composable
fun VoiceCallScreen(
    api: ApiClient,
    recorder: VoiceRecorder,
    ttsVoice: String,
    onClose: () -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The holders themselves are passed to helpers, not their values, so code running later reads
    // and writes the current state and triggers recomposition.
    val phase = remember { mutableStateOf(Phase.Idle) }
    val transcript = remember { mutableStateOf<String?>(null) }
    val lastReply = remember { mutableStateOf<String?>(null) }
    val errorMsg = remember { mutableStateOf<String?>(null) }
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    val pendingJob = remember { mutableStateOf<Job?>(null) }

    // Keyed on Unit, so the effect is set up once per entry into composition. Its dispose runs
    // when the screen leaves composition and gets the holders, so it sees whatever player and job
    // exist at that moment.
    DisposableEffect(Unit) { CallDisposer(recorder, mediaPlayer, pendingJob) }

    fun startRecording() {
        // An Error phase also allows a new attempt, so a failed round does not lock the button.
        if (phase.value != Phase.Idle && phase.value != Phase.Error) return
        errorMsg.value = null
        try {
            recorder.start()
            phase.value = Phase.Recording
        } catch (e: Exception) {
            // If the exception has no message, errorMsg stays null. Then only the "Что-то не так"
            // heading shows, with no error line.
            errorMsg.value = e.message
            phase.value = Phase.Error
        }
    }

    // remember has no keys, so this action is built once with the api, ttsVoice and ctx from the
    // first composition.
    val onStop = remember {
        stopAndProcessAction(recorder, scope, phase, api, ttsVoice, ctx, transcript, lastReply, mediaPlayer, errorMsg, pendingJob)
    }

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
        ) {
            // Top bar — close
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The per-child align overrides the Box's TopStart contentAlignment, so the button
                // sits at the right edge, centred vertically.
                IconButton(
                    onClick = {
                        runCatching { mediaPlayer.value?.stop() }
                        runCatching { mediaPlayer.value?.release() }
                        mediaPlayer.value = null
                        recorder.cancel()
                        onClose()
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }

            // Центр — статус/транскрипция
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = phaseLabel(phase.value),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                if (transcript.value != null) {
                    Text(
                        text = "Вы: ${transcript.value}",
                        modifier = Modifier.padding(top = 16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp,
                    )
                }
                if (lastReply.value != null) {
                    // MutableState.value cannot be smart-cast after the null check, so the elvis
                    // supplies a non-null String for Text.
                    Text(
                        text = lastReply.value ?: "",
                        modifier = Modifier.padding(top = 12.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp,
                    )
                }
                if (errorMsg.value != null) {
                    Text(
                        text = errorMsg.value ?: "",
                        modifier = Modifier.padding(top = 12.dp),
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 13.sp,
                    )
                }
            }
        }

        // Нижний блок — большая кнопка
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Surface stacks its children, so this full-size Box lies over the Column and pins the
            // button to the bottom centre.
            MicButton(
                phase = phase.value,
                onStart = { startRecording() },
                onStop = onStop,
                modifier = Modifier.padding(bottom = 80.dp),
            )
        }
    }
}

@Composable
private fun MicButton(
    phase: Phase,
    onStart: () -> Unit,
    onStop: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isRecording = phase == Phase.Recording
    val baseColor = when (phase) {
        Phase.Recording -> Color(0xFFE05D5D)
        Phase.Idle, Phase.Error -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
    }
    // Recording must stay enabled: if the key flipped when onStart moved Idle to Recording, the
    // gesture coroutine would restart mid-press and the finally would call onStop at once.
    val enabled = phase == Phase.Idle || phase == Phase.Recording || phase == Phase.Error

    Box(
        modifier = modifier
            .size(112.dp)
            .clip(CircleShape)
            .background(baseColor)
            .pointerInput(enabled) {
                // While disabled, the block returns and no press is detected. When enabled
                // changes, the key restarts this block.
                if (!enabled) return@pointerInput
                // Запись идёт, пока кнопка зажата
                detectTapGestures(
                    onPress = {
                        onStart()
                        try {
                            // This waits until the finger lifts. If the gesture is cancelled, it
                            // throws instead, and onStop still runs in the finally.
                            awaitRelease()
                        } finally {
                            // onStop runs even when onStart did not reach Recording, for example
                            // after recorder.start failed.
                            onStop()
                        }
                    },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // The description changes with the phase: it tells the user to release while recording and
        // to press otherwise.
        Icon(
            imageVector = Icons.Filled.Mic,
            contentDescription = if (isRecording) "Отпусти чтобы отправить" else "Зажми и говори",
            modifier = Modifier.size(48.dp),
            tint = Color.White,
        )
    }
}

/**
 * The when covers all six phases without an else, so a new Phase value will not compile until it
 * gets a label here.
 */
@Composable
private fun phaseLabel(phase: Phase): String = when (phase) {
    Phase.Idle -> "Зажми и говори"
    Phase.Recording -> "Слушаю…"
    Phase.Transcribing -> "Распознаю…"
    Phase.Thinking -> "Док думает…"
    Phase.Speaking -> "Док отвечает…"
    Phase.Error -> "Что-то не так"
}
