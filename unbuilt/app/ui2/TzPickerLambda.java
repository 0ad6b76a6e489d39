/*
 * Supplies two composable slots of a time-zone picker dialog from one class. Kind 0 draws a text
 * button tied to the current selection, and any other kind draws a scrollable list of zone ids.
 * Both use the tzId and onSelect captured at construction. Each caches its derived callback or
 * content in the composer's remembered slot, so it is rebuilt only when its inputs change.
 */
package app.ui2;

import material.ButtonComposables;
import shared.StringUtils;
import support.CoroutineUtils;
import ui.Modifier;
import collections.CollectionUtils;
import app.ui.InitializerLambda;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.time.ZoneId;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TzPickerLambda implements Function2 {
    public final int kind;
    public final String tzId;
    public final Function1 onSelect;

    public TzPickerLambda(int kind, String tzId, Function1 onSelect) {
        this.kind = kind;
        this.tzId = tzId;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(616022225, it, -1, "org.belromex.app.ui.TzPickerDialog.<anonymous> (ProfileScreen.kt:464)");
                    }

                    // The button appears only when a zone id is set. A null tzId, or one that
                    // StringUtils.isBlank accepts, produces no button and leaves the slot empty.
                    String selected = this.tzId;
                    if (selected != null && !StringUtils.isBlank(selected)) {
                        // The replace group scoping the remembered action is opened and closed
                        // only inside this branch, so that slot exists only while a zone is
                        // selected.
                        composer.startReplaceGroup(-1493270707);
                        Function1 callback = this.onSelect;
                        boolean changed = composer.changed(callback);
                        Object remembered = composer.rememberedValue();
                        Object action = remembered;
                        // The click action is rebuilt when onSelect changed or nothing is stored
                        // yet. Otherwise the stored instance is reused, so the button receives the
                        // same object across recompositions.
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            action = new SelectOptionAction(4, callback);
                            composer.updateRememberedValue(action);
                        }

                        composer.endReplaceGroup();
                        Function0 onClick = (Function0)action;
                        // The button's content is ProfileComposables2.profileLambdaFifth.
                        ButtonComposables.textButton(onClick, null, false, null, null, null, null, null, null, ProfileComposables2.profileLambdaFifth, composer, 805306368, 510);
                    }

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return Unit.INSTANCE;
                }
            }
            default: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1932450924, it, -1, "org.belromex.app.ui.TzPickerDialog.<anonymous> (ProfileScreen.kt:428)");
                    }

                    // The zone list is recomputed on every run. The one-element list holding the
                    // system default id comes first, then DefaultItems.zoneIds is appended, and
                    // the result passes through CollectionUtils.distinct.
                    List zones = CollectionUtils.distinct(CollectionUtils.plus(CoroutineUtils.singletonList(ZoneId.systemDefault().getId()), DefaultItems.zoneIds));
                    Modifier modifier = SizeKt.heightInDefault(SizeKt.FillWholeMaxWidth, 0.0F, 400, 1);
                    composer.startReplaceGroup(-1493314749);
                    // A change to zones, tzId or onSelect creates a fresh InitializerLambda. The
                    // results are combined with | rather than ||, so every changed() call runs and
                    // records its value on each pass.
                    boolean changed = composer.changedInstance(zones);
                    changed = changed | composer.changed(this.tzId);
                    Function1 callback = this.onSelect;
                    boolean invalid = changed | composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    Object content = remembered;
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        content = new InitializerLambda(zones, this.tzId, callback, 1);
                        composer.updateRememberedValue(content);
                    }

                    composer.endReplaceGroup();
                    Function1 items = (Function1)content;
                    // The list uses the full-width, height-limited modifier built above, and the
                    // remembered items builder as its content.
                    CoroutineUtils.lazyColumn(modifier, null, null, false, null, null, null, false, items, composer, 6, 254);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return Unit.INSTANCE;
                }
            }
        }
    }
}
