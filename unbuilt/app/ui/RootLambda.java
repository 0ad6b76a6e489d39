/*
 * Supplies three composable bodies behind one Function2 that takes a Composer and changed flags;
 * kind chooses the body and fixes what type context must have. Kind 0 draws a Surface whose
 * content is a remembered UiLambda over textState and a Context. Kind 1 shows
 * DetailScreens.detailScreen for textState's current string with an ApiClient, and any other kind
 * draws a button whose click runs a MultiCaseAction built from a Function1 callback and textState.
 * Each body first checks whether it can skip, wraps its work in optional trace events, and then
 * calls its composable.
 */
package app.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.screens.DetailScreens;
import app.ui2.MultiCaseAction;
import app.ui2.ProfileComposables2;
import app.widgets.Buttons;
import app.widgets.ComposeSurface;

import org.belromex.app.data.ApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RootLambda implements Function2 {
    // Selects which composable body runs; the meaning of context depends on it.
    public final int kind;
    public final MutableState textState;
    public final Object context;

    /**
     * Fixes kind at 0, so context must be a Context.
     */
    public RootLambda(MutableState textState, Context context) {
        kind = 0;
        this.textState = textState;
        this.context = context;
    }

    /**
     * context must match kind: a Context for 0, an ApiClient for 1, and a Function1 for any other
     * value.
     */
    public RootLambda(Object context, MutableState textState, int kind) {
        this.kind = kind;
        this.context = context;
        this.textState = textState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changedFlags = ((Number) p2).intValue();
                // When the low two bits of the changed flags equal 2 and the composer reports
                // skipping, the body jumps to the end of its group and does not recompose, so the
                // previous output stays.
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace events are emitted only while a trace is running, so tracing costs
                    // nothing otherwise.
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(-385456677, changedFlags, -1,
                                "org.belromex.app.Root.<anonymous> (MainActivity.kt:245)");
                    ComposeSurface.Surface(null, 0L, 0L, 0.0f,
                            null, ComposableLambdaKt.rememberComposableLambda(-822351678, true,
                                    new UiLambda(0, this.textState, (Context) this.context),
                                    composer, 54),
                            composer, 196608);
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                int changedFlags = ((Number) p2).intValue();
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(253374015, changedFlags, -1,
                                "org.belromex.app.Root.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:329)");
                    MutableState state = this.textState;
                    String value = (String) state.getValue();
                    // The replace group brackets the remembered slot: the StateAction is rebuilt
                    // only when the state object changed or the slot is still empty, so
                    // recompositions reuse the same onClose instance.
                    composer.startReplaceGroup(703431570);
                    boolean changed = composer.changed(state);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new StateAction(state, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClose = (Function0) remembered;
                    composer.endReplaceGroup();
                    // context is cast to ApiClient here, so a kind-1 instance built with any other
                    // object throws ClassCastException.
                    DetailScreens.detailScreen((ApiClient) this.context, value, onClose, composer, 0);
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int changedFlags = ((Number) p2).intValue();
                if ((changedFlags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventStart(1431695152, changedFlags, -1,
                                "org.belromex.app.ui.EditNameDialog.<anonymous> (ProfileScreen.kt:403)");
                    composer.startReplaceGroup(2020310576);
                    Function1 callback = (Function1) this.context;
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    // As in kind 1, the MultiCaseAction is created only when callback changed or
                    // nothing is remembered yet, so the button keeps one onClick across
                    // recompositions.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new MultiCaseAction(1, callback, this.textState);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.endReplaceGroup();
                    Buttons.button(onClick, null, false, null, null, null, null, null, null,
                            ProfileComposables2.buttonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress())
                        ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
