/*
 * Draws the chat screen from the view model's state: a top bar, an error banner, the message list,
 * a status line, an optional attachment preview and the input bar. Several effects drive
 * scrolling. One flow records whether the user is near the bottom, another scrolls when a new tail
 * tick arrives, another scrolls when the area under the list changes, and a fourth asks for an
 * older page when the first row is reached. A lifecycle observer refreshes history on each resume.
 * A long-press stores its message in local state, which opens an actions sheet, and each sheet
 * action clears that state again.
 */
package org.belromex.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.belromex.app.R
import org.belromex.app.ui.components.AttachmentPreview
import org.belromex.app.ui.components.ErrorBanner
import org.belromex.app.ui.components.InputBar
import org.belromex.app.ui.components.JumpToBottomButton
import org.belromex.app.ui.components.MessageBubble
import org.belromex.app.ui.components.MessageActionsSheet
import org.belromex.app.ui.components.StatusPill
import kotlinx.coroutines.launch

/**
 * Main chat surface.
 *
 * The list is a [LazyColumn]; a new tail message scrolls the list only on
 * first load, when the user just sent it, or when the user is still near
 * the bottom.
 */
@Composable
fun ChatScreen(
    viewModel: ChatViewModel,
    onOpenSettings: () -> Unit,
    onOpenCall: () -> Unit,
    onLaunchVoice: () -> Unit,
    onLaunchPicker: () -> Unit,
    onLogout: () -> Unit = {},
    fetchRemoteImage: suspend (String) -> Bitmap? = { _ -> null },
) {
    // `state` is a delegated local, so every read, including those inside effect lambdas, returns
    // the latest emitted value rather than the value at launch.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Local UI-only state; only the draft text survives a config change.
    var draft by rememberSaveable { mutableStateOf("") }
    var menuOpen by remember { mutableStateOf(false) }
    // When this is null no sheet is shown. A non-null message opens MessageActionsSheet at the end
    // of this function.
    var actionTarget by remember { mutableStateOf<ChatMessage?>(null) }

    // Refresh from server history whenever the chat screen resumes.
    // `ON_RESUME` covers both initial mount and coming back to the screen.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner disposes the old observer before registering a new one.
    // Without `onDispose` the observer would outlive the screen and keep calling `refreshHistory`.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshHistory()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val listState = rememberLazyListState()
    // `lastRow` is derived from this list. For example, 10 messages with the loader row shown give
    // 9 + 1 = 10, which is the index of the last message row, because the loader takes index 0.
    val visible = state.visibleMessages
    // The list's last row: the older-history loader, while shown, sits above the messages.
    val lastRow = visible.lastIndex + if (state.isLoadingOlder) 1 else 0
    // Starts true, so the scroll checks treat the user as being at the bottom until the first
    // layout reports otherwise. It uses plain `remember`, so a config change resets it.
    val wasAtBottomState = remember { mutableStateOf(true) }
    // Saved across config changes, so a rotation neither counts as a first load nor rescrolls for
    // a tick that was already handled. -1 means no tick has been handled yet.
    val lastHandledTickState = rememberSaveable { mutableStateOf(-1L) }
    LaunchedEffect(listState) {
        // The flow emits only when the boolean changes. With 20 rows, a last visible index of 18
        // gives 18 >= 18, which counts as at bottom, while 17 does not. An empty list also counts
        // as at bottom. The row total includes the loader row.
        snapshotFlow {
            val info = listState.layoutInfo
            // -1 when nothing is laid out.
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            val total = info.totalItemsCount
            total <= 0 || lastVisible >= total - 2
        }.collect { atBottom -> wasAtBottomState.value = atBottom }
    }

    // Auto-scroll when a new tail arrives. Ticks that were already handled
    // are skipped, so recompositions without a new tail don't scroll here.
    LaunchedEffect(state.tailTick, visible.lastIndex) {
        // Keyed also on `lastIndex`, so prepending an older page restarts this effect. The tick
        // check below then returns, because the tick has not changed.
        if (visible.isEmpty()) return@LaunchedEffect
        if (state.tailTick <= lastHandledTickState.value) {
            // Nothing new at the tail.
            return@LaunchedEffect
        }
        // True only while the saved tick is still -1, so this can hold once per saved state.
        val firstLoad = lastHandledTickState.value == -1L
        // A USER role on the newest message means the tail is the user's own send. In that case
        // the list scrolls even if the user had scrolled up.
        val justSentByUser = visible.lastOrNull()?.role == ChatMessage.Role.USER
        if (firstLoad || justSentByUser || wasAtBottomState.value) {
            // Jumps without animation to the row index computed in this composition.
            listState.scrollToItem(index = lastRow)
        }
        // The tick is stored even when the list did not scroll. A tail that arrived while the user
        // was reading older messages therefore never causes a scroll later.
        lastHandledTickState.value = state.tailTick
    }

    // Status, transcription and pending-attachment changes resize the area
    // below the list; keep the tail in view if the user was at the bottom
    // or just sent a message.
    LaunchedEffect(
        state.status != null,
        state.voice == VoiceState.Transcribing,
        state.pendingImage != null,
    ) {
        // The keys are booleans, so this reruns only when a condition flips, not on every change
        // of status text. Unlike the tail effect, it has no first-load case.
        if (visible.isEmpty()) return@LaunchedEffect
        val justSentByUser = visible.lastOrNull()?.role == ChatMessage.Role.USER
        if (justSentByUser || wasAtBottomState.value) {
            listState.scrollToItem(index = lastRow)
        }
    }

    // The older-history loader fires when the user scrolls up to the first
    // item of the list.
    LaunchedEffect(listState, state.hasMoreHistory) {
        // Emits when the first visible index changes. It emits again from the start whenever
        // `hasMoreHistory` changes and the effect restarts.
        snapshotFlow {
            listState.firstVisibleItemIndex
        }
            .collect { idx ->
                if (idx <= 0 && state.hasMoreHistory && !state.isLoadingOlder &&
                    !state.isLoadingHistory) {
                    // The rows are keyed by id, so the list keeps its place when the page is
                    // prepended.
                    viewModel.loadOlder()
                }
            }
    }

    // The Column below stacks the top bar, banner, list area, status pill, preview and input bar
    // in that order.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Each menu action closes the menu before calling out, so the dropdown is not left
            // open.
            TopBar(
                onOpenCall = onOpenCall,
                onMenuToggle = { menuOpen = it },
                menuOpen = menuOpen,
                onOpenSettings = {
                    menuOpen = false
                    onOpenSettings()
                },
                onLogout = {
                    menuOpen = false
                    onLogout()
                },
            )

            // Dismissal calls `clearError` on the view model. The banner's settings action opens
            // settings directly, without the menu.
            ErrorBanner(
                error = state.errorBanner,
                onDismiss = viewModel::clearError,
                onOpenSettings = onOpenSettings,
            )

            // Show a jump-to-bottom button when the last visible item is
            // more than two items away from the tail.
            val showJumpDown by remember(visible, lastRow) {
                // Reads `layoutInfo`, so the value updates while scrolling. For example, with
                // `lastRow` 30, a last visible index of 27 gives 27 < 28 and shows the button,
                // while 28 hides it. The `remember` keys rebuild this when `lastRow` changes.
                derivedStateOf {
                    val info = listState.layoutInfo
                    val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: -1
                    lastVisible >= 0 && lastVisible < lastRow - 2
                }
            }
            // Animations launched in this scope are cancelled when the screen leaves the
            // composition.
            val scope = rememberCoroutineScope()

            // `weight(1f)` gives the list whatever height the bars above and below leave.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The spinner replaces the list only on a load with no messages yet. A refresh
                // while messages exist keeps the list on screen.
                if (state.isLoadingHistory && visible.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp,
                        )
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(vertical = 8.dp),
                    ) {
                        // When shown, the loader becomes row 0 and shifts every message index by
                        // one. `lastRow` and the bottom checks account for that shift.
                        if (state.isLoadingOlder) {
                            // A constant key, so the loader row keeps its identity while it stays
                            // shown.
                            item(key = "loader") {
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(16.dp),
                                        strokeWidth = 1.5.dp,
                                    )
                                    Text(
                                        text = "Цей, що давно",
                                        modifier = Modifier.padding(start = 8.dp),
                                        style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                        // Message ids must be unique among the visible messages, because
                        // LazyColumn rejects duplicate keys.
                        items(visible, key = { it.id }) { msg ->
                            MessageBubble(
                                message = msg,
                                fetchRemote = fetchRemoteImage,
                                onLongPress = { actionTarget = msg },
                            )
                        }
                    }

                    // The button only shows when there are messages and the tail is more than two
                    // rows below the view.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = showJumpDown && visible.isNotEmpty(),
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 16.dp, bottom = 12.dp),
                        enter = fadeIn(initialAlpha = 0f) + scaleIn(initialScale = 0.7f),
                        exit = fadeOut(targetAlpha = 0f) + scaleOut(targetScale = 0.7f),
                    ) {
                        JumpToBottomButton(
                            onClick = {
                                scope.launch {
                                    // Skips the animation when the list is already at its end.
                                    if (listState.canScrollForward) {
                                        // `lastRow` is the value captured when this lambda was
                                        // composed.
                                        listState.animateScrollToItem(lastRow)
                                    }
                                }
                            },
                        )
                    }
                }
            }

            // A one-liner under the list for off-row agent status. While a
            // voice note is being transcribed, that progress takes the slot.
            val status = when (state.voice) {
                // A synthetic status built with elapsedMs 0 only for display. It overrides any
                // agent status while transcribing.
                VoiceState.Transcribing -> AgentStatus(
                    label = "thinking",
                    text = stringResource(R.string.chat_voice_transcribing),
                    elapsedMs = 0L,
                )
                else -> state.status
            }
            // Outside transcription, `state.status` is passed through as it is, including null.
            StatusPill(status = status)

            // Pending-attachment preview sits above the input row, visible
            // only while a photo is attached; tapping the X clears it.
            state.pendingImage?.let { img ->
                AttachmentPreview(
                    imageUri = img.previewUri,
                    onClear = viewModel::clearAttachment,
                )
            }

            // Input is disabled while a request is in flight and whenever voice is not Idle, which
            // includes recording and transcribing. `onSend` passes the draft to `send` before
            // clearing it.
            InputBar(
                text = draft,
                onTextChange = { draft = it },
                onSend = {
                    viewModel.send(draft)
                    draft = ""
                },
                onMic = onLaunchVoice,
                onAttach = onLaunchPicker,
                enabled = !state.isInFlight && state.voice == VoiceState.Idle,
                isRecording = state.voice == VoiceState.Recording,
                hasPendingAttachment = state.pendingImage != null,
            )
        }
    }

    // Long-press → copy/diary/hide bottom sheet.
    actionTarget?.let { target ->
        MessageActionsSheet(
            message = target,
            onCopy = {
                val cm = context.getSystemService(ClipboardManager::class.java)
                cm?.setPrimaryClip(
                    ClipData.newPlainText("doctor", target.text),
                )
                actionTarget = null
            },
            onDiary = {
                actionTarget = null
                viewModel.addToDiary(target.text)
            },
            onHide = {
                viewModel.hideMessage(target.stableKey)
                actionTarget = null
            },
            onDismiss = { actionTarget = null },
        )
    }
}

