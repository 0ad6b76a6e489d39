/*
 * A (Composer, Number) function that re-invokes a two-string composable. Mode 0 calls
 * FormComposables.LabeledValue, and any other mode calls ProfileComposables.ProfileHeader. Each
 * gets title, body and the stored changed flags with bit 0 set, then Unit.INSTANCE is returned.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import screens.FormComposables;

public final class TextComposableWrapper implements Function2 {
    // selects the composable that invoke() recomposes
    public final int mode;
    public final String title;
    public final String body;
    public final int changedBits;

    /**
     * The changed flags and mode come first, ahead of the two strings, and mode is not
     * range-checked.
     */
    public TextComposableWrapper(int changedBits, int mode, String title, String body) {
        this.mode = mode;
        this.title = title;
        this.body = body;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // p2 must be a non-null Number and is ignored. For example, changedBits 0 gives
                // updateChangedFlags an input of 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                FormComposables.LabeledValue(this.title, this.body, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ProfileComposables.ProfileHeader(this.title, this.body, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
