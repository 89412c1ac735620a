/*
 * Builds a horizontal pager with one TestimonialCard per entry in TESTIMONIALS and a PageIndicator
 * below it. The pager state is shared by both, so swiping changes which page the indicator shows.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PagerLambdas {
    /**
     * The page index is used directly to look up TESTIMONIALS. Because the page count equals
     * TESTIMONIALS.size, the index stays between 0 and size minus 1.
     */
    val pagerPageItem: @Composable PagerScope.(page: Int) -> Unit = { page ->
        TestimonialCard(testimonial = TESTIMONIALS[page])
    }

    /**
     * The state is remembered inside this lambda, so the page position survives recompositions of
     * this content.
     */
    val devicePagerContent: @Composable BoxScope.() -> Unit = {
        val pagerState = rememberPagerState(pageCount = { TESTIMONIALS.size })
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 33dp content padding lets the pages beside the current one show at the edges,
            // with 9dp between pages.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 33.dp),
                pageSpacing = 9.dp,
                modifier = Modifier.fillMaxWidth(),
                pageContent = pagerPageItem
            )

            Spacer(modifier = Modifier.height(16.dp))
            // The indicator reads pagerState.currentPage, so it recomposes and moves as the user
            // swipes.
            PageIndicator(
                currentPage = pagerState.currentPage,
                pageCount = TESTIMONIALS.size
            )
        }
    }
}
