/*
 * Renders the small fixed pieces of the chat, journal, profile and voice-call screens: icons with
 * localized descriptions, and single text labels. Each static instance carries an index, and
 * invoke switches on it, so thirteen bodies share one class. The holder classes in this package
 * wrap these instances. Three bodies build their vector on first use and store it in an AppIcons
 * field, which later runs reuse. Each body runs in the same order: the skip check, an optional
 * trace start, any content, then the matching trace end.
 */
package app.ui2;

import material.AppText;
import material.ColorScheme;
import material.ColorSchemeLocals;
import material.IconComposables;
import shared.IconCache;
import graphics.ColorValue;
import graphics.SolidColor;
import components.FormComposables;
import support.PathBuilder;
import vector.ClosePathNode;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.LineToNode;
import vector.MoveToNode;
import vector.RelativeLineToNode;
import vector.VectorDefaults;
import icons.AppIcons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// ComposableSingletons$...Kt.lambda-*.<anonymous> classes.
public final class SingletonLambda implements Function2 {

    /**
     * Each constant fixes its index when the class initializes. Indexes 0 to 11 reach the matching
     * case in invoke. voiceCallIcon's 12, like any value outside 0 to 11, reaches the default
     * branch.
     */
    public static final SingletonLambda chatArrowDownIcon = new SingletonLambda(0);
    public static final SingletonLambda callIcon = new SingletonLambda(1);
    public static final SingletonLambda chatIconOne = new SingletonLambda(2);
    public static final SingletonLambda chatTextOne = new SingletonLambda(3);
    public static final SingletonLambda chatTextTwo = new SingletonLambda(4);
    public static final SingletonLambda journalLambdaOne = new SingletonLambda(5);
    public static final SingletonLambda journalLambdaTwo = new SingletonLambda(6);
    public static final SingletonLambda journalBackIcon = new SingletonLambda(7);
    public static final SingletonLambda profileLambdaOne = new SingletonLambda(8);
    public static final SingletonLambda profileLambdaTwo = new SingletonLambda(9);
    public static final SingletonLambda profileLambdaThree = new SingletonLambda(10);
    public static final SingletonLambda profileLambdaFour = new SingletonLambda(11);
    public static final SingletonLambda voiceCallIcon = new SingletonLambda(12);

    /**
     * Set once in the constructor and never changed, so a given instance always renders the same
     * body.
     */
    public final int index;

