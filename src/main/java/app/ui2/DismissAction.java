/*
 * Hides whatever reads the shared visible state by writing false to it, then runs the dismiss
 * callback and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final int kind;
    public final Function0 onDismiss;
    public final MutableState visible;

    public DismissAction(Function0 onDismiss, MutableState visible, int kind) {
        this.kind = kind;
        this.onDismiss = onDismiss;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        // Every kind value takes the same path. Visibility is cleared before onDismiss runs, so
        // the callback already sees the state as false.
        switch (this.kind) {
            case 0:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                return Unit.INSTANCE;
            default:
                this.visible.setValue(Boolean.FALSE);
                this.onDismiss.invoke();
                return Unit.INSTANCE;
        }
    }
}
