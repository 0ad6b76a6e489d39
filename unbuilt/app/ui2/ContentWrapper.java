/*
 * A (Composer, Number) function that re-invokes CoroutineUtils.PageIndicator with two stored ints
 * and a ViewModifier, then returns Unit.INSTANCE. The changed flags are passed with bit 0 set.
 * Mode picks a switch branch, and each branch makes this same call.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import components.CoroutineUtils;
import ui.ViewModifier;

public final class ContentWrapper implements Function2 {
    public final int first;
    public final int second;
    public final ViewModifier modifier;
    public final int changedBits;
    // selects the branch taken in invoke()
    public final int mode;

    /**
     * The two ints are stored as given with no range check here.
     */
    public ContentWrapper(int first, int second, ViewModifier modifier, int changedBits, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                // p2 must be a non-null Number for intValue(), and the result is discarded.
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // With changedBits 0, updateChangedFlags receives 0 | 1 = 1.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                CoroutineUtils.PageIndicator(this.first, this.second, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                CoroutineUtils.PageIndicator(this.first, this.second, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
