/*
 * Composes the body of a profile screen as a function object that the Compose runtime calls with a
 * composer and change flags. It emits a scrolling column, then a title, a header built from
 * userName and nameState, and five rows for name, date, settings, password and logout, followed by
 * a spacer, a status section and a footer. The row icons are built on first use and kept in static
 * fields, so later compositions reuse them. Name, date and status clicks are remembered
 * ScreenStateAction instances bound to dialog state holders, while the settings, password and
 * logout rows forward the constructor callbacks unchanged.
 */
package app.ui2

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import app.ui.ScreenStateAction
import appicons.AppIcons
import cache.ComposeCache
import columns.Arrangements
import columns.ColumnPolicies
import columns.LayoutHelpers
import forms.FormComposables
import graphics.Colors
import graphics.FillBrush
import iconcache.IconCache
import java.util.ArrayList
import mirroredicons.MirroredIcons
import app.layout.ComposeNodes
import paths.VectorPath
import theme.AppText
import theme.TypographyLocals
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierHelper
import vector.CloseNode
import vector.HorizontalToNode
import vector.MoveToNode
import vector.RelativeLineToNode
import vector.RelativeVerticalToNode
import vector.VectorBuilder
import vector.VectorDefaults

/**
 * Of the state holders, only nameState, dateState and loadingState are read during composition, so
 * changes to them drive recomposition here. nameDialogState, dateDialogState and logoutDialogState
 * are never read in this class; each is only handed to a ScreenStateAction.
 */
