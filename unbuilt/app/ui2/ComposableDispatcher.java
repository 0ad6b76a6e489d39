/*
 * A (Composer, Number) function that re-invokes one of three composables that take no arguments of
 * their own. Mode 0 calls CoroutineUtils.EmptyState, mode 1 calls MomentCards.HeaderCard, and any
 * other value calls ProfileComposables.AppVersion. Each call passes the stored changed bits with
 * bit 0 set, run through Compose's updateChangedFlags, and then returns Unit.INSTANCE.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import components.CoroutineUtils;
import screens.MomentCards;

public final class ComposableDispatcher implements Function2 {
    public final int changedBits;
    // selects the composable that invoke() recomposes
    public final int mode;

    /**
     * Both values are stored unchecked, so a mode other than 0 or 1, including a negative one,
     * selects AppVersion.
     */
    public ComposableDispatcher(int changedBits, int mode) {
        this.mode = mode;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // p2 must be a non-null Number, and its value is ignored. With changedBits 4,
                // updateChangedFlags receives 4 | 1 = 5.
                CoroutineUtils.EmptyState(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                MomentCards.HeaderCard(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                ProfileComposables.AppVersion(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
