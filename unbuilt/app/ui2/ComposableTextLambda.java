/*
 * Re-invokes one of two profile dialogs with the text and callbacks captured at construction:
 * classId 0 calls EditNameDialog, and any other value calls TzPickerDialog. Both receive the
 * composer passed to invoke, plus change flags derived from the captured changed value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableTextLambda implements Function2 {
    public final int classId;
    public final int changed;
    public final Function0 onCancel;
    public final Function1 onConfirm;
    public final String text;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.classId) {
            case 0: {
                String text = this.text;
                // Bit 0 is set on the captured flags before updateChangedFlags, so a captured
                // changed of 0 is passed on as the update of 1. The second invoke argument plays
                // no part in this.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileComposables.EditNameDialog(text, this.onCancel, this.onConfirm, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileComposables.TzPickerDialog(this.text, this.onCancel, this.onConfirm, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public ComposableTextLambda(String text, Function0 onCancel, Function1 onConfirm, int changed, int classId) {
        this.classId = classId;
        this.text = text;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }
}
