/*
 * Restart body that re-calls one of four composables with captured arguments, chosen by classId.
 * Variant 0 calls MomentCards.MomentCard, 1 calls ProfileComposables.DeleteAccountDialog, 2 calls
 * FormComposables.FormField, and any other value calls MomentCards.MomentCardRow. The meaning and
 * type of argument, and of canConfirm, depend on the variant.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.belromex.app.data.TrajectoryMoment;

import screens.FormComposables;
import screens.MomentCards;

public final class ScreenContentLambda2 implements Function2 {
    public final int classId;
    public final int changed;
    public final boolean canConfirm;
    public final Function0 onAction;
    /**
     * Held as Object and cast per variant: TrajectoryMoment for 0, Function0 for 1, String for 2
     * and ComposableLambda otherwise. A mismatched value makes invoke throw ClassCastException.
     */
    public final Object argument;

    /**
     * Only this constructor can create variants 0 and 2, so the caller must pair classId with an
     * argument of the matching type.
     */
    public ScreenContentLambda2(Object argument, boolean canConfirm, Function0 onAction, int changed, int classId) {
        this.classId = classId;
        this.argument = argument;
        this.canConfirm = canConfirm;
        this.onAction = onAction;
        this.changed = changed;
    }

    /**
     * Fixes classId 3, which falls to the default branch and MomentCardRow.
     */
    public ScreenContentLambda2(Function0 onAction, boolean canConfirm, ComposableLambda argument, int changed) {
        this.classId = 3;
        this.onAction = onAction;
        this.canConfirm = canConfirm;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * Fixes classId 1, the DeleteAccountDialog variant, with argument as its second callback.
     */
    public ScreenContentLambda2(boolean canConfirm, Function0 onAction, Function0 argument, int changed) {
        this.classId = 1;
        this.canConfirm = canConfirm;
        this.onAction = onAction;
        this.argument = argument;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.classId) {
            case 0: {
                Function0<Unit> onAction = this.onAction;
                boolean canConfirm = this.canConfirm;
                TrajectoryMoment trajectoryMoment = (TrajectoryMoment) this.argument;
                // Bit 0 is set on the captured flags before updating, as in every branch, so a
                // captured changed of 0 goes through updateChangedFlags as 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MomentCards.MomentCard(trajectoryMoment, canConfirm, onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean canConfirm = this.canConfirm;
                Function0<Unit> onAction = this.onAction;
                Function0<Unit> argumentAction = (Function0) this.argument;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // canConfirm is passed first, followed by onAction and then the captured
                // Function0.
                ProfileComposables.DeleteAccountDialog(canConfirm, onAction, argumentAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) this.argument;
                boolean canConfirm = this.canConfirm;
                Function0<Unit> onAction = this.onAction;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FormComposables.FormField(text, canConfirm, onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Function0<Unit> onAction = this.onAction;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MomentCards.MomentCardRow(onAction, this.canConfirm, (ComposableLambda) this.argument, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
