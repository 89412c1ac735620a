/*
 * Captures the same arguments as FeaturedCardLambda but composes FeaturedCardWithGradient, so
 * choosing this holder yields the gradient variant of the same card.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.runtime.Composable

internal class FeaturedCardSecondLambda (
    private val title: String,
    private val tag: String,
    private val index: Int,
    private val imageUrl: String,
    private val imageFallbackUrl: String,
    private val onClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FeaturedCardWithGradient(title, tag, index, imageUrl, imageFallbackUrl, onClick)
    }
}
