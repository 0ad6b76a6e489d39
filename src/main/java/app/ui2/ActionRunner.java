/*
 * Wraps a Kotlin Function0 so that calling it runs the wrapped action, drops whatever it returns
 * and returns Unit.INSTANCE. The mode value picks the switch branch in invoke().
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final Function0 action;
    // selects the branch taken in invoke()
    public final int mode;

    public ActionRunner(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Any exception thrown by the action passes out of invoke() unchanged, and
                // Unit.INSTANCE is not returned.
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
