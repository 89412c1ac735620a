/*
 * Holds one card's title, tag, position, image urls and click handler, fixed at construction. It
 * passes them unchanged to FeaturedCard each time it is invoked as a composable block.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.runtime.Composable

/** Recomposition callback for [FeaturedCard]. */
internal class FeaturedCardLambda (
    private val title: String,
    private val tag: String,
    private val index: Int,
    private val imageUrl: String,
    private val imageFallbackUrl: String,
    private val onClick: () -> Unit) : @Composable () -> Unit {
    /** Re-runs FeaturedCard with the captured arguments. */
    @Composable
    override fun invoke() {
        FeaturedCard(title, tag, index, imageUrl, imageFallbackUrl, onClick)
    }
}
