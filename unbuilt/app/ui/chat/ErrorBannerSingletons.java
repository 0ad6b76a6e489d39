/*
 * Holds the two shared composable lambdas an error banner uses, one for its content and one for
 * its icon, each created once when the class loads.
 */
package app.ui.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ErrorBannerSingletons {
    /**
     * Two singletons with distinct keys; iconLambda reuses the shared ERROR_BANNER_ICON body.
     */
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(1386342576, false, ErrorBannerContentLambda.INSTANCE);

    public static final ComposableLambda iconLambda = ComposableLambdaKt.composableLambdaInstance(1149058827, false, SingletonLambda.ERROR_BANNER_ICON);
}
