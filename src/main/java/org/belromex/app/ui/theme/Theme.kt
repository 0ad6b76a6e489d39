/*
 * Builds the app's Material 3 theme from two string settings, a palette name and a display mode.
 * Each palette supplies a fixed light and dark ColorScheme. paletteScheme picks one scheme from a
 * name and a darkness flag. DoctorTheme turns the mode string into that flag, then passes the
 * chosen scheme and one shared typography to MaterialTheme for its content. Every scheme and the
 * typography are immutable top-level values, so all calls reuse the same instances. Unrecognised
 * names never fail: an unknown palette falls back to Neutral, and an unknown mode follows the
 * system setting.
 */
package org.belromex.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import org.belromex.app.R

// App themes.
//
// Two independent axes:
//   - palette: the hue (neutral / blush / ocean / coffee / graphite)
//   - mode:    light / dark (system = follow the OS)
//
// Each palette has its own light + dark scheme, so flipping just the mode keeps the hue.

// ── Neutral ──
private val NeutralLight = lightColorScheme(
    primary = Color(0xFF3F6B6E), onPrimary = Color.White,
    primaryContainer = Color(0xFFE5DDD2), onPrimaryContainer = Color(0xFF2A2622),
    secondary = Color(0xFF6E7C6A), onSecondary = Color.White,
    background = Color(0xFFF6F1EA), onBackground = Color(0xFF1F1B17),
    surface = Color(0xFFFCF8F2), onSurface = Color(0xFF1F1B17),
    surfaceVariant = Color(0xFFEAE2D7), onSurfaceVariant = Color(0xFF5A5147),
    error = Color(0xFFA84E3A), onError = Color.White,
    outline = Color(0xFFB7AFA3),
)
/**
 * Dark half of the Neutral pair, and also the dark scheme for any palette name that paletteScheme
 * does not recognise. Slots not listed here, such as tertiary or the surface containers, keep
 * darkColorScheme's own defaults, so they do not follow this hue.
 */
private val NeutralDark = darkColorScheme(
    primary = Color(0xFF8FBABE), onPrimary = Color(0xFF14302F),
    primaryContainer = Color(0xFF3A322B), onPrimaryContainer = Color(0xFFEDE5D8),
    secondary = Color(0xFFA9B4A2), onSecondary = Color(0xFF24291F),
    background = Color(0xFF1C1916), onBackground = Color(0xFFEDE5D8),
    surface = Color(0xFF24201D), onSurface = Color(0xFFEDE5D8),
    surfaceVariant = Color(0xFF2D2825), onSurfaceVariant = Color(0xFFB8AEA1),
    error = Color(0xFFD08573), onError = Color(0xFF2A1109),
    outline = Color(0xFF5A524A),
)

// ── Blush: warm, soft rose ──
private val BlushLight = lightColorScheme(
    primary = Color(0xFFB57480), onPrimary = Color.White,
    primaryContainer = Color(0xFFF6D6D9), onPrimaryContainer = Color(0xFF3F1F25),
    secondary = Color(0xFF8B9F84), onSecondary = Color.White,
    background = Color(0xFFFAF1EA), onBackground = Color(0xFF2A1F1C),
    surface = Color(0xFFFFFAF6), onSurface = Color(0xFF2A1F1C),
    surfaceVariant = Color(0xFFEEDFD7), onSurfaceVariant = Color(0xFF705F58),
    error = Color(0xFFB55340), onError = Color.White,
    outline = Color(0xFFC7B6AE),
)
/**
 * Used for "blush" when dark is true. Compared with BlushLight, the tones swap: primary is the
 * pale rose and onPrimary the deep one, so text drawn on primary keeps its contrast in dark mode.
 */
