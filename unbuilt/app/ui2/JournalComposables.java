/*
 * Publishes three journal-screen SingletonLambda bodies as shared composable lambdas. Each key
 * equals the one its body passes to traceEventStart, such as 1289145911 for the back-arrow icon
 * drawn by index 7.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class JournalComposables {

    public static final ComposableLambda journalLambdaFirst = ComposableLambdaKt.composableLambdaInstance(1540046835, false, SingletonLambda.journalLambdaOne);
    public static final ComposableLambda journalLambdaSecond = ComposableLambdaKt.composableLambdaInstance(-1284948204, false, SingletonLambda.journalLambdaTwo);
    public static final ComposableLambda journalBackIcon = ComposableLambdaKt.composableLambdaInstance(1289145911, false, SingletonLambda.journalBackIcon);
}
