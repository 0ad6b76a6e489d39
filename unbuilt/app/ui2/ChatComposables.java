/*
 * Holds six shared composable lambdas for the chat screen, each wrapping a ScreenLambda or
 * SingletonLambda body under a fixed key. Each key matches the one its body passes to
 * traceEventStart; for example, -416754315 pairs secondLambda with chatArrowDownIcon.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables {

    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-1951572406, false, ScreenLambda.chatFirst);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-416754315, false, SingletonLambda.chatArrowDownIcon);
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-619006066, false, SingletonLambda.callIcon);
    public static final ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(218346196, false, SingletonLambda.chatIconOne);
    public static final ComposableLambda firstMenuItemText = ComposableLambdaKt.composableLambdaInstance(773052620, false, SingletonLambda.chatTextOne);
    public static final ComposableLambda secondMenuItemText = ComposableLambdaKt.composableLambdaInstance(-210840715, false, SingletonLambda.chatTextTwo);
}
