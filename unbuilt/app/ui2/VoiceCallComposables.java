/*
 * Holds one shared ComposableLambda, created once at class initialization from
 * SingletonLambda.voiceCallIcon with tracking turned off.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class VoiceCallComposables {
    public static final ComposableLambda voiceCallIcon = ComposableLambdaKt.composableLambdaInstance(1376138978, false, SingletonLambda.voiceCallIcon);
}
