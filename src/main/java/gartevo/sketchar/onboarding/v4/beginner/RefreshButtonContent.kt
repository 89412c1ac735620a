/*
 * Supplies the content of an animated-visibility block: a rounded square refresh button near the
 * bottom of a full-width box. Taps go through throttledClickable to the view model's undo2. The
 * icon is decorative and has no content description.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.throttledClickable

private class RefreshButtonContent(
        private val vm: DrawingLessonViewModel,
    ) : @Composable (AnimatedVisibilityScope.() -> Unit) {
        @Composable
        override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
            // The full-width outer box gives the inner button a bottom-center anchor. The button
            // is then lifted 29dp and moved 88dp left of center.
            Box(modifier = Modifier.fillMaxWidth()) {
                // Order matters here: padding and offset move the box before size fixes it at
                // 54dp. The 18dp-cornered background and the click area then both cover that same
                // 54dp square.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 29.dp)
                        .offset(x = -88.dp)
                        .size(54.dp)
                        .background(NavContentColors.onboardingCardBackground, RoundedCornerShape(18.dp))
                        .throttledClickable { vm.undo2() },
                    contentAlignment = Alignment.Center,
                ) {
                    // A 26dp icon centered in the 54dp box leaves 14dp of margin on each side.
                    Image(
                        painter = painterResource(id = R.drawable.refresh_black),
                        contentDescription = null,
                        modifier = Modifier.size(26.dp),
                    )
                }
            }
        }
    }
