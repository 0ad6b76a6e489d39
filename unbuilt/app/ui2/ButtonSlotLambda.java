/*
 * Supplies one of two composable slot bodies as a Function2 taking a Composer and change flags,
 * chosen by classId. Variant 0 passes action, an enabled flag derived from isBusy and a shared
 * content lambda to I.M0.h. Every other classId picks a color from isBusy, provides it through the
 * composition local I.Y_2.a and renders a ComposableContentLambda built around action. Both
 * variants skip their body when the flags report no change and the composer is skipping.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonSlotLambda implements Function2 {
    public final int classId;
    /**
     * Variant 0 casts this to Function0 and the other variant casts it to ComposableLambda, so the
     * object passed in must have the type its variant casts to, or invoke throws
     * ClassCastException.
     */
    public final n1.e_2 action;
    public final boolean isBusy;

    public ButtonSlotLambda(boolean isBusy, n1.e_2 action, int classId) {
        this.classId = classId;
        this.isBusy = isBusy;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Only the low two bits of changed are tested. With changed 6, 6 & 3 is 2, so a
                // skipping composer jumps to the group end; with changed 1 the body runs.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-146882917, changed, -1, "org.sampleclinic.app.ui.DeleteAccountDialog.<anonymous> (ProfileScreen.kt:589)");
                    }
                    // As in DeleteAccountDialogContent, isBusy true disables the button.
                    boolean enabled = !this.isBusy;
                    ComposableLambda content = ComposableSingletons$ProfileScreenKt.buttonContent;
                    Function0 action = (Function0) this.action;
                    I.M0.h(action, null, enabled, null, null, null, null, null, null, content, composer, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1264687226, changed, -1, "org.sampleclinic.app.ui.components.CircleIconButton.<anonymous>.<anonymous> (InputBar.kt:192)");
                    }
                    ProvidableCompositionLocal colorLocal = I.Y_2.a;
                    long color;
                    // When busy, the color is field a of the color scheme consumed from I.O_2.a.
                    // Otherwise S.u_2.b derives it from 0.4 and the color currently held by
                    // colorLocal, so the result depends on the enclosing provider.
                    if (this.isBusy) {
                        // Each branch opens a replace group with its own key, so toggling isBusy
                        // replaces one branch's slot contents instead of reusing them. The single
                        // endReplaceGroup after the if closes whichever group was opened.
                        composer.startReplaceGroup(1780264692);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-561618718, 0, -1, "androidx.compose.material3.MaterialTheme.<get-colorScheme> (MaterialTheme.kt:83)");
                        }
                        I.M_2 colorScheme = (I.M_2) composer.consume(I.O_2.a);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                        color = colorScheme.a;
                    } else {
                        composer.startReplaceGroup(1780265951);
                        color = S.u_2.b(0.4F, ((S.u_2) composer.consume(colorLocal)).a);
                    }
                    composer.endReplaceGroup();
                    // Re-provides colorLocal with the chosen color for the wrapped content only.
                    // The content lambda is remembered under a fixed key and built from action,
                    // cast to ComposableLambda, as ComposableContentLambda variant 1.
                    CompositionLocalKt.CompositionLocalProvider(colorLocal.provides(new S.u_2(color)), ComposableLambdaKt.rememberComposableLambda(1996520134, true, new ComposableContentLambda((ComposableLambda) this.action, 1), composer, 54), composer, ProvidedValue.$stable | 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
