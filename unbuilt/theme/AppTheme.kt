/*
 * Holds ten fixed color schemes, as five light and dark pairs, along with a font set and a
 * typography. DoctorTheme picks among these when it composes. It first decides from the theme mode
 * string whether to use dark colors, then takes the named palette's scheme for that brightness,
 * and passes it with the typography to ColorProviderAdapter.provide around the content. All
 * schemes and text styles are built when the object is first accessed, so every call reuses the
 * same instances.
 */
package theme

import androidx.compose.runtime.Composable
import fonts.FontSet
import fonts.FontWeights
import graphics.PaintFactory
import material.ColorProviderAdapter
import material.ColorSchemeLocals
import material.SettingsActionDialog
import support.CoroutineUtils
import text.FontLoader
import text.TextSpec
import units.AppIcons

/**
 * Each light scheme passes fifteen colors and then a trailing number, while each dark scheme
 * passes fifteen colors and no trailing number. The arguments are positional, so the position of a
 * color decides which ColorSchemeLocals parameter receives it. When editing a scheme, keep the
 * order, and keep a palette's light and dark lists aligned position by position.
 */
object AppTheme {
    // the trailing number of each light scheme marks the parameters left at their defaults
    val defaultLightColors = ColorSchemeLocals.light(
        PaintFactory.color( 4282346350L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4293254610L),
        PaintFactory.color( 4280952354L),
        PaintFactory.color( 4285430890L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4294373866L),
        PaintFactory.color( 4280228631L),
        PaintFactory.color( 4294768882L),
        PaintFactory.color( 4280228631L),
        PaintFactory.color( 4293583575L),
        PaintFactory.color( 4284109127L),
        PaintFactory.color( 4289220154L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4290228131L),
        -80207984,
    )
    /**
     * This dark partner of the default light scheme is used whenever the palette string matches
     * none of the named cases and dark mode is on.
     */
    val defaultDarkColors = ColorSchemeLocals.dark(
        PaintFactory.color( 4287609534L),
        PaintFactory.color( 4279513135L),
        PaintFactory.color( 4282004011L),
        PaintFactory.color( 4293780952L),
        PaintFactory.color( 4289311906L),
        PaintFactory.color( 4280559903L),
        PaintFactory.color( 4280031510L),
        PaintFactory.color( 4293780952L),
        PaintFactory.color( 4280557597L),
        PaintFactory.color( 4293780952L),
        PaintFactory.color( 4281149477L),
        PaintFactory.color( 4290293409L),
        PaintFactory.color( 4291855731L),
        PaintFactory.color( 4280946953L),
        PaintFactory.color( 4284109386L),
    )
    /**
     * DoctorTheme selects this scheme only for the exact palette string "blush" when dark mode is
     * off.
     */
    val blushLightColors = ColorSchemeLocals.light(
        PaintFactory.color( 4290081920L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4294366937L),
        PaintFactory.color( 4282326821L),
        PaintFactory.color( 4287340420L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4294636010L),
        PaintFactory.color( 4280950556L),
        PaintFactory.color( 4294966006L),
        PaintFactory.color( 4280950556L),
        PaintFactory.color( 4293844951L),
        PaintFactory.color( 4285554520L),
        PaintFactory.color( 4290073408L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4291278510L),
        -80207984,
    )
    /**
     * This scheme is returned for palette "blush" once dark mode resolves to true.
     */
    val blushDarkColors = ColorSchemeLocals.dark(
        PaintFactory.color( 4293572285L),
        PaintFactory.color( 4282193954L),
        PaintFactory.color( 4284165942L),
        PaintFactory.color( 4294434271L),
        PaintFactory.color( 4290299557L),
        PaintFactory.color( 4280561699L),
        PaintFactory.color( 4279965204L),
        PaintFactory.color( 4293780189L),
        PaintFactory.color( 4280491291L),
        PaintFactory.color( 4293780189L),
        PaintFactory.color( 4281214500L),
        PaintFactory.color( 4290950575L),
        PaintFactory.color( 4293301637L),
        PaintFactory.color( 4280946953L),
        PaintFactory.color( 4284108104L),
    )
    /**
     * All five light schemes end with the same trailing number, so they agree on which parameters
     * keep their defaults.
     */
    val oceanLightColors = ColorSchemeLocals.light(
        PaintFactory.color( 4282010211L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4292469230L),
        PaintFactory.color( 4279574575L),
        PaintFactory.color( 4283394942L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4294638331L),
        PaintFactory.color( 4279901214L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4279901214L),
        PaintFactory.color( 4293520623L),
        PaintFactory.color( 4283784038L),
        PaintFactory.color( 4290009661L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4289245112L),
        -80207984,
    )
    /**
     * This scheme is returned for palette "ocean" in dark mode. It fills the same fifteen
     * positions as its light partner.
     */
    val oceanDarkColors = ColorSchemeLocals.dark(
        PaintFactory.color( 4290234073L),
        PaintFactory.color( 4279968304L),
        PaintFactory.color( 4280955200L),
        PaintFactory.color( 4292469230L),
        PaintFactory.color( 4287608007L),
        PaintFactory.color( 4279510575L),
        PaintFactory.color( 4279309079L),
        PaintFactory.color( 4293257194L),
        PaintFactory.color( 4279572509L),
        PaintFactory.color( 4293257194L),
        PaintFactory.color( 4280230956L),
        PaintFactory.color( 4290034372L),
        PaintFactory.color( 4292446060L),
        PaintFactory.color( 4279967523L),
        PaintFactory.color( 4283785325L),
    )
    /**
     * DoctorTheme selects this scheme for palette "coffee" when dark mode is off.
     */
    val coffeeLightColors = ColorSchemeLocals.light(
        PaintFactory.color( 4287323708L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4293449667L),
        PaintFactory.color( 4282000661L),
        PaintFactory.color( 4286473809L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4294307814L),
        PaintFactory.color( 4280490001L),
        PaintFactory.color( 4294768364L),
        PaintFactory.color( 4280490001L),
        PaintFactory.color( 4293384906L),
        PaintFactory.color( 4284502090L),
        PaintFactory.color( 4289220154L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4290160275L),
        -80207984,
    )
    /**
     * This is the dark member of the coffee pair. Like the other dark schemes, it passes no
     * trailing number.
     */
    val coffeeDarkColors = ColorSchemeLocals.dark(
        PaintFactory.color( 4292454522L),
        PaintFactory.color( 4282197008L),
        PaintFactory.color( 4283250212L),
        PaintFactory.color( 4294041028L),
        PaintFactory.color( 4290881678L),
        PaintFactory.color( 4280950548L),
        PaintFactory.color( 4279965202L),
        PaintFactory.color( 4293845200L),
        PaintFactory.color( 4280491546L),
        PaintFactory.color( 4293845200L),
        PaintFactory.color( 4281083424L),
        PaintFactory.color( 4290358169L),
        PaintFactory.color( 4291855731L),
        PaintFactory.color( 4280946953L),
        PaintFactory.color( 4283976770L),
    )
    /**
     * DoctorTheme selects this scheme for palette "graphite" when dark mode is off.
     */
    val graphiteLightColors = ColorSchemeLocals.light(
        PaintFactory.color( 4282342266L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4292468710L),
        PaintFactory.color( 4279902768L),
        PaintFactory.color( 4284245872L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4294178038L),
        PaintFactory.color( 4279769887L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4279769887L),
        PaintFactory.color( 4293060073L),
        PaintFactory.color( 4283455583L),
        PaintFactory.color( 4289743432L),
        PaintFactory.color( 4294967295L),
        PaintFactory.color( 4289244854L),
        -80207984,
    )
    /**
     * This scheme is returned for palette "graphite" in dark mode.
     */
    val graphiteDarkColors = ColorSchemeLocals.dark(
        PaintFactory.color( 4288460496L),
        PaintFactory.color( 4279903542L),
        PaintFactory.color( 4281219146L),
        PaintFactory.color( 4292929004L),
        PaintFactory.color( 4289377211L),
        PaintFactory.color( 4280428333L),
        PaintFactory.color( 4279572250L),
        PaintFactory.color( 4292928230L),
        PaintFactory.color( 4279967266L),
        PaintFactory.color( 4292928230L),
        PaintFactory.color( 4280559404L),
        PaintFactory.color( 4289376438L),
        PaintFactory.color( 4291855745L),
        PaintFactory.color( 4280946953L),
        PaintFactory.color( 4283586398L),
    )

