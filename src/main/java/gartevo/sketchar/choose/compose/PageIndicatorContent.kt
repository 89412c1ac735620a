/*
 * Content lambda drawing the page indicator from values fixed at construction, so new values need
 * a new instance.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

internal class PageIndicatorContent(
    private val pages: Int,
    private val current: Int,
    private val visible: Boolean
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        ArtworkChooserComposables.pageIndicator(pages, current, visible)
    }
}
