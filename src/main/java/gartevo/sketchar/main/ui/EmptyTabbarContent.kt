/*
 * Offers a no-op composable, so calling compose() adds nothing to the composition.
 */
package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable

object EmptyTabbarContent {
    @Composable
    fun compose() {
    }
}
