package gartevo.sketchar.account.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.navigation.content.LocalSketcharColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme

/**
 * Theme colors read from the palette of the enclosing SketcharTheme (the light palette outside one).
 */

/** Primary text and icon color. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.themeColor(): Color = LocalSketcharColors.current.labelPrimary

/** Screen background behind the editor-like screens, tab rows and top bars. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.themeColorFromEditor(): Color = LocalSketcharColors.current.backgroundPrimary

/** Background of cards, banners, sheets and the selected tab on a screen background. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.themeOnSurfaceColor(): Color = LocalSketcharColors.current.backgroundSecondary

/** Secondary text and icon color drawn on the surfaces. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.themeSurfaceColor(): Color = LocalSketcharColors.current.labelSecondary

@Composable
@ReadOnlyComposable
fun NavContentLocals.secondaryTextColor(): Color = LocalSketcharColors.current.labelSecondary

val NavContentLocals.secondaryTextColor: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.labelSecondary

val NavContentLocals.primaryBackground: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.backgroundPrimary

/** Background of small elevated elements such as the pull-to-refresh indicator. */
val NavContentLocals.backgroundColor: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.backgroundElevated

/** Background of cards and panels. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.cardBackground(): Color = LocalSketcharColors.current.cardBackground

val SketcharTheme.cardBackground: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.cardBackground

val SketcharTheme.cardBackgroundColor: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.cardBackground

/** Card surface on a screen background, as themeOnSurfaceColor. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.surfaceColor(): Color = LocalSketcharColors.current.backgroundSecondary

/** Screen background, as themeColorFromEditor. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.getNavContentColors(): Color = LocalSketcharColors.current.backgroundPrimary

@Composable
@ReadOnlyComposable
fun NavContentLocals.headerBackgroundColor(): Color = LocalSketcharColors.current.backgroundPrimary

@Composable
@ReadOnlyComposable
fun screenBackgroundColor(locals: NavContentLocals): Color = LocalSketcharColors.current.backgroundPrimary

@Composable
@ReadOnlyComposable
fun SketcharTheme.screenBackgroundColor(): Color = LocalSketcharColors.current.backgroundPrimary

val SketcharTheme.screenBackground: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.backgroundPrimary

val SketcharTheme.headerBackground: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.backgroundPrimary

/** Selected tab background, as themeOnSurfaceColor. */
val SketcharTheme.tabSelectedBackground: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.backgroundSecondary

val SketcharTheme.lockIconTint: Color
    @Composable @ReadOnlyComposable get() = LocalSketcharColors.current.labelSecondary

/** Fill of search fields and placeholders. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.topSectionColor(): Color = LocalSketcharColors.current.fillTertiary

@Composable
@ReadOnlyComposable
fun themePlaceholderColor(locals: NavContentLocals): Color = LocalSketcharColors.current.fillTertiary

/** Secondary text color. */
@Composable
@ReadOnlyComposable
fun NavContentLocals.color(): Color = LocalSketcharColors.current.labelSecondary

@Composable
@ReadOnlyComposable
fun NavContentLocals.themedNeutralBackground(): Color = LocalSketcharColors.current.buttonNeutralBackground

@Composable
@ReadOnlyComposable
fun NavContentLocals.iconTintColor(): Color = LocalSketcharColors.current.labelPrimary

@Composable
@ReadOnlyComposable
fun NavContentLocals.menuItemBackgroundColor(): Color = LocalSketcharColors.current.backgroundElevated
