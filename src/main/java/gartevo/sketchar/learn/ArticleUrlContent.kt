/*
 * Shows the URL text inside the app theme, dark or light following the system setting.
 */
package gartevo.sketchar.learn

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.ThemeContent

@Composable
fun ArticleUrlContent(url: String) {
    ThemeContent(isSystemInDarkTheme()) {
        UrlTextContent(url)
    }
}
