/*
 * Re-invokes one of four FormComposables functions with the text, action and flags captured at
 * construction, so one Function2 class serves all four. kind selects the target: 0 is valueRow, 1
 * is valueField, 2 is valuePicker, and any other value is valueDialog.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import components.FormComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper implements Function2 {
    public final int kind;
    public final String text;
    public final Function1 action;
    public final int flags;

    public ComposeCallWrapper(String text, Function1 action, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).intValue();
        Object result;
        switch (this.kind) {
            case 0: {
                // ORing in 1 sets the lowest changed bit before updateChangedFlags. The lambdas in
                // this package skip only when (it & 3) == 2, and an odd value never equals 2. So
                // flags of 0 become 1 and the call is not skipped.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FormComposables.valueRow(this.text, this.action, composer, changed);
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FormComposables.valueField(this.text, this.action, composer, changed);
                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FormComposables.valuePicker(this.text, this.action, composer, changed);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FormComposables.valueDialog(this.text, this.action, composer, changed);
                result = Unit.INSTANCE;
            }
        }

        return result;
    }
}
