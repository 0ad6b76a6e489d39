/*
 * Undoes an earlier registration when a DisposableEffect leaves the composition, choosing the
 * action by classId; component1 is mostly the holder and component2 the registered item. Most
 * branches remove component2, or a key derived from it, from a collection or from the application
 * context's callbacks. Branch 7 decrements a reference count and tears down view state only at
 * zero. Branch 8 adds component2 to a collection. Branch 9 delivers a pending result before
 * clearing it.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class DisposableCleanup implements DisposableEffectResult {
    public final int classId;
    public final Object component1;
    public final Object component2;

    public DisposableCleanup(int classId, Object component1, Object component2) {
        this.classId = classId;
        this.component1 = component1;
        this.component2 = component2;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.classId) {
            case 0:
                ((androidx.lifecycle.u_2) component1).getLifecycle().b((T0.g_2) component2);
                return;
            case 1:
                ((Context) component1).getApplicationContext().unregisterComponentCallbacks((l0.Q_2) component2);
                return;
            case 2:
                ((Context) component1).getApplicationContext().unregisterComponentCallbacks((l0.S_2) component2);
                return;
            case 3:
                ((m.J_2) component1).a.remove((m.G) component2);
                return;
            case 4:
                ((m.i0_2) component1).j.remove((m.i0_2) component2);
                return;
            case 5:
                m.i0_2 registry = (m.i0_2) component1;
                m.c0_2 entry = (m.c0_2) ((m.d0_2) component2).b.getValue();
                // A null current entry means there is nothing to remove. Otherwise the key
                // entry.c, not the entry itself, is removed from registry.i.
                if (entry != null) {
                    registry.i.remove(entry.c);
                    return;
                }
                return;
            case 6:
                ((m.i0_2) component1).i.remove((m.f0_2) component2);
                return;
            case 7:
                s.q0_2 viewRefCounter = (s.q0_2) component1;
                int remaining = viewRefCounter.t - 1;
                viewRefCounter.t = remaining;
                // Teardown runs only on the step to zero. With t at 2, a dispose just leaves 1;
                // the next dispose clears both view values and removes listener u.
                if (remaining == 0) {
                    // touches T0.w_2 so the class is initialized before its method is called
                    int initMarker = T0.w_2.a;
                    View view = (View) component2;
                    T0.r_2.b(view, null);
                    T0.w_2.a(view, null);
                    view.removeOnAttachStateChangeListener(viewRefCounter.u);
                    return;
                }
                return;
            case 8:
                ((u.U_2) component1).c.add(component2);
                return;
            case 9:
                MutableState mutableState = (MutableState) component1;
                r.m_2 resultHolder = (r.m_2) mutableState.getValue();
                if (resultHolder != null) {
                    r.l_2 result = new r.l_2(resultHolder);
                    r.k_2 resultListener = (r.k_2) component2;
                    if (resultListener != null) {
                        resultListener.c(result);
                    }
                    // The state is cleared after delivery, so a second dispose finds null and
                    // delivers nothing. The state is cleared even when the listener is null.
                    mutableState.setValue(null);
                    return;
                }
                return;
            default:
                ((z.C0_2) component1).d.remove((Function1) component2);
                return;
        }
    }
}
