/*
 * A (Composer, Number) function that re-invokes one composable with a single stored argument,
 * target, chosen by mode. Mode 0 passes a Function0 to ActionButton, 1 a Heading to HeadingBlock,
 * 2 an ArrayList to BulletItems, 3 a ViewModifier to EmptyCard, and any other value a Uri to
 * UriImage. Each branch casts target, so mode and target type must match or invoke() throws
 * ClassCastException.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import components.CoroutineUtils;
import screens.FormComposables;
import screens.MomentCards;
import ui.ViewModifier;

public final class ComposableInvoker implements Function2 {
    public final Object target;
    public final int changedBits;
    // selects the composable that invoke() recomposes
    public final int mode;

    /**
     * mode is not range-checked, so any value outside 0 to 3 falls through to the UriImage branch
     * and needs a Uri target.
     */
    public ComposableInvoker(Object target, int changedBits, int mode) {
        this.mode = mode;
        this.target = target;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                // The second argument must be a non-null Number for intValue() to succeed, and the
                // int is then discarded.
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Bit 0 is set before Compose's updateChangedFlags, so stored bits of 2 enter it
                // as 3.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                FormComposables.ActionButton((kotlin.jvm.functions.Function0) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                FormComposables.HeadingBlock((Heading) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // The list is passed as the same ArrayList instance, without a copy being made
                // here.
                FormComposables.BulletItems((ArrayList) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                MomentCards.EmptyCard((ViewModifier) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                CoroutineUtils.UriImage((android.net.Uri) this.target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
