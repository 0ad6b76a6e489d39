/*
 * No-argument action whose behaviour and return type depend on kind, using two loosely typed
 * captured values. Kind 0 returns a Boolean computed from list layout data. Kinds 1, 2 and 8 pass
 * a string or an id to a Function1 and return Unit. Kinds 3 to 7 return whatever the serialization
 * helper they forward to returns. Callers must cast the result according to the kind they built.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

import org.belromex.app.data.DiaryEvent;

public final class MultiCaseAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCaseAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0:
                t.q_2 layoutInfo = ((t.A_2) first).i();
                t.r_2 lastVisible = (t.r_2) o1.p_2.y0((List) layoutInfo.j);
                // Stays -1 when nothing is visible, which the first test below turns into FALSE.
                int lastIndex = -1;
                if (lastVisible != null) {
                    lastIndex = lastVisible.a;
                }
                // TRUE only when an item is visible and its index is below the result of o1.q_2.a0
                // minus 2. For example, with a result of 10 the threshold is 8, so lastIndex 5
                // gives TRUE and lastIndex 8 or -1 gives FALSE.
                if (lastIndex < 0 || lastIndex >= o1.q_2.a0((List) second) - 2) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            case 1:
                List defaults = DefaultItems.items;
                Function1 onSelect = (Function1) first;
                MutableState textState = (MutableState) second;
                // The text is read when the action runs, not when it is built, so the callback
                // gets the latest value in the state.
                String text = (String) textState.getValue();
                onSelect.invoke(text);
                return unit;
            case 2:
                Function1 onSelect2 = (Function1) first;
                onSelect2.invoke((String) second);
                return unit;
            // Kinds 3 to 7 pass the pair straight through. The string is the first argument for
            // kinds 3 and 5 but the second for kind 4, so each constructor call must store them in
            // the order its kind expects.
            case 3:
                return SealedClassSerializer.c((String) first, (SealedClassSerializer) second);
            case 4:
                return EnumSerializer.a((EnumSerializer) first, (String) second);
            case 5:
                return ObjectSerializer.b((String) first, (ObjectSerializer) second);
            case 6:
                return JsonNamesMapKt.a((SerialDescriptor) first, (Json) second);
            case 7:
                return JsonNamesMapKt.b((SerialDescriptor) first, (JsonNamingStrategy) second);
            default:
                // Reached by kind 8 and any other kind. The captured event's id is passed to the
                // callback.
                Function1 action = (Function1) first;
                action.invoke(((DiaryEvent) second).id);
                return unit;
        }
    }
}
