package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable

object NavContentLocals {
    val currentNavLocal: SketcharColors
        /**
         * Readable only during composition; gives the nearest provided theme colors.
         */
        @Composable get() = SketcharTheme.localSketcharColors.current

    val navContentColors = NavContentColors
}
