/*
 * Another placeholder composable whose empty compose() body draws no content.
 */
package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable

object EmptyTabbarSecondContent {
    @Composable
    fun compose() {
    }
}