/**
 * Stateless top bar: whether the menu is open comes from the caller, and each toggle is reported
 * back through `onMenuToggle`. The Call icon calls `onOpenCall` directly, and each menu item calls
 * its callback as it is. In ChatScreen those callbacks close the menu first.
 */
@Composable
private fun TopBar(
    onOpenCall: () -> Unit,
    onMenuToggle: (Boolean) -> Unit,
    menuOpen: Boolean,
    onOpenSettings: () -> Unit,
    onLogout: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // Title on the start side (RTL-aware), burger icon on the end.
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 12.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        // The Row holds the call button and the menu anchor. The Box around the menu button lets
        // the dropdown attach to the icon's position.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            IconButton(onClick = onOpenCall) {
                Icon(imageVector = Icons.Filled.Call, contentDescription = stringResource(R.string.chat_call_desc))
            }
            Box {
                IconButton(onClick = { onMenuToggle(true) }) {
                    Icon(
                        imageVector = Icons.Filled.Menu,
                        contentDescription = stringResource(R.string.chat_menu_btn_desc),
                    )
                }
                // The Box around this menu and the menu button anchors the dropdown to that
                // button. Dismissing the menu reports false, and the caller then closes it through
                // its own state.
                DropdownMenu(
                    expanded = menuOpen,
                    onDismissRequest = { onMenuToggle(false) },
                ) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.chat_menu_settings)) },
                        onClick = onOpenSettings,
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.chat_menu_logout)) },
                        onClick = onLogout,
                    )
                }
            }
        }
    }
}
