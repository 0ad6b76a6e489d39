/*
 * Supplies four icon slots as composable functions that take a Composer and a changed-flags int.
 * One class serves all four, and the index held by each static singleton selects the branch in
 * invoke. Indexes 0 to 2 build their ImageVector on first use from path commands in a 24 by 24
 * viewport, store it in a static field and reuse it afterwards. Index 3 takes its image from
 * AppIcons.contentIcon(). Each branch hands its image to IconComposables.icon and brackets that
 * work with trace events while tracing is on.
 */
package app.ui;

import I.IconComposables;

import S.ColorValue;
import S.SolidColor;

import Y.ClosePathNode;
import Y.CurveToNode;
import Y.ImageVector;
import Y.ImageVectorBuilder;
import Y.MoveToNode;
import Y.RelativeCurveToNode;
import Y.RelativeVerticalLineNode;
import Y.VectorDefaults;
import Y.VerticalLineNode;

import T1.PathBuilder;

import I1.IconCache;

import C1.AppIcons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainActivityLambdas implements Function2 {

    /**
     * Each singleton fixes one branch of invoke. Any index above 2, including these and any other
     * value, falls to the default branch, which draws the profile image.
     */
    public static final MainActivityLambdas forumIcon = new MainActivityLambdas(0);
    public static final MainActivityLambdas menuBookIcon = new MainActivityLambdas(1);
    public static final MainActivityLambdas timelineIcon = new MainActivityLambdas(2);
    public static final MainActivityLambdas profileIcon = new MainActivityLambdas(3);

    public final int index;

    public MainActivityLambdas(int index) {
        this.index = index;
    }

    /**
     * arg1 must be the Composer and arg2 a Number carrying the changed flags, or the casts throw
     * ClassCastException. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return switch (index) {
            case 0 -> {
                Composer composer = (Composer) arg1;
                int changed = ((Number) arg2).intValue();
                // When the low two bits of changed equal 2 and the composer reports skipping, the
                // earlier output is kept and the body does not run. For example, changed 6 gives 6
                // & 3 = 2, while changed 1 gives 1 and always draws.
                if (((changed & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The start key matches the one ComposableLambdaHolder gives forumIconLambda.
                    // The end event below sits under the same isTraceInProgress check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-661681689, changed, -1, "org.belromex.app.ComposableSingletons$MainActivityKt.lambda-1.<anonymous> (MainActivity.kt:249)");
                    }
                    // Build the icon once and cache it
                    ImageVector forum = IconCache.forum;
                    // A null field means the icon has not been built yet. After the first build,
                    // every later call goes straight to drawing.
                    if (forum == null) {
                        // The arguments are a name plus a default size and viewport of 24 by 24,
                        // so the coordinates below are in that 24-unit box. The flag after the two
                        // zeros is false here and true only for the MenuBook icon.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Forum", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        SolidColor fill = new SolidColor(ColorValue.defaultColor);
                        // PathBuilder records each command as a node in path.nodes. Relative
                        // commands add to the current point: moveTo(21,6) then
                        // horizontalLineToRelative(-2) reaches (19,6), verticalLineToRelative(9)
                        // reaches (19,15), and lineTo(6,15) moves in absolute coordinates.
                        PathBuilder path = new PathBuilder(1, false);
                        path.moveTo(21.0F, 6.0F);
                        path.horizontalLineToRelative(-2.0F);
                        path.verticalLineToRelative(9.0F);
                        path.lineTo(6.0F, 15.0F);
                        path.verticalLineToRelative(2.0F);
                        path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                        path.horizontalLineToRelative(11.0F);
                        path.lineToRelative(4.0F, 4.0F);
                        path.lineTo(22.0F, 7.0F);
                        path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        // The path is already back at (21,6) here. The last curve starts at
                        // (22,7), and its relative end (-1,-1) lands exactly on the start point.
                        path.close();
                        // The second subpath, traced the same way, runs from (17,12) up to (17,3),
                        // across to (3,2), down to (2,17), and back through (16,13) to (17,12)
                        // before close.
                        path.moveTo(17.0F, 12.0F);
                        path.lineTo(17.0F, 3.0F);
                        path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.lineTo(3.0F, 2.0F);
                        path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                        path.verticalLineToRelative(14.0F);
                        path.lineToRelative(4.0F, -4.0F);
                        path.horizontalLineToRelative(10.0F);
                        path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.close();
                        // Both subpaths go in as one path with one solid fill. build() then turns
                        // the builder into the ImageVector that is cached below.
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        forum = builder.build();
                        IconCache.forum = forum;
                    }
                    // The arguments are the same in all four branches; only the image differs.
                    IconComposables.icon(forum, null, null, 0L, composer, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) arg1;
                int changed = ((Number) arg2).intValue();
                if (((changed & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // This key matches menuBookIconLambda in ComposableLambdaHolder.
                        ComposerKt.traceEventStart(1561790366, changed, -1, "org.belromex.app.ComposableSingletons$MainActivityKt.lambda-2.<anonymous> (MainActivity.kt:255)");
                    }
                    // Build the icon once and cache it
                    ImageVector menuBook = AppIcons.menuBook;
                    if (menuBook == null) {
                        // The true flag, matching the AutoMirrored name, marks this image for
                        // mirroring in right-to-left layouts.
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.MenuBook", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        // The colour is read once and reused for all four fills, so every part of
                        // this icon gets the same colour.
                        long color = ColorValue.defaultColor;
                        SolidColor fill = new SolidColor(color);
                        PathBuilder path = new PathBuilder(1, false);
                        // Outer outline: from (21,5) the relative curves end at (17.5,4.5), (12,6)
                        // and (6.5,4.5). reflectiveCurveTo takes only a second control point and
                        // an end, using the mirror of the previous curve's second control point as
                        // its first, and it ends at (1,6).
                        path.moveTo(21.0F, 5.0F);
                        path.curveToRelative(-1.11F, -0.35F, -2.33F, -0.5F, -3.5F, -0.5F);
                        path.curveToRelative(-1.95F, 0.0F, -4.05F, 0.4F, -5.5F, 1.5F);
                        path.curveToRelative(-1.45F, -1.1F, -3.55F, -1.5F, -5.5F, -1.5F);
                        path.reflectiveCurveTo(2.45F, 4.9F, 1.0F, 6.0F);
                        path.verticalLineToRelative(14.65F);
                        path.curveToRelative(0.0F, 0.25F, 0.25F, 0.5F, 0.5F, 0.5F);
                        path.curveToRelative(0.1F, 0.0F, 0.15F, -0.05F, 0.25F, -0.05F);
                        path.curveTo(3.1F, 20.45F, 5.05F, 20.0F, 6.5F, 20.0F);
                        path.curveToRelative(1.95F, 0.0F, 4.05F, 0.4F, 5.5F, 1.5F);
                        path.curveToRelative(1.35F, -0.85F, 3.8F, -1.5F, 5.5F, -1.5F);
                        path.curveToRelative(1.65F, 0.0F, 3.35F, 0.3F, 4.75F, 1.05F);
                        path.curveToRelative(0.1F, 0.05F, 0.15F, 0.05F, 0.25F, 0.05F);
                        path.curveToRelative(0.25F, 0.0F, 0.5F, -0.25F, 0.5F, -0.5F);
                        // verticalLineTo is absolute: from (23,20.6) it goes straight to y = 6,
                        // and the curve after it ends at (21,5), the start point.
                        path.verticalLineTo(6.0F);
                        path.curveTo(22.4F, 5.55F, 21.75F, 5.25F, 21.0F, 5.0F);
                        path.close();
                        // The second subpath runs from (21,18.5) to (17.5,18) and (12,19.5), up to
                        // y = 8, then over (17.5,6.5) to (21,7) and down to y = 18.5, where it
                        // closes.
                        path.moveTo(21.0F, 18.5F);
                        path.curveToRelative(-1.1F, -0.35F, -2.3F, -0.5F, -3.5F, -0.5F);
                        path.curveToRelative(-1.7F, 0.0F, -4.15F, 0.65F, -5.5F, 1.5F);
                        path.verticalLineTo(8.0F);
                        path.curveToRelative(1.35F, -0.85F, 3.8F, -1.5F, 5.5F, -1.5F);
                        path.curveToRelative(1.2F, 0.0F, 2.4F, 0.15F, 3.5F, 0.5F);
                        path.verticalLineTo(18.5F);
                        path.close();
                        // Each addPath call adds a separate path with its own SolidColor, so the
                        // three node lists below become three more paths after this one.
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        SolidColor fill1 = new SolidColor(color);
                        // These lists are built from node objects directly instead of through
                        // PathBuilder, and 32 is only the starting capacity. This one runs from
                        // (17.5,10.5) to (20,10.76), up to y = 9.24, curves to (17.5,9), on to
                        // (13,9.83), down 1.66 to (13,11.49), and back to (17.5,10.5).
                        ArrayList list = new ArrayList<>(32);
                        list.add(new MoveToNode(17.5F, 10.5F));
                        list.add(new RelativeCurveToNode(0.88F, 0.0F, 1.73F, 0.09F, 2.5F, 0.26F));
                        list.add(new VerticalLineNode(9.24F));
                        list.add(new CurveToNode(19.21F, 9.09F, 18.36F, 9.0F, 17.5F, 9.0F));
                        list.add(new RelativeCurveToNode(-1.7F, 0.0F, -3.24F, 0.29F, -4.5F, 0.83F));
                        list.add(new RelativeVerticalLineNode(1.66F));
                        list.add(new CurveToNode(14.13F, 10.85F, 15.7F, 10.5F, 17.5F, 10.5F));
                        // ClosePathNode.INSTANCE is one shared object, appended to all three
                        // lists.
                        ClosePathNode close = ClosePathNode.INSTANCE;
                        list.add(close);
                        ImageVectorBuilder.addPath(builder, list, fill1);
                        SolidColor fill2 = new SolidColor(color);
                        ArrayList list1 = new ArrayList<>(32);
                        // This path runs from (13,12.49) down to (13,14.15), over to (17.5,13.16)
                        // and (20,13.42), up to y = 11.9, and back through (17.5,11.66) to the
                        // start.
                        list1.add(new MoveToNode(13.0F, 12.49F));
                        list1.add(new RelativeVerticalLineNode(1.66F));
                        list1.add(new RelativeCurveToNode(1.13F, -0.64F, 2.7F, -0.99F, 4.5F, -0.99F));
                        list1.add(new RelativeCurveToNode(0.88F, 0.0F, 1.73F, 0.09F, 2.5F, 0.26F));
                        list1.add(new VerticalLineNode(11.9F));
                        list1.add(new RelativeCurveToNode(-0.79F, -0.15F, -1.64F, -0.24F, -2.5F, -0.24F));
                        list1.add(new CurveToNode(15.8F, 11.66F, 14.26F, 11.96F, 13.0F, 12.49F));
                        list1.add(close);
                        ImageVectorBuilder.addPath(builder, list1, fill2);
                        SolidColor fill3 = new SolidColor(color);
                        ArrayList list2 = new ArrayList<>(32);
                        // This path runs from (17.5,14.33) to (13,15.16), down to (13,16.82), over
                        // to (17.5,15.83) and (20,16.09), up 1.52 to (20,14.57), and back to the
                        // start.
                        list2.add(new MoveToNode(17.5F, 14.33F));
                        list2.add(new RelativeCurveToNode(-1.7F, 0.0F, -3.24F, 0.29F, -4.5F, 0.83F));
                        list2.add(new RelativeVerticalLineNode(1.66F));
                        list2.add(new RelativeCurveToNode(1.13F, -0.64F, 2.7F, -0.99F, 4.5F, -0.99F));
                        list2.add(new RelativeCurveToNode(0.88F, 0.0F, 1.73F, 0.09F, 2.5F, 0.26F));
                        list2.add(new RelativeVerticalLineNode(-1.52F));
                        list2.add(new CurveToNode(19.21F, 14.41F, 18.36F, 14.33F, 17.5F, 14.33F));
                        list2.add(close);
                        ImageVectorBuilder.addPath(builder, list2, fill3);
                        menuBook = builder.build();
                        // This icon is cached in AppIcons, while the forum and timeline branches
                        // use IconCache.
                        AppIcons.menuBook = menuBook;
                    }
                    IconComposables.icon(menuBook, null, null, 0L, composer, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                Composer composer = (Composer) arg1;
                int changed = ((Number) arg2).intValue();
                if (((changed & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // This key matches timelineIconLambda in ComposableLambdaHolder.
                        ComposerKt.traceEventStart(1639911455, changed, -1, "org.belromex.app.ComposableSingletons$MainActivityKt.lambda-3.<anonymous> (MainActivity.kt:261)");
                    }
                    // Build the icon once and cache it
                    ImageVector timeline = IconCache.timeline;
                    if (timeline == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Timeline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        SolidColor fill = new SolidColor(ColorValue.defaultColor);
                        PathBuilder path = new PathBuilder(1, false);
                        // The shape is one closed subpath. Pairs of 2-unit curves, such as (17,14)
                        // to (15,16) and then reflected to (13,14), round each joint. Straight
                        // lineToRelative steps, such as (20.49,9.93) to (16.93,13.48), link one
                        // joint to the next.
                        path.moveTo(23.0F, 8.0F);
                        path.curveToRelative(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
                        path.curveToRelative(-0.18F, 0.0F, -0.35F, -0.02F, -0.51F, -0.07F);
                        path.lineToRelative(-3.56F, 3.55F);
                        path.curveTo(16.98F, 13.64F, 17.0F, 13.82F, 17.0F, 14.0F);
                        path.curveToRelative(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
                        path.reflectiveCurveToRelative(-2.0F, -0.9F, -2.0F, -2.0F);
                        path.curveToRelative(0.0F, -0.18F, 0.02F, -0.36F, 0.07F, -0.52F);
                        path.lineToRelative(-2.55F, -2.55F);
                        path.curveTo(10.36F, 10.98F, 10.18F, 11.0F, 10.0F, 11.0F);
                        // reflectiveCurveToRelative places its end relative to the current point,
                        // so from (10,11) this lands at (9.48,10.93).
                        path.reflectiveCurveToRelative(-0.36F, -0.02F, -0.52F, -0.07F);
                        path.lineToRelative(-4.55F, 4.56F);
                        path.curveTo(4.98F, 15.65F, 5.0F, 15.82F, 5.0F, 16.0F);
                        path.curveToRelative(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
                        path.reflectiveCurveToRelative(-2.0F, -0.9F, -2.0F, -2.0F);
                        path.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
                        path.curveToRelative(0.18F, 0.0F, 0.35F, 0.02F, 0.51F, 0.07F);
                        path.lineToRelative(4.56F, -4.55F);
                        path.curveTo(8.02F, 9.36F, 8.0F, 9.18F, 8.0F, 9.0F);
                        path.curveToRelative(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
                        path.reflectiveCurveToRelative(2.0F, 0.9F, 2.0F, 2.0F);
                        path.curveToRelative(0.0F, 0.18F, -0.02F, 0.36F, -0.07F, 0.52F);
                        path.lineToRelative(2.55F, 2.55F);
                        path.curveTo(14.64F, 12.02F, 14.82F, 12.0F, 15.0F, 12.0F);
                        path.reflectiveCurveToRelative(0.36F, 0.02F, 0.52F, 0.07F);
                        path.lineToRelative(3.55F, -3.56F);
                        path.curveTo(19.02F, 8.35F, 19.0F, 8.18F, 19.0F, 8.0F);
                        path.curveToRelative(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
                        // This ends at (23,8), the moveTo point, so close adds no visible segment.
                        path.reflectiveCurveTo(23.0F, 6.9F, 23.0F, 8.0F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        timeline = builder.build();
                        IconCache.timeline = timeline;
                    }
                    IconComposables.icon(timeline, null, null, 0L, composer, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                yield Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) arg1;
                int changed = ((Number) arg2).intValue();
                if (((changed & 3) == 2) && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // This key matches profileIconLambda in ComposableLambdaHolder.
                        ComposerKt.traceEventStart(1718032544, changed, -1, "org.belromex.app.ComposableSingletons$MainActivityKt.lambda-4.<anonymous> (MainActivity.kt:267)");
                    }
                    // There is no cache check here: whatever AppIcons.contentIcon() returns is
                    // drawn on every call that is not skipped.
                    IconComposables.icon(AppIcons.contentIcon(), null, null, 0L, composer, 48, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                yield Unit.INSTANCE;
            }
        };
    }
}
