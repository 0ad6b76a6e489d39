/*
 * Holds four composable bodies in one Function3 that receives a scope, the Composer and an Int of
 * changed flags; kind chooses the body. first and second carry each body's data and are cast per
 * branch, so a wrong pairing throws. Each body first decides from the flags and composer.skipping
 * whether to skip. Its work sits between trace events that are emitted only while tracing is in
 * progress. Click callbacks are kept in the composer's remembered slots inside replace groups and
 * are rebuilt only when their key input changes. Kind 0 repeats that pattern for four items and
 * kind 2 for five options. Kind 1 makes two calls, and every other kind emits one layout node with
 * an icon and text.
 */
package app.ui

import I.A0_2
import I.L1_2
import I.M0
import I.e3
import app.ui2.ChatComposables
import app.ui2.SelectOptionAction
import app.settings.FormComposables
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import s.N_2
import s.h0
import s.i0_2
import s.j0_2
import t0.K_2

/**
 * Compose `Function3` lambda; depending on `kind`, it composes the navigation bar items,
 * the chat top-bar menu, the palette selector or a message action row.
 */
class UiLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            // Kind 0 needs first as a MutableState<Screen> and second as an android Context. Each
            // of the four items repeats the same steps with its own group key, Screen value,
            // ScreenStateAction kind and TabContentLambda index.
            0 -> {
                val navScope = p1 as j0_2
                val composer = p2 as Composer
                var changedFlags = (p3 as Number).toInt()
                // When bits under mask 6 are clear, the incoming flags say nothing about navScope,
                // so the composer is asked: 4 means changed and 2 means unchanged. Example:
                // incoming 0 with an unchanged scope becomes 2.
                if (changedFlags and 6 == 0) {
                    changedFlags = changedFlags or (if (composer.changed(navScope)) 4 else 2)
                }
                // Skips only when masking with 19 leaves exactly 18. Flags 18 with
                // composer.skipping true jump to the group end. Flags 20, a changed scope, do not
                // skip, since 20 and 19 is 16.
                if (changedFlags and 19 == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This start is paired with the traceEventEnd at the end of the branch. Both
                    // are guarded by the same check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -822351678,
                            changedFlags,
                            -1,
                            "org.belromex.app.Root.<anonymous>.<anonymous> (MainActivity.kt:246)",
                        )
                    }
                    val currentScreen = first as MutableState<Screen>
                    // Reading currentScreen.value during composition is what ties this body to the
                    // state, so a screen change recomposes it and updates each selected flag.
                    val chatSelected = currentScreen.value == Screen.Chat
                    // rememberedValue and updateRememberedValue act on the slot inside this group,
                    // so the start and end calls must stay paired around them.
                    composer.startReplaceGroup(-1625511540)
                    val chatChanged = composer.changed(currentScreen)
                    var chatClick = composer.rememberedValue()
                    // A new ScreenStateAction is stored on first composition, when the slot is
                    // still Composer.Empty, or when currentScreen differs from last time.
                    // Otherwise the stored instance is reused, and the item receives the same
                    // callback object across recompositions.
                    if (chatChanged || chatClick === Composer.Empty) {
                        chatClick = ScreenStateAction(currentScreen, 1)
                        composer.updateRememberedValue(chatClick)
                    }
                    val onChatClick = chatClick as Function0<Unit>
                    composer.endReplaceGroup()
                    val context = second as android.content.Context
                    // The label content is a remembered composable lambda, with tracking on, that
                    // wraps TabContentLambda for index 0 and the Context.
                    val chatLabel = ComposableLambdaKt.rememberComposableLambda(
                        -1353224956,
                        true,
                        TabContentLambda(context, 0),
                        composer,
                        54,
                    )
                    // Keeps the received scope bit and marks the item's static parameters
                    val itemFlags = changedFlags and 14 or 0x180c00
                    // Example: changedFlags 4 gives itemFlags 0x180c04. The same value is passed
                    // to all four L1_2.b calls.
                    L1_2.b(
                        navScope,
                        chatSelected,
                        onChatClick,
                        ComposableLambdaHolder.forumIconLambda,
                        null,
                        false,
                        chatLabel,
                        false,
                        null,
                        null,
                        composer,
                        itemFlags,
                    )
                    // Diary uses group key -1625500531, ScreenStateAction kind 2 and
                    // TabContentLambda index 1; otherwise it matches the Chat steps.
                    val diarySelected = currentScreen.value == Screen.Diary
                    composer.startReplaceGroup(-1625500531)
                    val diaryChanged = composer.changed(currentScreen)
                    var diaryClick = composer.rememberedValue()
                    if (diaryChanged || diaryClick === Composer.Empty) {
                        diaryClick = ScreenStateAction(currentScreen, 2)
                        composer.updateRememberedValue(diaryClick)
                    }
                    val onDiaryClick = diaryClick as Function0<Unit>
                    composer.endReplaceGroup()
                    val diaryLabel = ComposableLambdaKt.rememberComposableLambda(
                        -1586325637,
                        true,
                        TabContentLambda(context, 1),
                        composer,
                        54,
                    )
                    L1_2.b(
                        navScope,
                        diarySelected,
                        onDiaryClick,
                        ComposableLambdaHolder.menuBookIconLambda,
                        null,
                        false,
                        diaryLabel,
                        false,
                        null,
                        null,
                        composer,
                        itemFlags,
                    )
                    // Path and Profile create their label lambdas inline as arguments, with
                    // indices 2 and 3, but otherwise match the steps above.
                    val pathSelected = currentScreen.value == Screen.Path
                    composer.startReplaceGroup(-1625488980)
                    val pathChanged = composer.changed(currentScreen)
                    var pathClick = composer.rememberedValue()
                    if (pathChanged || pathClick === Composer.Empty) {
                        pathClick = ScreenStateAction(currentScreen, 3)
                        composer.updateRememberedValue(pathClick)
                    }
                    val onPathClick = pathClick as Function0<Unit>
                    composer.endReplaceGroup()
                    L1_2.b(
                        navScope,
                        pathSelected,
                        onPathClick,
                        ComposableLambdaHolder.timelineIconLambda,
                        null,
                        false,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1508204548,
                            true,
                            TabContentLambda(context, 2),
                            composer,
                            54,
                        ),
                        false,
                        null,
                        null,
                        composer,
                        itemFlags,
                    )
                    val profileSelected = currentScreen.value == Screen.Profile
                    composer.startReplaceGroup(-1625477809)
                    val profileChanged = composer.changed(currentScreen)
                    var profileClick = composer.rememberedValue()
                    if (profileChanged || profileClick === Composer.Empty) {
                        profileClick = ScreenStateAction(currentScreen, 4)
                        composer.updateRememberedValue(profileClick)
                    }
                    val onProfileClick = profileClick as Function0<Unit>
                    composer.endReplaceGroup()
                    L1_2.b(
                        navScope,
                        profileSelected,
                        onProfileClick,
                        ComposableLambdaHolder.profileIconLambda,
                        null,
                        false,
                        ComposableLambdaKt.rememberComposableLambda(
                            -1430083459,
                            true,
                            TabContentLambda(context, 3),
                            composer,
                            54,
                        ),
                        false,
                        null,
                        null,
                        composer,
                        itemFlags,
                    )
                    // Closes the trace opened at the top of this branch. It is not reached when
                    // the body is skipped.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                return Unit
            }

            1 -> {
                // Kind 1 casts first and second to the two click callbacks. Each is passed to
                // I.r_2.b along with its ChatComposables text, first before second.
                val dropdownMenuScope = p1 as s.w_2
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                // Uses mask 17 without querying the composer about the scope. Flags 16 skip when
                // composer.skipping is true, but flags 17 never skip because 17 and 17 is 17.
                if (changedFlags and 17 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1165900132,
                            changedFlags,
                            -1,
                            "org.belromex.app.ui.TopBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatScreen.kt:391)",
                        )
                    }
                    I.r_2.b(
                        ChatComposables.firstMenuItemText,
                        first as Function0<Unit>,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508,
                    )
                    I.r_2.b(
                        ChatComposables.secondMenuItemText,
                        second as Function0<Unit>,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                return Unit
            }

            2 -> {
                // Kind 2 needs first as the selected palette name, a non-null String or the cast
                // throws, and second as the Function1 that receives a choice.
                val flowRowScope = p1 as N_2
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                if (changedFlags and 17 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1701740998,
                            changedFlags,
                            -1,
                            "org.belromex.app.ui.PaletteSelector.<anonymous>.<anonymous> (SettingsScreen.kt:200)",
                        )
                    }
                    // Each option gets its label from FormComposables.resourceText and is marked
                    // selected by exact string comparison. A palette name other than these five
                    // leaves every option unselected.
                    val neutralLabel = FormComposables.resourceText(composer, 2131361997)
                    val selectedPalette = first as String
                    val neutralSelected = selectedPalette == "neutral"
                    composer.startReplaceGroup(941690872)
                    val onPaletteSelected = second as Function1<String, Unit>
                    // The remembered actions are keyed on onPaletteSelected, not on the selected
                    // name. A change of selection therefore reuses all five stored
                    // SelectOptionAction instances, and only a new callback rebuilds them.
                    val neutralChanged = composer.changed(onPaletteSelected)
                    var neutralClick = composer.rememberedValue()
                    if (neutralChanged || neutralClick === Composer.Empty) {
                        // Neutral uses SelectOptionAction kind 11. Ocean, graphite, coffee and
                        // blush use 12, 13, 14 and 15 in that order, each with the same callback.
                        neutralClick = SelectOptionAction(11, onPaletteSelected)
                        composer.updateRememberedValue(neutralClick)
                    }
                    val onNeutralClick = neutralClick as Function0<Unit>
                    composer.endReplaceGroup()
                    // ThemeOption receives the label, the selected flag and the remembered action,
                    // with flags 0.
                    FormComposables.ThemeOption(neutralLabel, neutralSelected, onNeutralClick, composer, 0)
                    val oceanLabel = FormComposables.resourceText(composer, 2131361998)
                    val oceanSelected = selectedPalette == "ocean"
                    composer.startReplaceGroup(941698422)
                    val oceanChanged = composer.changed(onPaletteSelected)
                    var oceanClick = composer.rememberedValue()
                    if (oceanChanged || oceanClick === Composer.Empty) {
                        oceanClick = SelectOptionAction(12, onPaletteSelected)
                        composer.updateRememberedValue(oceanClick)
                    }
                    val onOceanClick = oceanClick as Function0<Unit>
                    composer.endReplaceGroup()
                    FormComposables.ThemeOption(oceanLabel, oceanSelected, onOceanClick, composer, 0)
                    val graphiteLabel = FormComposables.resourceText(composer, 2131361996)
                    val graphiteSelected = selectedPalette == "graphite"
                    composer.startReplaceGroup(941706105)
                    val graphiteChanged = composer.changed(onPaletteSelected)
                    var graphiteClick = composer.rememberedValue()
                    if (graphiteChanged || graphiteClick === Composer.Empty) {
                        graphiteClick = SelectOptionAction(13, onPaletteSelected)
                        composer.updateRememberedValue(graphiteClick)
                    }
                    val onGraphiteClick = graphiteClick as Function0<Unit>
                    composer.endReplaceGroup()
                    FormComposables.ThemeOption(graphiteLabel, graphiteSelected, onGraphiteClick, composer, 0)
                    val coffeeLabel = FormComposables.resourceText(composer, 2131361995)
                    val coffeeSelected = selectedPalette == "coffee"
                    composer.startReplaceGroup(941713751)
                    val coffeeChanged = composer.changed(onPaletteSelected)
                    var coffeeClick = composer.rememberedValue()
                    if (coffeeChanged || coffeeClick === Composer.Empty) {
                        coffeeClick = SelectOptionAction(14, onPaletteSelected)
                        composer.updateRememberedValue(coffeeClick)
                    }
                    val onCoffeeClick = coffeeClick as Function0<Unit>
                    composer.endReplaceGroup()
                    FormComposables.ThemeOption(coffeeLabel, coffeeSelected, onCoffeeClick, composer, 0)
                    val blushLabel = FormComposables.resourceText(composer, 2131361994)
                    val blushSelected = selectedPalette == "blush"
                    composer.startReplaceGroup(941721270)
                    val blushChanged = composer.changed(onPaletteSelected)
                    var blushClick = composer.rememberedValue()
                    if (blushChanged || blushClick === Composer.Empty) {
                        blushClick = SelectOptionAction(15, onPaletteSelected)
                        composer.updateRememberedValue(blushClick)
                    }
                    val onBlushClick = blushClick as Function0<Unit>
                    composer.endReplaceGroup()
                    FormComposables.ThemeOption(blushLabel, blushSelected, onBlushClick, composer, 0)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                return Unit
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here. first must be the Y.f_2 given to
                // A0_2.a and second the String given to e3.b.
                val textButtonScope = p1 as j0_2
                val composer = p2 as Composer
                val changedFlags = (p3 as Number).toInt()
                if (changedFlags and 17 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -878917081,
                            changedFlags,
                            -1,
                            "org.belromex.app.ui.components.ActionRow.<anonymous> (MessageActionsSheet.kt:92)",
                        )
                    }
                    val modifierCompanion = L.n_2.a
                    // The modifier, measure policy, key hash and composition locals are all
                    // gathered before startReusableNode, because the Updater calls below write
                    // them into the node.
                    val rowModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.c_2.a,
                        4,
                        8,
                    )
                    val alignment: L.h_2 = L.b_2.m
                    val measurePolicy: i0_2 = h0.b(
                        s.m_2.g(16),
                        alignment,
                        composer,
                        54,
                    )
                    // The key hash and current CompositionLocalMap come from the enclosing
                    // composer and are stored on the node below.
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = L.a_2.d(composer, rowModifier)
                    val nodeFactory = k0.j_2.b
                    // invalidApplier is reached only when no applier is attached, before any node
                    // is started.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // On first insertion a node is created from nodeFactory; on recomposition
                    // useNode keeps the existing one. Everything composed until endNode goes into
                    // that node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.constructor_impl(composer)
                    // Each Updater call pairs a value with the k0.j_2 member given last. The
                    // measure policy, locals and modifier are written this way.
                    Updater.set_impl_2(
                        nodeComposer,
                        measurePolicy,
                        k0.j_2.f,
                    )
                    Updater.set_impl_2(
                        nodeComposer,
                        localMap,
                        k0.j_2.e,
                    )
                    val setCompositeKeyHash = k0.j_2.g
                    // The key hash is written only on insertion or when the stored value differs,
                    // so an unchanged hash is not written again on recomposition.
                    if (nodeComposer.inserting ||
                        nodeComposer.rememberedValue() != compositeKeyHash
                    ) {
                        C.j_2.t(
                            compositeKeyHash,
                            nodeComposer,
                            compositeKeyHash,
                            setCompositeKeyHash,
                        )
                    }
                    Updater.set_impl_2(
                        nodeComposer,
                        materializedModifier,
                        k0.j_2.d,
                    )
                    // Icon and text both take their color from the q member of M0.i(composer), so
                    // they share one color.
                    val iconTint = M0.i(composer).q
                    val iconModifier = androidx.compose.foundation.layout.c_2.g(
                        modifierCompanion,
                        22,
                    )
                    // The icon is composed before the text, so it comes first among the node's
                    // children.
                    A0_2.a(
                        first as Y.f_2,
                        null,
                        iconModifier,
                        iconTint,
                        composer,
                        432,
                        0,
                    )
                    val textStyle: K_2 = M0.j(composer).j
                    val textColor = M0.i(composer).q
                    // The text uses the style from M0.j(composer).j; most other arguments are left
                    // at 0, null or false.
                    e3.b(
                        second as String,
                        null,
                        textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // Closes the node opened by startReusableNode. The node is not closed if this
                    // call is skipped on this path.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
                return Unit
            }
        }
    }
}