class ProfileContent(
    val userName: String,
    val onSettingsClick: () -> Unit,
    val onPasswordClick: () -> Unit,
    val onLogoutClick: () -> Unit,
    val nameState: MutableState<String?>,
    val nameDialogState: MutableState<Boolean>,
    val dateState: MutableState<String?>,
    val dateDialogState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val logoutDialogState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    /**
     * Worked example: with changed = 2 and composer.skipping true, the body is skipped. With
     * changed = 0, 0 and 3 gives 0, which is not 2, so the full body runs. With changed = 2 but
     * the composer not skipping, the body also runs.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed carry the "changed" flags. A value of 2 means no parameter
        // changed, so when the composer is also skipping, the whole body is bypassed via
        // skipToGroupEnd.
        if ((changed and 3) != 2 || !composer.skipping) {
            // This trace start is paired with the traceEventEnd near the end of the body. Both are
            // guarded by the same isTraceInProgress check, so a trace that starts here is closed
            // on the same path.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1666437423,
                    changed,
                    -1,
                    "org.belromex.app.ui.ProfileScreen.<anonymous> (ProfileScreen.kt:171)"
                )
            }
            // Used only by the spacer after the last row.
            val modifierCompanion = ModifierCompanion.INSTANCE
            // Full-size, vertically scrolling column with 24 padding on both axes
            val scrollModifier = FormComposables.verticalScroll(
                LayoutHelpers.modifierOf(androidx.compose.foundation.layout.c_2.c),
                FormComposables.rememberScrollState(composer)
            )
            // The same 24 value pads the column on both axes and is passed again to the spacer
            // modifier.
            val padding = 24f
            val paddedModifier = androidx.compose.foundation.layout.a_2.i(scrollModifier, padding, padding)
            // Children are spaced 20 apart and aligned to the start edge.
            val vertical = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(20f), Alignments.start, composer, 6)
            // The key hash, the composition locals and the materialized modifier are captured
            // before the node starts, then written onto the node below.
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val modifierMaterialize = ModifierHelper.materialize(composer, paddedModifier)
            val columnNodeFactory = ComposeNodes.nodeConstructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // On first composition a new column node is created; on later passes the existing node
            // is reused. Every emit between here and endNode becomes a child of this column, so
            // the endNode call must stay balanced with this start.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnNodeFactory)
            } else {
                composer.useNode()
            }
            // The measure policy and locals are pushed onto the column node through this updater
            // before its modifier is set.
            val columnComposer = Updater.constructor_impl(composer)
            Updater.set_impl_2(columnComposer, vertical, ComposeNodes.setMeasurePolicy)
            Updater.set_impl_2(columnComposer, currentCompositionLocalMap, ComposeNodes.setCompositionLocals)
            val columnSetCompositeKeyHash = ComposeNodes.setCompositeKeyHash
            // The key hash is written only when the node is new or the remembered hash differs,
            // which avoids rewriting it on every recomposition.
            if (columnComposer.inserting || columnComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeCache.updateCompositeKeyHash(
                    currentCompositeKeyHash,
                    columnComposer,
                    currentCompositeKeyHash,
                    columnSetCompositeKeyHash
                )
            }
            Updater.set_impl_2(columnComposer, modifierMaterialize, ComposeNodes.setModifier)
            val title = FormComposables.stringResource(composer, 2131361973)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -942794935,
                    0,
                    -1,
                    "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:91)"
                )
            }
            // The typography is read from a composition local, between its own trace start and
            // end.
            val typography = composer.consume(TypographyLocals.localTypography)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            AppText.text(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                typography.titleStyle, composer, 0, 0, 65534
            )
            // Reading nameState here subscribes this composition to it, so a new name updates the
            // header.
            val nameValue = nameState.value
            ProfileComposables.profileHeader(userName, nameValue, composer, 0)

            // Icons are built once and cached in static fields
            var personIcon = AppIcons.person
            if (personIcon == null) {
                // Each icon uses a 24 by 24 size and viewport, so the path coordinates below are
                // in 0 to 24 units.
                val builder = VectorBuilder("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = VectorDefaults.fillType
                val brush = FillBrush(Colors.black)
                val path = VectorPath(1, false)
                // The first subpath traces a circle of radius 4 centered at (12, 8). The second
                // traces a base from y = 14 down to y = 20 that is 16 wide.
                path.moveTo(12.0f, 12.0f)
                path.curveToRelative(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                path.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
                path.reflectiveCurveToRelative(-4.0f, 1.79f, -4.0f, 4.0f)
                path.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                path.close()
                path.moveTo(12.0f, 14.0f)
                path.curveToRelative(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(16.0f)
                path.verticalLineToRelative(-2.0f)
                path.curveToRelative(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, brush)
                personIcon = builder.build()
                AppIcons.person = personIcon
            }
            val nameLabel = FormComposables.stringResource(composer, 2131361966)
            // On first composition the remembered slot holds Empty, so the action is created and
            // stored. Later passes return the same instance, which keeps the click callback stable
            // across recompositions. The group must be closed by the matching endReplaceGroup.
            composer.startReplaceGroup(1513737573)
            var nameClick = composer.rememberedValue()
            val companion = Composer.Companion
            if (nameClick == companion.Empty) {
                nameClick = ScreenStateAction(nameDialogState, 15)
                composer.updateRememberedValue(nameClick)
            }
            val onNameClick = nameClick as () -> Unit
            composer.endReplaceGroup()
            // The row shows userName as its value, while the header above received the current
            // nameState value.
            ProfileComposables.profileRow(personIcon, nameLabel, userName, onNameClick, composer, 3072)

            // The outer ring is built with the path builder. The clock hands are added as a second
            // path from an explicit node list, with their own brush.
            var scheduleIcon = IconCache.schedule
            if (scheduleIcon == null) {
                val builder = VectorBuilder("Filled.Schedule", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = VectorDefaults.fillType
                val black = Colors.black
                val brush = FillBrush(black)
                val path = VectorPath(1, false)
                path.moveTo(11.99f, 2.0f)
                path.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                path.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                path.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                path.close()
                path.moveTo(12.0f, 20.0f)
                path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, brush)
                val handsBrush = FillBrush(black)
                // The hand nodes start at (12.5, 7), run down 6, then go diagonally and close.
                val list = ArrayList<Any>(32)
                list.add(MoveToNode(12.5f, 7.0f))
                list.add(HorizontalToNode(11.0f))
                list.add(RelativeVerticalToNode(6.0f))
                list.add(RelativeLineToNode(5.25f, 3.15f))
                list.add(RelativeLineToNode(0.75f, -1.23f))
                list.add(RelativeLineToNode(-4.5f, -2.67f))
                list.add(CloseNode.INSTANCE)
                VectorBuilder.addPath(builder, list, handsBrush)
                scheduleIcon = builder.build()
                IconCache.schedule = scheduleIcon
            }
            val dateLabel = FormComposables.stringResource(composer, 2131361974)
            // A null date falls back to a string resource. A non-null date is passed through
            // ProfileComposables.formatDate. Example: dateValue = null gives formattedDate = null,
            // so dateText becomes the fallback string.
            val dateValue = dateState.value
            val formattedDate: String?
            if (dateValue != null) {
                formattedDate = ProfileComposables.formatDate(dateValue)
            } else {
                formattedDate = null
            }
            composer.startReplaceGroup(1513743945)
            val dateText = formattedDate ?: FormComposables.stringResource(composer, 2131361977)
            // The value returned here is handled like a remembered slot: Empty means no action has
            // been stored yet, so one is created and saved.
            var dateClick = ComposeCache.restartReplaceGroup(composer, 1513747651)
            if (dateClick == companion.Empty) {
                dateClick = ScreenStateAction(dateDialogState, 16)
                composer.updateRememberedValue(dateClick)
            }
            val onDateClick = dateClick as () -> Unit
            composer.endReplaceGroup()
            ProfileComposables.profileRow(scheduleIcon, dateLabel, dateText, onDateClick, composer, 3072)

            // The settings icon is an outer toothed outline plus an inner circle of radius 3.6
            // centered at (12, 12).
            var settingsIcon = AppIcons.settings
            if (settingsIcon == null) {
                val builder = VectorBuilder("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = VectorDefaults.fillType
                val brush = FillBrush(Colors.black)
                val path = VectorPath(1, false)
                path.moveTo(19.14f, 12.94f)
                path.curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                path.curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                path.lineToRelative(2.03f, -1.58f)
                path.curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                path.lineToRelative(-1.92f, -3.32f)
                path.curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                path.lineToRelative(-2.39f, 0.96f)
                path.curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                path.lineTo(14.4f, 2.81f)
                path.curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                path.horizontalLineToRelative(-3.84f)
                path.curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                path.lineTo(9.25f, 5.35f)
                path.curveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                path.lineTo(5.24f, 5.33f)
                path.curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                path.lineTo(2.74f, 8.87f)
                path.curveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                path.lineToRelative(2.03f, 1.58f)
                path.curveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                path.reflectiveCurveToRelative(0.02f, 0.64f, 0.07f, 0.94f)
                path.lineToRelative(-2.03f, 1.58f)
                path.curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                path.lineToRelative(1.92f, 3.32f)
                path.curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                path.lineToRelative(2.39f, -0.96f)
                path.curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                path.lineToRelative(0.36f, 2.54f)
                path.curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                path.horizontalLineToRelative(3.84f)
                path.curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                path.lineToRelative(0.36f, -2.54f)
                path.curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                path.lineToRelative(2.39f, 0.96f)
                path.curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                path.lineToRelative(1.92f, -3.32f)
                path.curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                path.lineTo(19.14f, 12.94f)
                path.close()
                path.moveTo(12.0f, 15.6f)
                path.curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                path.reflectiveCurveToRelative(1.62f, -3.6f, 3.6f, -3.6f)
                path.reflectiveCurveToRelative(3.6f, 1.62f, 3.6f, 3.6f)
                path.reflectiveCurveTo(13.98f, 15.6f, 12.0f, 15.6f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, brush)
                settingsIcon = builder.build()
                AppIcons.settings = settingsIcon
            }
            // No remember step is needed here because onSettingsClick is a constructor field,
            // which gives the row the same reference on each pass. The same holds for the password
            // and logout rows.
            ProfileComposables.profileRow(
                settingsIcon,
                FormComposables.stringResource(composer, 2131362005),
                FormComposables.stringResource(composer, 2131361971),
                onSettingsClick,
                composer,
                0
            )

            // The lock icon is built from four subpaths: the body, the shackle, the inner
            // rectangle and a keyhole circle of radius 2 centered at (12, 15).
            var lockIcon = IconCache.lock
            if (lockIcon == null) {
                val builder = VectorBuilder("Outlined.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = VectorDefaults.fillType
                val brush = FillBrush(Colors.black)
                val path = VectorPath(1, false)
                path.moveTo(18.0f, 8.0f)
                path.horizontalLineToRelative(-1.0f)
                path.lineTo(17.0f, 6.0f)
                path.curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                path.reflectiveCurveTo(7.0f, 3.24f, 7.0f, 6.0f)
                path.verticalLineToRelative(2.0f)
                path.lineTo(6.0f, 8.0f)
                path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.verticalLineToRelative(10.0f)
                path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.horizontalLineToRelative(12.0f)
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.lineTo(20.0f, 10.0f)
                path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.close()
                path.moveTo(9.0f, 6.0f)
                path.curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f)
                path.reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f)
                path.verticalLineToRelative(2.0f)
                path.lineTo(9.0f, 8.0f)
                path.lineTo(9.0f, 6.0f)
                path.close()
                path.moveTo(18.0f, 20.0f)
                path.lineTo(6.0f, 20.0f)
                path.lineTo(6.0f, 10.0f)
                path.horizontalLineToRelative(12.0f)
                path.verticalLineToRelative(10.0f)
                path.close()
                path.moveTo(12.0f, 17.0f)
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                path.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                path.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, brush)
                lockIcon = builder.build()
                IconCache.lock = lockIcon
            }
            ProfileComposables.profileRow(
                lockIcon,
                FormComposables.stringResource(composer, 2131361951),
                FormComposables.stringResource(composer, 2131361952),
                onPasswordClick,
                composer,
                0
            )

            var exitIcon = MirroredIcons.exitToApp
            if (exitIcon == null) {
                // Unlike the other icon builders, this one passes true in the flag position where
                // the others pass false.
                val builder = VectorBuilder("AutoMirrored.Filled.ExitToApp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                val fillType = VectorDefaults.fillType
                val brush = FillBrush(Colors.black)
                val path = VectorPath(1, false)
                path.moveTo(10.09f, 15.59f)
                path.lineTo(11.5f, 17.0f)
                path.lineToRelative(5.0f, -5.0f)
                path.lineToRelative(-5.0f, -5.0f)
                path.lineToRelative(-1.41f, 1.41f)
                path.lineTo(12.67f, 11.0f)
                path.horizontalLineTo(3.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(9.67f)
                path.lineToRelative(-2.58f, 2.59f)
                path.close()
                path.moveTo(19.0f, 3.0f)
                path.horizontalLineTo(5.0f)
                path.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.verticalLineToRelative(4.0f)
                path.horizontalLineToRelative(2.0f)
                path.verticalLineTo(5.0f)
                path.horizontalLineToRelative(14.0f)
                path.verticalLineToRelative(14.0f)
                path.horizontalLineTo(5.0f)
                path.verticalLineToRelative(-4.0f)
                path.horizontalLineTo(3.0f)
                path.verticalLineToRelative(4.0f)
                path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.horizontalLineToRelative(14.0f)
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.verticalLineTo(5.0f)
                path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, brush)
                exitIcon = builder.build()
                MirroredIcons.exitToApp = exitIcon
            }
            ProfileComposables.profileRow(
                exitIcon,
                FormComposables.stringResource(composer, 2131361992),
                FormComposables.stringResource(composer, 2131361965),
                onLogoutClick,
                composer,
                0
            )
            // The spacer uses the same 24 value to separate the rows from the status section.
            LayoutHelpers.spacer(androidx.compose.foundation.layout.c_2.g(modifierCompanion, padding), composer, 6)
            // Reading loadingState here makes the status section recompose when loading starts or
            // stops.
            val isLoading = this.loadingState.value
            // The logout dialog action is remembered in its own keyed group, using the same
            // create-once pattern as the name action.
            composer.startReplaceGroup(1513779591)
            var statusClick = composer.rememberedValue()
            if (statusClick == companion.Empty) {
                statusClick = ScreenStateAction(logoutDialogState, 17)
                composer.updateRememberedValue(statusClick)
            }
            val onStatusClick = statusClick as () -> Unit
            composer.endReplaceGroup()
            ProfileComposables.statusSection(isLoading, onStatusClick, composer, 48)
            ProfileComposables.footer(composer, 0)
            // This closes the column node opened by startReusableNode. Anything emitted after it
            // would no longer be a child of the column.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // This is reached only when the change flags equal 2 and the composer is skipping. The
            // previous output is kept as it was.
            composer.skipToGroupEnd()
        }
    }
}