    // style 1 is italic
    val fontFamily =FontSet(
        listOf(
            FontLoader.font(resourceId =R.font.atkinson_hyperlegible_regular, weight =FontWeights.Normal),
            FontLoader.font(resourceId =R.font.atkinson_hyperlegible_regular, weight =FontWeights.Medium),
            FontLoader.font(resourceId =R.font.atkinson_hyperlegible_italic, weight =FontWeights.Normal, style =1),
            FontLoader.font(resourceId =R.font.atkinson_hyperlegible_italic, weight =FontWeights.Medium, style =1),
        )
    )
    /**
     * Four text styles are given in sp. Their font size and line height are 22/28, 16/24 and
     * 14/20, and the last is 12 with no line height. The third style sets no fontWeight and the
     * fourth sets no lineHeight, so those values come from TextSpec's own defaults.
     */
    val typography = SettingsActionDialog(
        TextSpec(
            fontSize =AppIcons.sp(22),
            fontWeight =FontWeights.Bold,
            lineHeight =AppIcons.sp(28),
        ),
        TextSpec(
            fontSize =AppIcons.sp(16),
            fontWeight =FontWeights.Normal,
            lineHeight =AppIcons.sp(24),
        ),
        TextSpec(
            fontSize =AppIcons.sp(14),
            lineHeight =AppIcons.sp(20),
        ),
        TextSpec(
            fontSize =AppIcons.sp(12),
            fontWeight =FontWeights.Medium,
        ),
        22975,
    )

    /**
     * This function must be called from a composable context. The content lambda is composed
     * inside whatever ColorProviderAdapter.provide sets up.
     */
    @Composable
    fun DoctorTheme(themeMode: String, palette: String, content: @Composable () -> Unit) {
        // Only the exact lowercase strings "light" and "dark" force a mode. Any other value, such
        // as "Dark" or "system", asks CoroutineUtils.isDarkTheme() on every composition.
        val dark = when (themeMode) {
            "light" -> false
            "dark" -> true
            else -> CoroutineUtils.isDarkTheme()
        }
        // For example, palette "ocean" with dark true gives oceanDarkColors. An unknown or
        // differently cased palette such as "Ocean" with dark false falls back to
        // defaultLightColors.
        val colors = when (palette) {
            "ocean" -> if (dark) oceanDarkColors else oceanLightColors
            "graphite" -> if (dark) graphiteDarkColors else graphiteLightColors
            "blush" -> if (dark) blushDarkColors else blushLightColors
            "coffee" -> if (dark) coffeeDarkColors else coffeeLightColors
            else -> if (dark) defaultDarkColors else defaultLightColors
        }
        // The chosen scheme, a null second argument, the shared typography and the content lambda
        // are passed together in this order.
        ColorProviderAdapter.provide(colors, null, typography, content)
    }
}
