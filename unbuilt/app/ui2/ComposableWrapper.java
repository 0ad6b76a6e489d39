/*
 * A (Composer, Number) function that re-invokes one of four composables with six stored arguments
 * plus the changed flags. Each constructor fixes a mode from 0 to 3 and spreads its typed
 * parameters over shared generic fields. invoke() casts them back for that mode, so which field
 * holds which role differs per mode. For example, the ApiClient is first in modes 0 and 1, while a
 * ChatMessage is first in modes 2 and 3.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.belromex.app.data.ApiClient;

import app.chat.SettingsStore;

import components.CoroutineUtils;
import screens.FormComposables;
import ui.ViewModifier;

public final class ComposableWrapper implements Function2 {
    // selects the composable that invoke() recomposes
    public final int mode;
    public final Object first;
    /**
     * The one field typed as Function0, passed without a cast. Its argument position varies: it
     * comes last for ClientScreen but second for MessageWithActions.
     */
    public final Function0 callback;
    public final Object second;
    public final Object third;
    public final Object fourth;
    // holds a Function0 or a Function2 depending on the constructor
    public final kotlin.Function fifth;
    public final int changedBits;

    /**
     * Mode 0: fifth holds a Function2 and fourth a String. invoke() passes first, second, third,
     * fifth, fourth, callback to ClientScreen in that order.
     */
    public ComposableWrapper(ApiClient first, String second, String third, Function2 fifth, String fourth, Function0 callback, int changedBits) {
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
        this.callback = callback;
        this.changedBits = changedBits;
    }
    /**
     * Mode 1: the four function slots callback, third, fourth and fifth all hold Function0 values,
     * and ProfileScreen receives them in that order.
     */
    public ComposableWrapper(ApiClient first, SettingsStore second, Function0 callback, Function0 third, Function0 fourth, Function0 fifth, int changedBits) {
        this.mode = 1;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedBits = changedBits;
    }
    /**
     * Mode 2 has the same layout as mode 1, except that a ChatMessage comes first and second holds
     * a Function0 instead of a SettingsStore.
     */
    public ComposableWrapper(ChatMessage first, Function0 callback, Function0 second, Function0 third, Function0 fourth, Function0 fifth, int changedBits) {
        this.mode = 2;
        this.first = first;
        this.callback = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedBits = changedBits;
    }
    /**
     * Mode 3 mixes types: fifth is a Function2, second a Function1, third a Function0 and fourth a
     * ViewModifier. It is handled by the default branch of invoke().
     */
    public ComposableWrapper(ChatMessage first, Function2 fifth, Function0 callback, Function1 second, Function0 third, ViewModifier fourth, int changedBits) {
        this.mode = 3;
        this.first = first;
        this.fifth = fifth;
        this.callback = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                // Modes 0, 2 and 3 check p2 with getClass(), and mode 1 calls intValue(). So p2
                // must be a non-null Number, and its value is unused.
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                // Bit 0 is set before Compose's updateChangedFlags, so stored bits of 8 enter it
                // as 9.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                CoroutineUtils.ClientScreen((ApiClient) this.first, (String) this.second, (String) this.third, (Function2) this.fifth, (String) this.fourth, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ProfileComposables.ProfileScreen((ApiClient) this.first, (SettingsStore) this.second, this.callback, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // The second to sixth arguments are all Function0, so their order must match
                // MessageWithActions exactly. A swap would still compile but wire the wrong
                // action.
                FormComposables.MessageWithActions((ChatMessage) this.first, this.callback, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                CoroutineUtils.ChatMessageBubble((ChatMessage) this.first, (Function2) this.fifth, this.callback, (Function1) this.second, (Function0) this.third, (ViewModifier) this.fourth, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
