package gartevo.sketchar.navigation.content

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp

/**
 * The screens' theme: [SketcharTheme] with the system's dark setting unless one is given.
 */
@Composable
fun ThemeContent(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    SketcharTheme(isDarkTheme = darkTheme, content = content)
}

/** The device information that [SketcharTheme] provides. */
val localDeviceInfo: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceInfo

/** Whether the current window counts as a tablet, as [SketcharTheme] decided it. */
@Composable
@ReadOnlyComposable
fun isTablet(): Boolean = LocalDeviceInfo.current.isTablet

/** The widest a content column grows on a tablet. */
val maxContentWidth: Dp = maxProfileContentWidth

@Composable
@ReadOnlyComposable
fun maxContentWidth(): Dp = maxContentWidth

/** The palette of the enclosing [SketcharTheme]. */
object ContentTheme {
    val colors: SketcharColors
        @Composable @ReadOnlyComposable get() = LocalSketcharColors.current
}

/**
 * The theme's values read through one name: its palette, device information and widths.
 */
object SketcharTheme {
    val colors: SketcharColors
        @Composable @ReadOnlyComposable get() = LocalSketcharColors.current

    val localDeviceInfo: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceInfo

    val maxBlockWidth: Dp get() = gartevo.sketchar.navigation.content.maxBlockWidth

    val tabletMaxWidth: Dp get() = gartevo.sketchar.navigation.content.tabletMaxWidth

    @JvmName("maxBlockWidthDp")
    fun getMaxBlockWidth(): Dp = maxBlockWidth

    @Composable
    fun isTabletWidth(): Boolean = gartevo.sketchar.navigation.content.isTabletWidth()

    @Composable
    fun ThemeContent(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
        gartevo.sketchar.navigation.content.ThemeContent(darkTheme, content)
}

/** [maxContentWidth] under the name the learn screens use. */
@get:JvmName("getMaxContentWidthValue")
val MaxContentWidth: Dp get() = maxContentWidth

/** The widest a profile or plan column grows on a tablet. */
val tabletMaxWidth: Dp get() = maxProfileContentWidth

@Composable
@ReadOnlyComposable
fun tabletMaxWidth(): Dp = tabletMaxWidth

/** Whether the window is large (a tablet), as [SketcharTheme] decided it. */
class ScreenSize(val isLarge: Boolean)

/** The window's size class read from the theme's device information. */
object LocalScreenSize {
    val current: ScreenSize
        @Composable @ReadOnlyComposable get() = ScreenSize(LocalDeviceInfo.current.isTablet)
}

/** [maxContentWidth] under the name the lesson and exam screens use. */
val contentMaxWidth: Dp get() = maxContentWidth

@Composable
@ReadOnlyComposable
fun contentMaxWidth(): Dp = maxContentWidth

fun getMaxBlockWidth(): Dp = maxBlockWidth

/** The image for the current theme: in the dark theme the first non-blank of the two urls, else [light]. */
@Composable
fun <T : Any> themedImageUrl(light: T, lightModeValue: String?, darkModeValue: String?): T =
    firstNonBlankOr(light, lightModeValue, darkModeValue)

/** This image, or in the dark theme the dark thumbnail, else the dark image, when one is given. */
@Composable
fun <T : Any> T.thumbOrImagePreferringDarkTheme(darkThumbUrl: String?, darkImageUrl: String?): T =
    firstNonBlankOr(this, darkThumbUrl, darkImageUrl)
