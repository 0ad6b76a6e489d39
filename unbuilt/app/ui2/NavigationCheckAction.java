/*
 * Checks list scroll position for a captured list state and returns the result. Kind 0 reports
 * whether the last visible item is close to the end. Any other kind returns listState.g()
 * unchanged.
 */
package app.ui2;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class NavigationCheckAction implements Function0 {
    public final int kind;
    public final t.A_2 listState;

    public NavigationCheckAction(t.A_2 listState, int kind) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        boolean nearEnd = false;
        switch (this.kind) {
            case 0:
                t.q_2 layoutInfo = this.listState.i();
                t.r_2 lastVisible = (t.r_2) o1.p_2.y0((List) layoutInfo.j);
                // Kept at -1 when no item is visible.
                int lastIndex = -1;
                if (lastVisible != null) {
                    lastIndex = lastVisible.a;
                }
                // For example, with a total of 10, lastIndex 8 gives true and 7 gives false. An
                // empty list with total 0 gives true even though lastIndex is -1.
                int total = layoutInfo.m;
                // True when there are no items or the last visible one is within two of the end.
                if (total <= 0 || lastIndex >= total - 2) {
                    nearEnd = true;
                }
                return Boolean.valueOf(nearEnd);
            default:
                return this.listState.g();
        }
    }
}
