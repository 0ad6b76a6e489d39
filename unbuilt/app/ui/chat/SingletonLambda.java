/*
 * Implements seven small composable bodies behind one Function2 type, picking the body by the kind
 * fixed at construction. The holder classes wrap the public constants in ComposableLambda, and
 * each call receives a Composer and an integer of change flags. Every case has the same shape: it
 * skips when allowed, otherwise it opens an optional trace, emits an icon or text, and closes the
 * trace. Three cases build their vector once and keep it in a static field on ChatStatus.
 */
package app.ui.chat;

import material.AppText;
import material.IconComposables;

import materialicons.IconCache;

import ui.ModifierCompanion;

import graphics.ColorValue;
import graphics.SolidColor;

import components.SystemStringTable;

import paths.PathBuilder;

import icons.ChatStatus;

import vector.ClosePathNode;
import vector.HorizontalLineBackNode;
import vector.HorizontalLineNode;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.LineToNode;
import vector.MoveToNode;
import vector.RelativeLineToNode;
import vector.VectorDefaults;
import vector.VerticalLineNode;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SingletonLambda implements Function2 {
    /**
     * Each constant's name gives the body its kind selects; kind 6, and any value outside 0 to 5,
     * falls to the default branch, which draws the send icon.
     */
    public static final SingletonLambda ATTACHMENT_PREVIEW_ICON = new SingletonLambda(0);
    public static final SingletonLambda ERROR_BANNER_ICON = new SingletonLambda(1);
    public static final SingletonLambda ATTACH_ICON = new SingletonLambda(2);
    public static final SingletonLambda PLACEHOLDER_TEXT = new SingletonLambda(3);
    public static final SingletonLambda STOP_ICON = new SingletonLambda(4);
    public static final SingletonLambda ACTION_ICON = new SingletonLambda(5);
    public static final SingletonLambda SEND_ICON = new SingletonLambda(6);

    // Selects which composable body invoke() runs.
    public final int kind;

    public SingletonLambda(int kind) {
        this.kind = kind;
    }

    /**
     * Always returns Unit; obj must be a Composer, and the intValue of obj2 is the change bitmask
     * that every case checks.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // When the low two bits of the flags equal 2 and the composer reports skipping,
                // the body is skipped via skipToGroupEnd; for example, flags 6 give 6 & 3 = 2 and
                // may skip, while flags 3 give 3 and always run.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end are each guarded by isTraceInProgress, so when no trace
                    // is active neither call is made.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(860546940, changed, -1, "org.belromex.app.ui.components.ComposableSingletons$AttachmentPreviewKt.lambda-1.<anonymous> (AttachmentPreview.kt:87)");
                    }
                    // This icon comes from IconCache on every composition rather than from a
                    // ChatStatus field, and its description is a localized string looked up
                    // through the composer.
                    ImageVector previewIcon = IconCache.getIcon();
                    String description = SystemStringTable.getString(composer, 2131361810);
                    long tint = ColorValue.accent;
                    // Unlike the other cases, this one passes a size modifier built from the
                    // companion with 14 and the accent tint, plus its own flag values.
                    IconComposables.icon(previewIcon, description, androidx.compose.foundation.layout.c_2.g(ModifierCompanion.INSTANCE, 14), tint, composer, 3456, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1149058827, changed2, -1, "org.belromex.app.ui.components.ComposableSingletons$ErrorBannerKt.lambda-2.<anonymous> (ErrorBanner.kt:53)");
                    }
                    // Draws the IconCache icon with a null description, a null modifier and a zero
                    // tint, so this icon carries no text of its own.
                    IconComposables.icon(IconCache.getIcon(), null, null, 0L, composer2, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Number) obj2).intValue();
                if ((changed3 & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-487980568, changed3, -1, "org.belromex.app.ui.components.ComposableSingletons$InputBarKt.lambda-1.<anonymous> (InputBar.kt:72)");
                    }
                    // Builds the icon vector on first use and caches it.
                    ImageVector attachIcon = ChatStatus.attachFile;
                    // This is null only until the first composition that reaches this case; the
                    // built vector is written back to ChatStatus.attachFile, so every later call
                    // skips the build.
                    if (attachIcon == null) {
                        // Declares a 24 by 24 size and viewport, so the path coordinates below lie
                        // in a 24-unit space.
                        ImageVectorBuilder attachBuilder = new ImageVectorBuilder("Filled.AttachFile", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int attachFillType = VectorDefaults.defaultFillType;
                        SolidColor attachFill = new SolidColor(ColorValue.black);
                        // The steps alternate straight vertical runs with pairs of curves that
                        // round off each end; each curve's control offsets are about 0.552 of its
                        // step, for example 2.21 against 4, which approximates a quarter circle.
                        PathBuilder path = new PathBuilder(1, false);
                        path.moveTo(16.5f, 6.0f);
                        path.verticalLineToRelative(11.5f);
                        path.curveToRelative(0.0f, 2.21f, -1.79f, 4.0f, -4.0f, 4.0f);
                        path.reflectiveCurveToRelative(-4.0f, -1.79f, -4.0f, -4.0f);
                        path.verticalLineTo(5.0f);
                        path.curveToRelative(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f);
                        path.reflectiveCurveToRelative(2.5f, 1.12f, 2.5f, 2.5f);
                        path.verticalLineToRelative(10.5f);
                        path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                        path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f);
                        path.verticalLineTo(6.0f);
                        path.horizontalLineTo(10.0f);
                        path.verticalLineToRelative(9.5f);
                        path.curveToRelative(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f);
                        path.reflectiveCurveToRelative(2.5f, -1.12f, 2.5f, -2.5f);
                        path.verticalLineTo(5.0f);
                        path.curveToRelative(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f);
                        path.reflectiveCurveTo(7.0f, 2.79f, 7.0f, 5.0f);
                        path.verticalLineToRelative(12.5f);
                        path.curveToRelative(0.0f, 3.04f, 2.46f, 5.5f, 5.5f, 5.5f);
                        path.reflectiveCurveToRelative(5.5f, -2.46f, 5.5f, -5.5f);
                        path.verticalLineTo(6.0f);
                        // Read as relative and absolute moves, the outline goes from (16.5, 6) to
                        // (16.5, 17.5), to (8.5, 17.5), to (8.5, 5), and on to (18, 6); this last
                        // step then returns it to (16.5, 6), so close() adds no visible edge.
                        path.horizontalLineToRelative(-1.5f);
                        path.close();
                        ImageVectorBuilder.addPath(attachBuilder, path.nodes, attachFill);
                        attachIcon = ChatStatus.attachFile = attachBuilder.build();
                    }
                    // The description is looked up on each composition, so only the vector is
                    // cached; the modifier and tint are left null and zero.
                    IconComposables.icon(attachIcon, SystemStringTable.getString(composer3, 2131361808), null, 0L, composer3, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) obj;
                int changed4 = ((Number) obj2).intValue();
                if ((changed4 & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1971948455, changed4, -1, "org.belromex.app.ui.components.ComposableSingletons$InputBarKt.lambda-2.<anonymous> (InputBar.kt:85)");
                    }
                    // Only the localized string is supplied; every styling argument after it is
                    // null, zero or false.
                    AppText.text(SystemStringTable.getString(composer4, 2131361815), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) obj;
                int changed5 = ((Number) obj2).intValue();
                if ((changed5 & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(246323563, changed5, -1, "org.belromex.app.ui.components.ComposableSingletons$InputBarKt.lambda-3.<anonymous> (InputBar.kt:105)");
                    }
                    ImageVector stopIcon = ChatStatus.stop;
                    // Follows the same cache-on-first-use pattern as the attach icon, backed by
                    // ChatStatus.stop.
                    if (stopIcon == null) {
                        ImageVectorBuilder stopBuilder = new ImageVectorBuilder("Filled.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int stopFillType = VectorDefaults.defaultFillType;
                        SolidColor stopFill = new SolidColor(ColorValue.black);
                        // Nodes go into a plain list rather than through a PathBuilder; the
                        // capacity of 32 only presizes the list and does not cap the node count.
                        ArrayList stopNodes = new ArrayList<>(32);
                        stopNodes.add(new MoveToNode(6.0f, 6.0f));
                        stopNodes.add(new HorizontalLineNode(12.0f));
                        stopNodes.add(new VerticalLineNode(12.0f));
                        stopNodes.add(new HorizontalLineBackNode(6.0f));
                        stopNodes.add(ClosePathNode.INSTANCE);
                        ImageVectorBuilder.addPath(stopBuilder, stopNodes, stopFill);
                        stopIcon = ChatStatus.stop = stopBuilder.build();
                    }
                    IconComposables.icon(stopIcon, SystemStringTable.getString(composer5, 2131361826), null, 0L, composer5, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 5:
                Composer composer6 = (Composer) obj;
                int changed6 = ((Number) obj2).intValue();
                if ((changed6 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(713651362, changed6, -1, "org.belromex.app.ui.components.ComposableSingletons$InputBarKt.lambda-4.<anonymous> (InputBar.kt:114)");
                    }
                    // Nothing is cached here: the vector comes from ChatStatus.actionIcon() on
                    // every composition.
                    IconComposables.icon(ChatStatus.actionIcon(), SystemStringTable.getString(composer6, 2131361824), null, 0L, composer6, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            // Handles kind 6 and any other value outside 0 to 5, drawing the send icon.
            default:
                Composer composer7 = (Composer) obj;
                int changed7 = ((Number) obj2).intValue();
                if ((changed7 & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1341259906, changed7, -1, "org.belromex.app.ui.components.ComposableSingletons$InputBarKt.lambda-5.<anonymous> (InputBar.kt:122)");
                    }
                    ImageVector sendIcon = ChatStatus.send;
                    if (sendIcon == null) {
                        // This is the only builder that passes true as its eighth argument; in
                        // every other argument it matches the attach and stop builders.
                        ImageVectorBuilder sendBuilder = new ImageVectorBuilder("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int sendFillType = VectorDefaults.defaultFillType;
                        SolidColor sendFill = new SolidColor(ColorValue.black);
                        ArrayList sendNodes = new ArrayList<>(32);
                        // Read as absolute and relative moves, the outline runs through (2.01,
                        // 21), (23, 12), (2.01, 3) and (2, 10), then by (15, 2) to (17, 12) and by
                        // (-15, 2) to (2, 14) before closing.
                        sendNodes.add(new MoveToNode(2.01f, 21.0f));
                        sendNodes.add(new LineToNode(23.0f, 12.0f));
                        sendNodes.add(new LineToNode(2.01f, 3.0f));
                        sendNodes.add(new LineToNode(2.0f, 10.0f));
                        sendNodes.add(new RelativeLineToNode(15.0f, 2.0f));
                        sendNodes.add(new RelativeLineToNode(-15.0f, 2.0f));
                        sendNodes.add(ClosePathNode.INSTANCE);
                        ImageVectorBuilder.addPath(sendBuilder, sendNodes, sendFill);
                        // The vector is built first and then stored in ChatStatus.send in a
                        // separate statement, which has the same effect as the chained assignments
                        // in the other cases.
                        sendIcon = sendBuilder.build();
                        ChatStatus.send = sendIcon;
                    }
                    IconComposables.icon(sendIcon, SystemStringTable.getString(composer7, 2131361823), null, 0L, composer7, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
