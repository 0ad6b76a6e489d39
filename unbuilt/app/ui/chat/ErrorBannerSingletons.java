package app.ui.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ErrorBannerSingletons {
    /**
     * Two singletons with distinct keys; lambda2 reuses the shared ERROR_BANNER_ICON body.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1386342576, false, ErrorBannerContentLambda.INSTANCE);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1149058827, false, SingletonLambda.ERROR_BANNER_ICON);
}
