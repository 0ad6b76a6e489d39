/*
 * Holds one shared composable lambda that draws the attachment preview icon, created once under a
 * fixed key.
 */
package app.ui.chat;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AttachmentPreviewSingletons {
    public static final ComposableLambda previewIconLambda = ComposableLambdaKt.composableLambdaInstance(860546940, false, SingletonLambda.ATTACHMENT_PREVIEW_ICON);
}
