/*
 * A no-argument callback that sends one fixed value to a one-argument selection callback. The kind
 * given at construction picks the value: a Boolean for the first two kinds, and a fixed string for
 * every other kind. One class can therefore serve several option lists, each using its own range
 * of kind numbers.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectOptionAction implements Function0 {
    /**
     * Fixed at construction; invoke switches on it to choose the value passed to onSelect.
     */
    public final int kind;
    /**
     * Raw Function1, so the argument type is not checked here. A callback that casts its argument
     * must be paired with a kind that produces that type.
     */
    public final Function1 onSelect;

    public SelectOptionAction(int kind, Function1 onSelect) {
        this.kind = kind;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 1 pass Boolean.TRUE and Boolean.FALSE. Every later kind passes a String.
            case 0:
                this.onSelect.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.onSelect.invoke("pdf");
                return Unit.INSTANCE;
            case 3:
                this.onSelect.invoke("md");
                return Unit.INSTANCE;
            case 4:
                this.onSelect.invoke("");
                return Unit.INSTANCE;
            // The same string "system" is also produced by kind 8, so two separate kind ranges can
            // report an identical value.
            case 5:
                this.onSelect.invoke("system");
                return Unit.INSTANCE;
            case 6:
                this.onSelect.invoke("ru");
                return Unit.INSTANCE;
            case 7:
                this.onSelect.invoke("hi");
                return Unit.INSTANCE;
            case 8:
                this.onSelect.invoke("system");
                return Unit.INSTANCE;
            case 9:
                this.onSelect.invoke("light");
                return Unit.INSTANCE;
            case 10:
                this.onSelect.invoke("dark");
                return Unit.INSTANCE;
            case 11:
                this.onSelect.invoke("neutral");
                return Unit.INSTANCE;
            case 12:
                this.onSelect.invoke("ocean");
                return Unit.INSTANCE;
            case 13:
                this.onSelect.invoke("graphite");
                return Unit.INSTANCE;
            case 14:
                this.onSelect.invoke("coffee");
                return Unit.INSTANCE;
            // Any kind outside 0 to 14, including negatives, ends here and sends "blush".
            default:
                this.onSelect.invoke("blush");
                return Unit.INSTANCE;
        }
    }
}