private val BlushDark = darkColorScheme(
    primary = Color(0xFFEAB6BD), onPrimary = Color(0xFF3D1822),
    primaryContainer = Color(0xFF5B2F36), onPrimaryContainer = Color(0xFFF7DDDF),
    secondary = Color(0xFFB8C6A5), onSecondary = Color(0xFF243023),
    background = Color(0xFF1B1614), onBackground = Color(0xFFEDE2DD),
    surface = Color(0xFF231D1B), onSurface = Color(0xFFEDE2DD),
    surfaceVariant = Color(0xFF2E2624), onSurfaceVariant = Color(0xFFC2B5AF),
    error = Color(0xFFE69585), onError = Color(0xFF2A1109),
    outline = Color(0xFF5A4D48),
)

// ── Ocean ──
private val OceanLight = lightColorScheme(
    primary = Color(0xFF3A4A63), onPrimary = Color.White,
    primaryContainer = Color(0xFFD9E1EE), onPrimaryContainer = Color(0xFF15202F),
    secondary = Color(0xFF4F6B7E), onSecondary = Color.White,
    background = Color(0xFFFAFAFB), onBackground = Color(0xFF1A1C1E),
    surface = Color.White, onSurface = Color(0xFF1A1C1E),
    surfaceVariant = Color(0xFFE9ECEF), onSurfaceVariant = Color(0xFF555B66),
    error = Color(0xFFB45A3D), onError = Color.White,
    outline = Color(0xFFA8AFB8),
)
/**
 * Ocean is DoctorTheme's default palette. With no arguments passed and the OS in dark mode, mode
 * "system" resolves to true, so this is the scheme the app receives.
 */
private val OceanDark = darkColorScheme(
    primary = Color(0xFFB7C6D9), onPrimary = Color(0xFF1B2230),
    primaryContainer = Color(0xFF2A3140), onPrimaryContainer = Color(0xFFD9E1EE),
    secondary = Color(0xFF8FB4C7), onSecondary = Color(0xFF14262F),
    background = Color(0xFF111317), onBackground = Color(0xFFE5E7EA),
    surface = Color(0xFF15181D), onSurface = Color(0xFFE5E7EA),
    surfaceVariant = Color(0xFF1F242C), onSurfaceVariant = Color(0xFFB4BAC4),
    error = Color(0xFFD9876C), onError = Color(0xFF1B1F23),
    outline = Color(0xFF55606D),
)

// ── Coffee: warm brown / toffee ──
private val CoffeeLight = lightColorScheme(
    primary = Color(0xFF8B5E3C), onPrimary = Color.White,
    primaryContainer = Color(0xFFE8D7C3), onPrimaryContainer = Color(0xFF3A2515),
    secondary = Color(0xFF7E6651), onSecondary = Color.White,
    background = Color(0xFFF5EFE6), onBackground = Color(0xFF231811),
    surface = Color(0xFFFCF6EC), onSurface = Color(0xFF231811),
    surfaceVariant = Color(0xFFE7DACA), onSurfaceVariant = Color(0xFF60504A),
    error = Color(0xFFA84E3A), onError = Color.White,
    outline = Color(0xFFB6A693),
)
/**
 * Its error and onError values are identical to NeutralDark's, so switching between Coffee and
 * Neutral in dark mode leaves error states looking the same.
 */
private val CoffeeDark = darkColorScheme(
    primary = Color(0xFFD9A87A), onPrimary = Color(0xFF3D2410),
    primaryContainer = Color(0xFF4D3624), onPrimaryContainer = Color(0xFFF1DDC4),
    secondary = Color(0xFFC1A88E), onSecondary = Color(0xFF2A1F14),
    background = Color(0xFF1B1612), onBackground = Color(0xFFEEE0D0),
    surface = Color(0xFF231E1A), onSurface = Color(0xFFEEE0D0),
    surfaceVariant = Color(0xFF2C2620), onSurfaceVariant = Color(0xFFB9AB99),
    error = Color(0xFFD08573), onError = Color(0xFF2A1109),
    outline = Color(0xFF584C42),
)

