/*
 * Holds a click callback and, when invoked during composition, renders ProButton with it.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable

private class ProBannerContent(
    private val onProCLicked: () -> Unit,
) {
    @Composable
    operator fun invoke() = ProButton(onProCLicked)
}
