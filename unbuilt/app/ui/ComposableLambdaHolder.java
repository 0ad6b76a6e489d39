package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each singleton pairs a group key with the MainActivityLambdas instance whose trace key matches.
 * Changing one key without the other breaks that match.
 */
public abstract class ComposableLambdaHolder {
    /**
     * The false argument marks these lambdas as not tracked, since they capture nothing.
     */
    public static final ComposableLambda forumIconLambda = ComposableLambdaKt.composableLambdaInstance(-661681689, false, MainActivityLambdas.lambda1Instance);
    public static final ComposableLambda menuBookIconLambda = ComposableLambdaKt.composableLambdaInstance(1561790366, false, MainActivityLambdas.lambda2Instance);
    public static final ComposableLambda timelineIconLambda = ComposableLambdaKt.composableLambdaInstance(1639911455, false, MainActivityLambdas.lambda3Instance);
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(1718032544, false, MainActivityLambdas.lambda4Instance);
}
