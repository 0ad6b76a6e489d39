/*
 * Exposes the dialog screen's ScreenLambda.dialogFirst body as one shared composable lambda under
 * key -432097545.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {

    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-432097545, false, ScreenLambda.dialogFirst);
}
