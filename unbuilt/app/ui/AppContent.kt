/*
 * Renders composable content in one of two forms, chosen by which constructor is used. The first
 * form builds the themed activity root. The second builds the profile route and its callbacks.
 * Each constructor fixes kind and stores its three extra arguments in untyped capture fields, and
 * invoke casts them back by kind, so kind and capture order must stay paired. Both forms take a
 * Composer and a changed bitmask, skip when allowed, and keep their state in remembered slots
 * opened in a fixed order.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.chat.ChatRepository
import app.chat.HiddenMessageStore
import app.chat.SettingsStore
import app.core.ModifierHolder
import app.theme.AppTheme
import app.ui2.ChatViewModel
import app.ui2.ProfileRoute
import org.belromex.app.data.ApiClient

/** Composable content of the activity (kind 0) and of the profile route (kind 1). */
class AppContent : Function2<Any?, Any?, Unit> {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats every value other than 0 as the
     * profile route.
     */
    val kind: Int
    val settings: SettingsStore
    val api: ApiClient
    /**
     * Kind 0 keeps a repository, a hidden-message store and a modifier holder here; kind 1 keeps
     * the screen state, the selection state and the view model. Reading them as the other kind's
     * types throws ClassCastException.
     */
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?

    constructor(
        settings: SettingsStore, api: ApiClient, repository: ChatRepository, hiddenStore: HiddenMessageStore, holder: ModifierHolder,
    ) {
        kind = 0
        this.settings = settings
        this.api = api
        firstCapture = repository
        secondCapture = hiddenStore
        thirdCapture = holder
    }

    constructor(
        api: ApiClient, settings: SettingsStore, screen: MutableState<Screen>, selection: MutableState<String?>, viewModel: ChatViewModel,
    ) {
        kind = 1
        this.api = api
        this.settings = settings
        firstCapture = screen
        secondCapture = selection
        thirdCapture = viewModel
    }

    override fun invoke(p1: Any?, p2: Any?) =
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The body is skipped when the low two bits of changed equal 2 and the composer
                // allows skipping. For example, changed 2 gives 2 and 3 = 2, so it may skip, while
                // changed 3 always runs the body.
                if ((changed and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(901762272, changed, -1, "org.belromex.app.MainActivity.onCreate.<anonymous> (MainActivity.kt:101)")

                    composer.startReplaceGroup(-184485991)
                    // The first composition finds Composer.Empty and stores a new state read from
                    // preferences, falling back to system, or to ocean for the palette. Later
                    // passes get the same state object back, so values written to it survive
                    // recomposition.
                    var rememberedMode = composer.rememberedValue()
                    val prefs = settings.prefs
                    if (rememberedMode == Composer.Empty) {
                        rememberedMode = mutableStateOf(prefs.getString("theme_mode", "system") ?: "system")
                        composer.updateRememberedValue(rememberedMode)
                    }
                    val mode = rememberedMode as MutableState<String>
                    composer.endReplaceGroup()
                    // Each remembered value sits in its own replace group, and start and end calls
                    // must stay balanced and in this order, or a later pass reads another group's
                    // slot.
                    composer.startReplaceGroup(-184483593)
                    var rememberedPalette = composer.rememberedValue()
                    if (rememberedPalette == Composer.Empty) {
                        rememberedPalette = mutableStateOf(prefs.getString("palette", "ocean") ?: "ocean")
                        composer.updateRememberedValue(rememberedPalette)
                    }
                    val palette = rememberedPalette as MutableState<String>
                    composer.endReplaceGroup()

                    // AppTheme gets the current values, but RootContent gets the state objects
                    // themselves. A write to either state invalidates this body, which then passes
                    // the new value to AppTheme.
                    AppTheme(
                        mode.value,
                        palette.value,
                        rememberComposableLambda(
                            -1455142269,
                            true,
                            RootContent(
                                settings, api, firstCapture as ChatRepository, secondCapture as HiddenMessageStore,
                                thirdCapture as ModifierHolder, mode, palette,
                            ),
                            composer,
                            54,
                        ),
                        composer,
                        384,
                    )
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(2085756225, changed, -1, "org.belromex.app.Root.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:345)")
                    composer.startReplaceGroup(703455148)
                    val screen = firstCapture as MutableState<*>
                    val selection = secondCapture as MutableState<*>
                    // Using the non-short-circuit or makes both changed calls run on every pass,
                    // even when the first one already reports a change.
                    val backChanged = composer.changed(screen) or composer.changed(selection)
                    var rememberedBack = composer.rememberedValue()
                    // A new callback is built only when a compared input changed or nothing is
                    // stored yet; otherwise ProfileRoute receives the same instance as before.
                    if (backChanged || rememberedBack == Composer.Empty) {
                        rememberedBack = ChatScreenHost(screen, selection, 2)
                        composer.updateRememberedValue(rememberedBack)
                    }
                    val onBack = rememberedBack as () -> Unit
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(703461359)
                    val leavesChanged = composer.changed(selection)
                    var rememberedLeaves = composer.rememberedValue()
                    if (leavesChanged || rememberedLeaves == Composer.Empty) {
                        rememberedLeaves = JournalScreenHost(selection, 6)
                        composer.updateRememberedValue(rememberedLeaves)
                    }
                    val onConnectLeaves = rememberedLeaves as () -> Unit
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(703463676)
                    val vm = thirdCapture as ChatViewModel
                    // Here settings and the view model are compared with changedInstance and the
                    // selection with changed; any one reporting a change rebuilds the callback.
                    val startChanged = composer.changedInstance(settings) or composer.changedInstance(vm) or composer.changed(selection)
                    var rememberedStart = composer.rememberedValue()
                    if (startChanged || rememberedStart == Composer.Empty) {
                        rememberedStart = ProfileStartSession(settings, vm, selection, 1)
                        composer.updateRememberedValue(rememberedStart)
                    }
                    val onStart = rememberedStart as () -> Unit
                    composer.endReplaceGroup()

                    // This builds the same class as onStart with the same inputs but kind 2, and
                    // its separate group gives it its own remembered instance.
                    composer.startReplaceGroup(703471761)
                    val startGroupChanged = composer.changedInstance(settings) or composer.changedInstance(vm) or composer.changed(selection)
                    var rememberedStartGroup = composer.rememberedValue()
                    if (startGroupChanged || rememberedStartGroup == Composer.Empty) {
                        rememberedStartGroup = ProfileStartSession(settings, vm, selection, 2)
                        composer.updateRememberedValue(rememberedStartGroup)
                    }
                    val onStartGroup = rememberedStartGroup as () -> Unit
                    composer.endReplaceGroup()

                    ProfileRoute(
                        api,
                        settings,
                        onBack,
                        onConnectLeaves,
                        onStart,
                        onStartGroup,
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
}
