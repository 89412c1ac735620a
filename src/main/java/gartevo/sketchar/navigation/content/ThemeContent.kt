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

    @Composable
    fun isTabletWidth(): Boolean = gartevo.sketchar.navigation.content.isTabletWidth()

    @Composable
    fun ThemeContent(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
        gartevo.sketchar.navigation.content.ThemeContent(darkTheme, content)
}
