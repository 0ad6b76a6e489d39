/*
 * Renders a dialog slot by passing onDismiss as the callback to I.M0.h, together with an enabled
 * flag and a remembered DeleteButtonContent that receives the same isBusy and pendingDelete
 * values. The body is skipped when the low two bits of the change flags equal 2 and the composer
 * is skipping.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeleteAccountDialogContent implements Function2 {
    public final boolean isBusy;
    public final Function0 onDismiss;
    public final boolean pendingDelete;

    public DeleteAccountDialogContent(boolean isBusy, boolean pendingDelete, Function0 onDismiss) {
        this.isBusy = isBusy;
        this.pendingDelete = pendingDelete;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // For example, changed 2 with a skipping composer skips the body, while changed 0 always
        // runs it.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(437888733, changed, -1, "org.sampleclinic.app.ui.DeleteAccountDialog.<anonymous> (ProfileScreen.kt:574)");
            }
            // The button is enabled only while nothing is busy and no delete is pending; a busy
            // operation or a pending delete disables it.
            boolean enabled = !this.isBusy && !this.pendingDelete;
            // rememberComposableLambda keeps one lambda instance across recompositions under this
            // key and updates it with the new DeleteButtonContent, so the content always sees the
            // current flags.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-162463808, true, new DeleteButtonContent(this.isBusy, this.pendingDelete), composer, 54);
            I.M0.h(this.onDismiss, null, enabled, null, null, null, null, null, null, content, composer, 805306368, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
