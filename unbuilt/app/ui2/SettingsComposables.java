/*
 * Holds one shared ComposableLambda, created once at class initialization from
 * ContentLambda.content with tracking turned off.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsComposables {
    public static final ComposableLambda buttonContent = ComposableLambdaKt.composableLambdaInstance(-1282323824, false, ContentLambda.content);
}
