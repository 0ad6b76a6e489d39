/*
 * A (Composer, Number) function that re-invokes one of seven two-argument composables, chosen by
 * mode, with the stored first and second values. The changed flags are passed with bit 0 set. The
 * general constructor takes mode plus two untyped values, and the second constructor fixes mode 3
 * for DiaryExportSheet. Each branch casts first and second to the types its composable needs, so
 * mode and value types must match or invoke() throws ClassCastException.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.belromex.app.data.ApiClient;
import org.belromex.app.data.DiaryEvent;
import org.belromex.app.data.JournalSession;

import components.CoroutineUtils;
import screens.FormComposables;
import screens.MomentCards;
import ui.ViewModifier;

public final class MultiComposableWrapper implements Function2 {
    public final Object first;
    public final Object second;
    public final int changedBits;
    // selects the composable that invoke() recomposes
    public final int mode;

    /**
     * The changed flags and mode come before the two values. mode is not checked, so any value
     * outside 0 to 5 reaches the StatusCard branch.
     */
    public MultiComposableWrapper(int changedBits, int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.changedBits = changedBits;
    }
    /**
     * Mode 3 stores the Function1 in first and the Function0 in second. Case 3 passes second
     * before first, so DiaryExportSheet receives them in this constructor's parameter order.
     */
    public MultiComposableWrapper(Function0 second, Function1 first, int changedBits) {
        this.mode = 3;
        this.second = second;
        this.first = first;
        this.changedBits = changedBits;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                // Modes 0, 3, 4 and 5 call intValue(), and the others getClass(). In all modes p2
                // must be a non-null Number, whose value is not used.
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Stored bits of 2 enter updateChangedFlags as 3.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                CoroutineUtils.JournalSessionCard((JournalSession) this.first, (Function0) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 1 needs a String first and a ViewModifier second.
                FormComposables.TextLabel((String) this.first, (ViewModifier) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 2 needs an ApiClient first and a Function1 second.
                MomentCards.MomentList((ApiClient) this.first, (Function1) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ProfileComposables.DiaryExportSheet((Function0) this.second, (Function1) this.first, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 4 needs a DiaryEvent first and a Function1 second.
                CoroutineUtils.DiaryEventCard((DiaryEvent) this.first, (Function1) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Mode 5 casts second to Function2, not Function1 as in modes 2 and 4.
                CoroutineUtils.LabeledContent((String) this.first, (Function2) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                // Default branch: first must be an AgentStatus and second a ViewModifier.
                MomentCards.StatusCard((AgentStatus) this.first, (ViewModifier) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
