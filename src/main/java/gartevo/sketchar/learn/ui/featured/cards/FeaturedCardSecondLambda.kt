package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class FeaturedCardSecondLambda (
    private val title: String,
    private val tag: String,
    private val index: Int,
    private val imageUrl: String,
    private val imageFallbackUrl: String,
    private val onClick: () -> Unit) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Same as FeaturedCardLambda, but re-runs the gradient variant of the card.
     */
    override fun invoke(composer: Composer, changed: Int) {
        FeaturedCardWithGradient(title, tag, index, imageUrl, imageFallbackUrl, onClick)
    }
}
