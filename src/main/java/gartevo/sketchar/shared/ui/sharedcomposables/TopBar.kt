/*
 * Renders the top bar inside the app theme, with dark mode taken from the system setting. Every
 * argument goes unchanged to TitleBarSurface, and the result is invoked to emit the content.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.annotation.StringRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.navigation.content.AppTheme

@Composable
fun TopBarContent(
    @StringRes title: Int?,
    @StringRes subtitle: Int?,
    @StringRes leftButton: Int?,
    @StringRes rightButton: Int?,
    leftLambda: () -> Unit,
    rightLambda: () -> Unit,
    modifier: Modifier = Modifier,
    titleText: String? = null,
    subtitleText: String? = null
) {
    AppTheme.ThemeContent(
        darkTheme = isSystemInDarkTheme()
    ) {
        // Title and subtitle are passed both as optional resource ids and as optional plain
        // strings, and TitleBarSurface decides which one is shown.
        TitleBarSurface(
            modifier,
            titleText,
            title,
            subtitleText,
            subtitle,
            leftButton,
            leftLambda,
            rightButton,
            rightLambda
        ).invoke()
    }
}
