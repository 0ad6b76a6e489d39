/*
 * Captures every argument of one input bar call so that call can be replayed later as a function
 * of a Composer and an Integer. Invoking it forwards the stored text, callbacks, booleans and
 * modifier unchanged to MomentCards.inputBar, along with adjusted change flags.
 */
package app.ui.chat;

import ui.Modifier;

import components.MomentCards;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallLambda implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final Function0 onAttach;
    public final Function0 onSend;
    public final Function0 onStop;
    public final boolean enabled;
    public final boolean isSending;
    public final boolean showAttach;
    public final Modifier modifier;
    public final int changed;

    public ComposableCallLambda(String value, Function1 onValueChange, Function0 onAttach, Function0 onSend, Function0 onStop, boolean enabled, boolean isSending, boolean showAttach, Modifier modifier, int changed) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.onAttach = onAttach;
        this.onSend = onSend;
        this.onStop = onStop;
        this.enabled = enabled;
        this.isSending = isSending;
        this.showAttach = showAttach;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer. The second is cast to Integer and dereferenced,
        // but its value is never read, so a null or non-Integer there throws before inputBar runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets the lowest bit of the captured flags before passing them through
        // updateChangedFlags, so a stored 0 goes in as 1 and a stored 4 as 5.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MomentCards.inputBar(this.value, this.onValueChange, this.onAttach, this.onSend, this.onStop, this.enabled, this.isSending, this.showAttach, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
