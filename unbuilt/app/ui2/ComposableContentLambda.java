/*
 * Composable content lambdas that Compose calls with a Composer and a changed-flags integer. Each
 * kind either renders its captured content or skips the group when nothing changed. Kind 0 passes
 * the content to I.M0.g. Every other kind invokes the content as a ComposableLambda. Trace events
 * wrap the body only while a composition trace is running.
 */
package app.ui2;

import I.J2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final int kind;
    public final Object content;

    public ComposableContentLambda(Object content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) flagsArg).intValue();
                // The body runs unless the low two bits equal 2 while the composer is skipping.
                // For example, changed = 2 with skipping true skips the body, while changed = 3
                // gives 3 & 3 = 3 and runs it.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // Start and end are both guarded by the same check, so a trace section is only
                    // opened when it will also be closed.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-207128984, changed, -1, "org.belromex.app.ui.DiaryScreen.<anonymous> (JournalScreen.kt:183)");
                    }
                    I.M0.g((J2) this.content, null, null, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping must still advance the composer past this group, or the stored
                    // composition would fall out of step with the code.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) flagsArg).intValue();
                // Uses the same skip test as kind 0, with a different trace key.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1996520134, changed, -1, "org.belromex.app.ui.components.CircleIconButton.<anonymous>.<anonymous>.<anonymous> (InputBar.kt:195)");
                    }
                    ((ComposableLambda) this.content).invoke(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