    public SingletonLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                // Each branch uses the same skip rule: when the low two bits of the changed value
                // equal 2 and the composer is skipping, the group is skipped and its previous
                // output kept. For example, it = 6 gives 6 & 3 = 2 and may skip, while 0, 1 or 3
                // never match and the body runs. No trace starts on this path, so none is ended.
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    // Tracing is optional. Each traceEventStart in this class is paired with a
                    // traceEventEnd under the same check before its branch returns.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-416754315, it, -1, "org.belromex.app.ui.ComposableSingletons$ChatScreenKt.lambda-2.<anonymous> (ChatScreen.kt:260)");
                    }

                    // The arrow-down vector is built lazily. A null AppIcons field means it has
                    // not been stored yet; once it is stored, later runs skip the construction
                    // below.
                    ImageVector icon = AppIcons.keyboardArrowDown;
                    if (icon == null) {
                        // Every path coordinate below falls between 0 and 24, the range set by the
                        // four 24.0F arguments.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.KeyboardArrowDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        SolidColor fill = new SolidColor(ColorValue.black);
                        ArrayList nodes = new ArrayList(32);
                        // Traced from the start point: (7.41, 8.59) to (12, 13.17), relative
                        // (4.59, -4.58) to (16.59, 8.59), to (18, 10), relative (-6, 6) to (12,
                        // 16), relative (-6, -6) to (6, 10), then relative (1.41, -1.41) back to
                        // (7.41, 8.59). This gives a downward chevron, and the close joins a point
                        // the path has already reached.
                        nodes.add(new MoveToNode(7.41F, 8.59F));
                        nodes.add(new LineToNode(12.0F, 13.17F));
                        nodes.add(new RelativeLineToNode(4.59F, -4.58F));
                        nodes.add(new LineToNode(18.0F, 10.0F));
                        nodes.add(new RelativeLineToNode(-6.0F, 6.0F));
                        nodes.add(new RelativeLineToNode(-6.0F, -6.0F));
                        nodes.add(new RelativeLineToNode(1.41F, -1.41F));
                        nodes.add(ClosePathNode.INSTANCE);
                        // Adds the node list as one path filled with solid black, before build()
                        // produces the ImageVector.
                        ImageVectorBuilder.addPath(builder, nodes, fill);
                        icon = builder.build();
                        // Writing the vector back means later runs find a non-null field and skip
                        // the build.
                        AppIcons.keyboardArrowDown = icon;
                    }

                    // Every run, including the one that just built the vector, draws it with a
                    // content description looked up from a string resource through the composer.
                    IconComposables.icon(icon, FormComposables.stringResource(composer, 2131361816), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 1: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-619006066, it, -1, "org.belromex.app.ui.ComposableSingletons$ChatScreenKt.lambda-3.<anonymous> (ChatScreen.kt:381)");
                    }

                    // Uses the same lazy pattern as index 0, cached in AppIcons.call. Here the
                    // outline is built with PathBuilder commands, and their accumulated nodes are
                    // handed to addPath.
                    ImageVector icon = AppIcons.call;
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Call", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        SolidColor fill = new SolidColor(ColorValue.black);
                        PathBuilder path = new PathBuilder(1, false);
                        // The outline starts at (20.01, 15.38). The absolute curveTo at the lower
                        // left ends at (20.01, 21), and the next relative curve ends at (21,
                        // 19.82). The vertical step of -3.45 reaches (21, 16.37), and the last
                        // relative curve by (-0.99, -0.99) returns to (20.01, 15.38) before close.
                        path.moveTo(20.01F, 15.38F);
                        path.curveToRelative(-1.23F, 0.0F, -2.42F, -0.2F, -3.53F, -0.56F);
                        path.curveToRelative(-0.35F, -0.12F, -0.74F, -0.03F, -1.01F, 0.24F);
                        path.lineToRelative(-1.57F, 1.97F);
                        path.curveToRelative(-2.83F, -1.35F, -5.48F, -3.9F, -6.89F, -6.83F);
                        path.lineToRelative(1.95F, -1.66F);
                        path.curveToRelative(0.27F, -0.28F, 0.35F, -0.67F, 0.24F, -1.02F);
                        path.curveToRelative(-0.37F, -1.11F, -0.56F, -2.3F, -0.56F, -3.53F);
                        path.curveToRelative(0.0F, -0.54F, -0.45F, -0.99F, -0.99F, -0.99F);
                        path.horizontalLineTo(4.19F);
                        path.curveTo(3.65F, 3.0F, 3.0F, 3.24F, 3.0F, 3.99F);
                        path.curveTo(3.0F, 13.28F, 10.73F, 21.0F, 20.01F, 21.0F);
                        path.curveToRelative(0.71F, 0.0F, 0.99F, -0.63F, 0.99F, -1.18F);
                        path.verticalLineToRelative(-3.45F);
                        path.curveToRelative(0.0F, -0.54F, -0.45F, -0.99F, -0.99F, -0.99F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        AppIcons.call = icon;
                    }

                    // Drawn with its own localized description, resolved on every run as in index
                    // 0.
                    IconComposables.icon(icon, FormComposables.stringResource(composer, 2131362033), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 2: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(218346196, it, -1, "org.belromex.app.ui.ComposableSingletons$ChatScreenKt.lambda-4.<anonymous> (ChatScreen.kt:385)");
                    }

                    // Nothing is built here: the vector comes from IconCache.actionIcon() on each
                    // run. Index 6 uses the same source without a description.
                    IconComposables.icon(IconCache.actionIcon(), FormComposables.stringResource(composer, 2131361817), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 3: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(773052620, it, -1, "org.belromex.app.ui.ComposableSingletons$ChatScreenKt.lambda-5.<anonymous> (ChatScreen.kt:392)");
                    }

                    // Indexes 3 and 4 each render one text label and differ only in string
                    // resource and trace key. The other visible arguments are null, zero or false.
                    AppText.text(FormComposables.stringResource(composer, 2131362005), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 4: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-210840715, it, -1, "org.belromex.app.ui.ComposableSingletons$ChatScreenKt.lambda-6.<anonymous> (ChatScreen.kt:396)");
                    }

                    AppText.text(FormComposables.stringResource(composer, 2131361992), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 5: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1540046835, it, -1, "org.belromex.app.ui.ComposableSingletons$JournalScreenKt.lambda-1.<anonymous> (JournalScreen.kt:79)");
                    }

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 6: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1284948204, it, -1, "org.belromex.app.ui.ComposableSingletons$JournalScreenKt.lambda-2.<anonymous> (JournalScreen.kt:205)");
                    }

                    // Same vector source as index 2, but drawn with no content description and a
                    // tint taken from the theme.
                    ImageVector icon = IconCache.actionIcon();
                    if (ComposerKt.isTraceInProgress()) {
                        // A nested trace span around reading the colour scheme. The traceEventEnd
                        // right after the read closes it, before the outer span closes at the end
                        // of the branch.
                        ComposerKt.traceEventStart(-561618718, 0, -1, "androidx.compose.material3.MaterialTheme.<get-colorScheme> (MaterialTheme.kt:83)");
                    }

                    // Reading the ColorScheme through composer.consume ties this branch to the
                    // nearest provided value. A different scheme supplied higher in the tree
                    // therefore changes the iconTint used here.
                    ColorScheme colors = (ColorScheme)composer.consume(ColorSchemeLocals.localColorScheme);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    // The icon takes iconTint and a null description, unlike every other icon
                    // branch in this class.
                    IconComposables.icon(icon, null, null, colors.iconTint, composer, 48, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 7: {
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1289145911, it, -1, "org.belromex.app.ui.ComposableSingletons$JournalScreenKt.lambda-3.<anonymous> (JournalScreen.kt:528)");
                    }

                    // Uses the same lazy build as index 0, cached in AppIcons.arrowBack.
                    ImageVector icon = AppIcons.arrowBack;
                    if (icon == null) {
                        // The boolean argument is true here and false for indexes 0 and 1,
                        // matching the AutoMirrored prefix in the vector name.
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                        int fillType = VectorDefaults.defaultFillType;
                        SolidColor fill = new SolidColor(ColorValue.black);
                        PathBuilder path = new PathBuilder(1, false);
                        // Traced: start (20, 11), horizontal to (7.83, 11), relative (5.59, -5.59)
                        // to (13.42, 5.41), to (12, 4), relative (-8, 8) to (4, 12), relative (8,
                        // 8) to (12, 20), relative (1.41, -1.41) to (13.41, 18.59), to (7.83, 13),
                        // horizontal to (20, 13), then up 2 to (20, 11), the start point, before
                        // close.
                        path.moveTo(20.0F, 11.0F);
                        path.horizontalLineTo(7.83F);
                        path.lineToRelative(5.59F, -5.59F);
                        path.lineTo(12.0F, 4.0F);
                        path.lineToRelative(-8.0F, 8.0F);
                        path.lineToRelative(8.0F, 8.0F);
                        path.lineToRelative(1.41F, -1.41F);
                        path.lineTo(7.83F, 13.0F);
                        path.horizontalLineTo(20.0F);
                        path.verticalLineToRelative(-2.0F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.nodes, fill);
                        icon = builder.build();
                        AppIcons.arrowBack = icon;
                    }

                    // Described by its own localized string, resolved on each run.
                    IconComposables.icon(icon, FormComposables.stringResource(composer, 2131361937), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 8: {
                Composer composer = (Composer)object;
                int it = ((Number) object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1625844652, it, -1, "org.belromex.app.ui.ComposableSingletons$ProfileScreenKt.lambda-3.<anonymous> (ProfileScreen.kt:381)");
                    }

                    // Indexes 8 to 11 each render a single text label the same way as indexes 3
                    // and 4, differing only in string resource id and trace key.
                    AppText.text(FormComposables.stringResource(composer, 2131361968), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 9: {
                Composer composer = (Composer) object;
                int it = ((Number) object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1439135172, it, -1, "org.belromex.app.ui.ComposableSingletons$ProfileScreenKt.lambda-4.<anonymous> (ProfileScreen.kt:393)");
                    }

                    AppText.text(FormComposables.stringResource(composer, 2131361967), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 10: {
                Composer composer = (Composer) object;
                int it = ((Number) object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(810171725, it, -1, "org.belromex.app.ui.ComposableSingletons$ProfileScreenKt.lambda-7.<anonymous> (ProfileScreen.kt:423)");
                    }

                    AppText.text(FormComposables.stringResource(composer, 2131361975), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            case 11: {
                Composer composer = (Composer) object;
                int it = ((Number) object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-731654567, it, -1, "org.belromex.app.ui.ComposableSingletons$ProfileScreenKt.lambda-9.<anonymous> (ProfileScreen.kt:546)");
                    }

                    AppText.text(FormComposables.stringResource(composer, 2131361958), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
            }
            default:
                Composer composer = (Composer)object;
                int it = ((Number)object2).intValue();
                if ((it & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1376138978, it, -1, "org.belromex.app.ui.ComposableSingletons$VoiceCallScreenKt.lambda-1.<anonymous> (VoiceCallScreen.kt:170)");
                    }

                    // The default branch serves index 12 and any unlisted value. It draws
                    // IconCache.voiceCallIcon() with a localized description.
                    IconComposables.icon(IconCache.voiceCallIcon(), FormComposables.stringResource(composer, 2131362027), null, 0L, composer, 0, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    return unit;
                }
        }
    }
}
