/*
 * Re-runs ProfileComposables.DangerZone with the pendingClear flag and onConfirm callback captured
 * at construction, acting as a restart body that receives a Composer.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableBoolLambda implements Function2 {
    public final int changed;
    public final Function0 onConfirm;
    public final boolean pendingClear;

    public ComposableBoolLambda(boolean pendingClear, int changed, Function0 onConfirm) {
        this.pendingClear = pendingClear;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags come from the captured changed value with bit 0 set, not from the second
        // argument. For example, changed 4 becomes 5 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfileComposables.DangerZone(this.pendingClear, this.onConfirm, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
