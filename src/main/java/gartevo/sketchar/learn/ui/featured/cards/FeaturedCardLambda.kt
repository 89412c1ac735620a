package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/** Recomposition callback for [FeaturedCard]. */
internal class FeaturedCardLambda (
    private val title: String,
    private val tag: String,
    private val index: Int,
    private val imageUrl: String,
    private val imageFallbackUrl: String,
    private val onClick: () -> Unit) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Ignores the composer and change flags and re-runs FeaturedCard with the captured arguments.
     */
    override fun invoke(composer: Composer, changed: Int) {
        FeaturedCard(title, tag, index, imageUrl, imageFallbackUrl, onClick)
    }
}
