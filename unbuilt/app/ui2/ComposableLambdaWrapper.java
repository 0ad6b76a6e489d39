/*
 * A (Composer, Number) function that re-invokes one of seven composables with up to three stored
 * arguments, chosen by mode. Three constructors fill the same generic fields. One takes mode
 * directly. The other two fix mode 1 for NumberSelector and mode 6 for ThemedScreen, and map their
 * typed parameters onto first, second and third. invoke() casts the fields to the types each
 * branch's composable takes, so values built with the general constructor must match the chosen
 * mode.
 */
package app.ui2;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.chat.SettingsStore;

import components.CoroutineUtils;
import icons.ButtonIcon;
import screens.FormComposables;
import screens.MomentCards;
import theme.AppTheme;
import ui.ViewModifier;

public final class ComposableLambdaWrapper implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changedBits;
    // selects the composable that invoke() recomposes
    public final int mode;

    /**
     * Fixes mode 1. The Integer goes to first, the ViewModifier to second and the Function1 to
     * third, the slots case 1 reads them back from.
     */
    public ComposableLambdaWrapper(Integer first, Function1 third, ViewModifier second, int changedBits) {
        this.mode = 1;
        this.first = first;
        this.third = third;
        this.second = second;
        this.changedBits = changedBits;
    }
    /**
     * General form. mode is stored unchecked, and any value other than 0 to 5 takes the default
     * ThemedScreen branch, which needs two Strings and a ComposableLambda.
     */
    public ComposableLambdaWrapper(Object first, Object second, Object third, int changedBits, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedBits = changedBits;
    }
    /**
     * Fixes mode 6, the default branch. The first parameter is stored in second and the second in
     * first. ThemedScreen then receives second before first, so the strings reach it in
     * constructor order.
     */
    public ComposableLambdaWrapper(String second, String first, ComposableLambda third, int changedBits) {
        this.mode = 6;
        this.second = second;
        this.first = first;
        this.third = third;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                // Cases 0, 4 and the default check p2 only with getClass(), and the rest call
                // intValue(). Either way p2 must be a non-null Number, whose value goes unused.
                // With changedBits 6, updateChangedFlags receives 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 0 needs a List in first, a String in second and a Function1 in third.
                CoroutineUtils.OptionPicker((java.util.List) this.first, (String) this.second, (kotlin.jvm.functions.Function1) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                CoroutineUtils.NumberSelector((Integer) this.first, (kotlin.jvm.functions.Function1) this.third, (ViewModifier) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 2 expects the ApiClient in first and a Function0 in third. Mode 3 below
                // instead holds the ApiClient in second, with a SettingsStore first.
                CoroutineUtils.ClientSection((org.belromex.app.data.ApiClient) this.first, (String) this.second, (kotlin.jvm.functions.Function0) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                MomentCards.SettingsCard((SettingsStore) this.first, (org.belromex.app.data.ApiClient) this.second, (kotlin.jvm.functions.Function0) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 4 reads second as a Function0 and third as a ViewModifier. This is the
                // reverse of mode 1, where the ViewModifier sits in second.
                FormComposables.UriPreview((Uri) this.first, (kotlin.jvm.functions.Function0) this.second, (ViewModifier) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 5 needs a ButtonIcon first, a String label second and a Function0 third.
                FormComposables.IconActionButton((ButtonIcon) this.first, (String) this.second, (kotlin.jvm.functions.Function0) this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // first and second are both Strings here, and their order is swapped when passed
                // to ThemedScreen, which takes name before tag.
                String tag = (String) this.first;
                String name = (String) this.second;
                ComposableLambda content = (ComposableLambda) this.third;
                AppTheme.ThemedScreen(name, tag, content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
