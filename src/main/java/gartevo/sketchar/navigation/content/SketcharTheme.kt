/*
 * Sets up the app's Compose theme. SketcharTheme measures the window to decide tablet mode, picks
 * the light or dark palette and, below API 31, a rubber-band overscroll, then provides these as
 * composition locals to its content. Anything reading LocalDeviceInfo must sit inside
 * SketcharTheme, because that local has no default. LocalSketcharColors falls back to the light
 * palette.
 */
package gartevo.sketchar.navigation.content

import android.os.Build
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.RubberBandOverscrollFactory

val maxBlockWidth = 351.dp

// Landscape windows need to be wider than portrait ones to count as a tablet.
@Composable
internal fun isTabletWidth(): Boolean {
    val density = LocalDensity.current.density
    // Pixel sizes are divided by density to get dp. For example, 1080 px at density 2.75 gives
    // about 393 dp, which is below 560 in portrait, so it does not count as a tablet.
    val windowWidth = LocalWindowInfo.current.containerSize.width.toFloat() / density
    val windowHeight = LocalWindowInfo.current.containerSize.height.toFloat() / density

    // A 900 by 1200 dp window is portrait, and 900 > 560, so it counts as a tablet. Rotated to
    // 1200 by 900 it still counts, since 1200 > 840.
    return if (windowWidth > windowHeight) windowWidth > 840.0f else windowWidth > 560.0f
}

@Composable
fun SketcharTheme(
    isDarkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    val isTablet = isTabletWidth()
    val colors = if (isDarkTheme) DarkColors else LightColors
    val scope = rememberCoroutineScope()
    // The custom overscroll is only provided below API 31.
    val overscrollFactory = remember(scope) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) null else RubberBandOverscrollFactory(scope)
    }
    CompositionLocalProvider(
        LocalDeviceInfo provides DeviceInfo(isTablet),
        LocalSketcharColors provides colors,
        *(overscrollFactory?.let { arrayOf(LocalOverscrollFactory provides it) } ?: emptyArray()),
    ) {
        content()
    }
}

@Composable
fun <T : Any> firstNonBlankOr(
    light: T,
    lightModeValue: String?,
    darkModeValue: String?,
): T {
    // The two strings are consulted only when the current palette is dark, checked in argument
    // order. The first non-blank one is returned cast to T, and in every other case light is
    // returned.
    if (SketcharTheme.colors.isDark) {
        lightModeValue?.let {
            if (it.isNotBlank()) return it as T
        }
        darkModeValue?.let {
            if (it.isNotBlank()) return it as T
        }
    }
    return light
}

val maxSheetWidth = 480.dp

val maxProfileContentWidth = 720.dp

val LocalDeviceInfo = staticCompositionLocalOf<DeviceInfo> {
    // Reading this local outside a provider throws immediately instead of yielding a made-up
    // device info.
    throw IllegalStateException("No device information found")
}

/**
 * The arguments are positional. The leading flag marks whether the palette is dark, and the colors
 * must follow SketcharColors' constructor order, the same order DarkColors uses.
 */
private val LightColors = SketcharColors(
    false,
    Color(0xFFFFFFFF),
    Color(0xFFF6F6F6),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
    Color(0xFFE4E4E4),
    Color(0xFFE9E9E9),
    Color(0xFFEFEFF0),
    Color(0xFFF4F4F4),
    Color(0xFF000000),
    Color(0xFF8A8A8E),
    Color(0xFFC5C5C7),
    Color(0xFF2040FF),
    Color(0xFFE4E4E4),
    Color(0xFFFFF7E1),
    Color(0xFFE2D3F8),
    Color(0xFFBBE7F2),
    Color(0xFF317E91),
    Color(0xFF747474),
    Color(0xFFF4D6AC),
    Color(0xFFD6D6D6),
    Color(0xFF835C2F),
    Color(0xFFCEFFA2),
    Color(0xFFC7E5FF),
    Color(0xFFF6F6F6),
    Color(0x33000000),
    Color(0x0A000000),
    Color(0xFFF3F5F5),
    Color(0x00000000),
    Color(0xFFFFFFFF),
    Color(0x00000000),
    Color(0xFFF6F6F6),
    Color(0xFFFFFFFF),
    Color(0xFF2040FF),
    Color(0xFFFFFFFF),
    Color(0xFF2040FF),
    Color(0xFFF6F6F6),
    Color(0xFFFFFFFF),
    Color(0xFFF4F4F4),
)

private val DarkColors = SketcharColors(
    true,
    Color(0xFF000000),
    Color(0xFF1C1C1E),
    Color(0xFF2C2C2E),
    Color(0xFF1C1C1E),
    Color(0xFF2B2B2B),
    Color(0xFF262626),
    Color(0xFF1C1C1F),
    Color(0xFF151515),
    Color(0xFFFFFFFF),
    Color(0xFF8D8D93),
    Color(0xFF5E5E62),
    Color(0xFF4080FF),
    Color(0xFF202020),
    Color(0xFF4D4A44),
    Color(0xFF443F4A),
    Color(0xFF262E2F),
    Color(0xFF8FD3E3),
    Color(0xFFA0A0A0),
    Color(0xFF4A3D2C),
    Color(0xFF2E2E2E),
    Color(0xFFE6C9A2),
    Color(0xFF72A347),
    Color(0xFF6D7E8D),
    Color(0xFF3A3A3A),
    Color(0x33FFFFFF),
    Color(0x1AFFFFFF),
    Color(0xFF000000),
    Color(0x1AFFFFFF),
    Color(0xFF202020),
    Color(0x33FFFFFF),
    Color(0xFF292929),
    Color(0xFF000000),
    Color(0xFFFFFFFF),
    Color(0xFF000000),
    Color(0xFFFFFFFF),
    Color(0xFF292929),
    Color(0xFF202020),
    Color(0xFF2B2B2B),
)

val LocalSketcharColors = staticCompositionLocalOf { LightColors }
