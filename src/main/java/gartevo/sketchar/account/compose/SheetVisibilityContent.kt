/*
 * Adapts a plain composable into AnimatedVisibility content that calls sheet without using the
 * scope.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

private fun SheetVisibilityContent(sheet: @Composable () -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
    sheet()
}
