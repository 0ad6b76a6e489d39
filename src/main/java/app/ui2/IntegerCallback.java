/*
 * Binds a fixed int to a one-argument Kotlin callback. Calling this no-argument function boxes the
 * value, passes it on and returns Unit.INSTANCE.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerCallback implements Function0 {
    public final Function1 callback;
    public final int value;

    public IntegerCallback(int value, Function1 callback) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Integer.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
