/*
 * Gives the content the palette's primary label color as its default content color, which
 * descendants use unless they set their own.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun ColoredContainer(
    colors: SketcharColors,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalContentColor provides colors.labelPrimary,
        content = content
    )
}
