/*
 * Restart lambda that Compose calls with a Composer and flags to recompose a MomentCard. It
 * re-invokes MomentCards.MomentCard with the content, enabled flag and three callbacks captured at
 * construction. It ignores the incoming flags and derives new ones from the stored changed value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import components.MomentCards;

public final class FlagToggleContent implements Function2 {
    public final Function1 content;
    public final boolean enabled;
    public final Function0 onToggle;
    public final Function0 onLongPress;
    public final Function0 onDismiss;
    /**
     * Changed flags captured from the original call. These, not the flags passed to invoke, drive
     * the recomposition.
     */
    public final int changed;

    public FlagToggleContent(Function1 content, boolean enabled, Function0 onToggle, Function0 onLongPress, Function0 onDismiss, int changed) {
        this.content = content;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.onLongPress = onLongPress;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The low bit is set before Compose's updateChangedFlags adjusts the value. For example, a
        // stored changed of 4 goes in as 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MomentCards.MomentCard(this.content, this.enabled, this.onToggle, this.onLongPress, this.onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
