/*
 * Both palette getters read LocalSketcharColors when called, so they work only inside a
 * composable.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable

object NavContentLocals {
    val currentNavLocal: SketcharColors
        @Composable get() = LocalSketcharColors.current

    /** The same palette as [currentNavLocal]. */
    val colors: SketcharColors
        @Composable get() = LocalSketcharColors.current

    /**
     * Refers to the colours object itself, not a copy.
     */
    val navContentColors = NavContentColors
}
