/*
 * Provides a composable entry point whose body emits no UI at all.
 */
package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable

object EmptyTabbar2506Content {
    @Composable
    fun compose() {
    }
}
