/*
 * A (Composer, Number) function that re-invokes CoroutineUtils.ItemList with the stored ApiClient,
 * item list, count, title and ViewModifier, then returns Unit.INSTANCE. The stored changed flags
 * are passed with bit 0 set.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.belromex.app.data.ApiClient;

import components.CoroutineUtils;
import ui.ViewModifier;

public final class ListComposableWrapper implements Function2 {
    public final ApiClient apiClient;
    public final java.util.List items;
    public final int count;
    public final String title;
    public final ViewModifier modifier;
    public final int changedBits;

    /**
     * All arguments are kept as given, and the list reference is shared with the caller rather
     * than copied here.
     */
    public ListComposableWrapper(ApiClient apiClient, java.util.List items, int count, String title, ViewModifier modifier, int changedBits) {
        this.apiClient = apiClient;
        this.items = items;
        this.count = count;
        this.title = title;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is checked only through getClass(), so null throws NullPointerException and a
        // non-Number throws ClassCastException.
        Composer composer = (Composer) p1;
        ((Number) p2).getClass();
        // For example, changedBits 6 becomes 7 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        CoroutineUtils.ItemList(this.apiClient, this.items, this.count, this.title, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
