/*
 * Fills a lazy row with an effectively endless run of image tiles. The object is itself a function
 * that takes a LazyListScope, so it can be passed wherever such a content lambda is expected, and
 * invoke only forwards to addItems. Each item picks one of 25 drawables and one of five sizes from
 * its index, then draws it through ImageLoader with padding and rounded clipping.
 */
package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

internal object CarouselItemsBuilder : (LazyListScope) -> Unit {
    override fun invoke(lazyRowScope: LazyListScope) {
        addItems(lazyRowScope)
    }

    private fun addItems(lazyRowScope: LazyListScope) {
        // Int.MAX_VALUE items make the row seem endless, and the lazy list composes only the items
        // that come into view.
        return lazyRowScope.items(Int.MAX_VALUE) { index ->
            val imageIndex = index % 25
            val imageRes = when (imageIndex) {
                0 -> R.drawable.welcome_1_1
                1 -> R.drawable.welcome_1_2
                2 -> R.drawable.welcome_1_3
                3 -> R.drawable.welcome_1_4
                4 -> R.drawable.welcome_2_1
                5 -> R.drawable.welcome_2_2
                6 -> R.drawable.welcome_2_3
                7 -> R.drawable.welcome_2_4
                8 -> R.drawable.welcome_3_1
                9 -> R.drawable.welcome_3_2
                10 -> R.drawable.welcome_3_3
                11 -> R.drawable.welcome_3_4
                12 -> R.drawable.welcome_4_1
                13 -> R.drawable.welcome_4_2
                14 -> R.drawable.welcome_4_3
                15 -> R.drawable.welcome_4_4
                16 -> R.drawable.welcome_5_1
                17 -> R.drawable.welcome_5_2
                18 -> R.drawable.welcome_5_3
                19 -> R.drawable.welcome_5_4
                20 -> R.drawable.onboarding_welcome5_girl_dragon_animation
                21 -> R.drawable.onboarding_welcome5_horsegirl_animation
                22 -> R.drawable.onboarding_welcome5_knight_car_animation
                23 -> R.drawable.onboarding_welcome5_planestream_animation
                24 -> R.drawable.onboarding_welcome5_surfer_animation
                else -> R.drawable.logo_total_black
            }

            val sizes = listOf(
                DpSize(100.dp, 83.dp),
                DpSize(87.dp, 72.dp),
                DpSize(109.dp, 90.dp),
                DpSize(82.dp, 68.dp),
                DpSize(118.dp, 98.dp),
            )
            // Since 25 is a multiple of 5, an image always gets the same size. Index 27 and index
            // 2 both get 109 by 90 dp.
            val size = sizes[index % sizes.size]
            // Padding comes before size, so each tile takes up its size plus 8 dp, and the clip
            // rounds only the sized image.
            ImageLoader(
                imageRes,
                Modifier
                    .padding(4.dp)
                    .size(size)
                    .clip(RoundedCornerShape(4.dp)),
            )
        }
    }
}
