/*
 * Holds five shared composable lambdas for the input bar: the attach, stop, action and send icons
 * plus the placeholder text. Each wraps a different SingletonLambda constant under its own key,
 * and the matching SingletonLambda case reports that same number as its trace id.
 */
package app.ui.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class InputBarSingletons {
    public static final ComposableLambda attachIconLambda = ComposableLambdaKt.composableLambdaInstance(-487980568, false, SingletonLambda.ATTACH_ICON);

    public static final ComposableLambda placeholderTextLambda = ComposableLambdaKt.composableLambdaInstance(-1971948455, false, SingletonLambda.PLACEHOLDER_TEXT);

    public static final ComposableLambda stopIconLambda = ComposableLambdaKt.composableLambdaInstance(246323563, false, SingletonLambda.STOP_ICON);

    public static final ComposableLambda actionIconLambda = ComposableLambdaKt.composableLambdaInstance(713651362, false, SingletonLambda.ACTION_ICON);

    public static final ComposableLambda sendIconLambda = ComposableLambdaKt.composableLambdaInstance(1341259906, false, SingletonLambda.SEND_ICON);
}
