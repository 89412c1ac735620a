/*
 * Fills a lazy row with Int.MAX_VALUE items, each rendered by carouselItemContent, so the carousel
 * never visibly ends.
 */
package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.foundation.lazy.LazyListScope

internal object WelcomeLazyRowContent : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            items(Int.MAX_VALUE,
                itemContent = carouselItemContent
            )
        }
    }
}