// ── Graphite ──
private val GraphiteLight = lightColorScheme(
    primary = Color(0xFF3F5B7A), onPrimary = Color.White,
    primaryContainer = Color(0xFFD9DFE6), onPrimaryContainer = Color(0xFF1A2230),
    secondary = Color(0xFF5C6770), onSecondary = Color.White,
    background = Color(0xFFF3F4F6), onBackground = Color(0xFF181B1F),
    surface = Color.White, onSurface = Color(0xFF181B1F),
    surfaceVariant = Color(0xFFE2E5E9), onSurfaceVariant = Color(0xFF50585F),
    error = Color(0xFFB04A48), onError = Color.White,
    outline = Color(0xFFA8AEB6),
)
/**
 * Chosen only for the exact lowercase string "graphite". A value such as "Graphite" misses every
 * branch in paletteScheme and gets NeutralDark instead.
 */
private val GraphiteDark = darkColorScheme(
    primary = Color(0xFF9CB6D0), onPrimary = Color(0xFF1A2536),
    primaryContainer = Color(0xFF2E384A), onPrimaryContainer = Color(0xFFE0E5EC),
    secondary = Color(0xFFAAB3BB), onSecondary = Color(0xFF22272D),
    background = Color(0xFF15171A), onBackground = Color(0xFFE0E2E6),
    surface = Color(0xFF1B1E22), onSurface = Color(0xFFE0E2E6),
    surfaceVariant = Color(0xFF24272C), onSurfaceVariant = Color(0xFFAAB0B6),
    error = Color(0xFFD08581), onError = Color(0xFF2A1109),
    outline = Color(0xFF52575E),
)

// ── Fonts ──────────────────────────────────────────────────────────────────────────────────
// Lora, from the upright and italic variable font resources, in Normal and Medium weights.
val LoraFamily = FontFamily(
    Font(R.font.lora_variable, FontWeight.Normal),
    Font(R.font.lora_variable, FontWeight.Medium),
    Font(R.font.lora_italic_variable, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.lora_italic_variable, FontWeight.Medium, FontStyle.Italic),
)

// Only the title, body and label slots below are overridden; the rest keep the M3 defaults.
private val DoctorTypography = Typography(
    titleLarge   = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold),
    bodyLarge    = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal),
    bodyMedium   = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    labelMedium  = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium),
)

/**
 * Matches the palette name case-sensitively and returns one of the shared scheme instances. For
 * example, ("coffee", true) gives CoffeeDark and ("ocean", false) gives OceanLight. The else
 * branch covers "neutral" as well as empty, misspelled or capitalised names, so this function
 * always returns a scheme and never throws.
 */
private fun paletteScheme(palette: String, dark: Boolean): ColorScheme = when (palette) {
    "blush" -> if (dark) BlushDark else BlushLight
    "ocean" -> if (dark) OceanDark else OceanLight
    "coffee" -> if (dark) CoffeeDark else CoffeeLight
    "graphite" -> if (dark) GraphiteDark else GraphiteLight
    else -> if (dark) NeutralDark else NeutralLight
}

/**
 * Root theme wrapper for composable content. Both settings are plain strings, so a typo in the
 * caller compiles and silently falls back: an unknown mode follows the system, and an unknown
 * palette becomes Neutral.
 */
@Composable
fun DoctorTheme(
    mode: String = "system",
    palette: String = "ocean",
    content: @Composable () -> Unit,
) {
    // Only the exact strings "light" and "dark" force a mode. "system", "Dark" and every other
    // value read isSystemInDarkTheme, which is a composable call and must stay inside this body.
    // Because it is read during composition, the theme follows changes to the OS setting when mode
    // is not forced.
    val dark = when (mode) {
        "light" -> false
        "dark" -> true
        else -> isSystemInDarkTheme()
    }
    // MaterialTheme provides the scheme and typography to everything inside content, which reads
    // them through MaterialTheme.colorScheme and MaterialTheme.typography. When a caller passes a
    // new mode or palette, only the colour scheme changes; the typography stays the same object on
    // every call.
    MaterialTheme(
        colorScheme = paletteScheme(palette, dark),
        typography = DoctorTypography,
        content = content,
    )
}
