package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds one shared composable lambda instance, created once when the class is loaded, with
 * tracking turned off by the false argument.
 */
public abstract class ComposableLambdaHolderA {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-1282323824, false, ContentLambda.content);
}
