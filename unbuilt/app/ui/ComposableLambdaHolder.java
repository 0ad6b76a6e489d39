/*
 * Holds four ComposableLambda objects, created once when the class loads, one for each
 * MainActivityLambdas singleton. Each key passed in equals the key that the singleton's branch
 * hands to traceEventStart.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda forumIconLambda = ComposableLambdaKt.composableLambdaInstance(-661681689, false, MainActivityLambdas.forumIcon);
    public static final ComposableLambda menuBookIconLambda = ComposableLambdaKt.composableLambdaInstance(1561790366, false, MainActivityLambdas.menuBookIcon);
    public static final ComposableLambda timelineIconLambda = ComposableLambdaKt.composableLambdaInstance(1639911455, false, MainActivityLambdas.timelineIcon);
    public static final ComposableLambda profileIconLambda = ComposableLambdaKt.composableLambdaInstance(1718032544, false, MainActivityLambdas.profileIcon);
}
