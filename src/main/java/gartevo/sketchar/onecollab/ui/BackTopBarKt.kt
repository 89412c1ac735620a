/*
 * Draws a loading screen: a themed column with a status bar gap, a 56dp top bar whose back arrow
 * calls backClick, and below it grey placeholder blocks shaped like a title, subtitle,
 * description, a two-part button row, a strip and a two-column grid of cards. Every placeholder
 * gets its pulse from the skeleton modifier at the end of the file, and each block calls it
 * separately, so each block runs its own animation. Nothing here reads data; the only input is the
 * back callback, and colours come from the current navigation locals.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.StatusBarSpacer

@Composable
fun BackTopBar(backClick: () -> Unit) {
    // The outer background also covers the status bar spacer, so the theme colour reaches the top
    // edge of the screen.
    Column(modifier = Modifier.background(NavContentLocals.themeColorFromEditor())) {
        StatusBarSpacer()

        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)){
            // The two paddings add up to 22dp on each side and 15dp above and below;
            // throttledClickable comes after them in the chain, so it wraps only the icon inside
            // that margin, not the margin itself.
            Box (
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(15.dp)
                    .padding (
                        start = 7.dp,
                        end = 7.dp
                    )
                    .throttledClickable {
                        backClick()
                    }
                ,
            ){
                Icon(
                    painter = painterResource(id = R.drawable.back_black_arrow),
                    contentDescription = null,
                    tint = NavContentLocals.currentNavLocal.labelPrimary
                )
            }

            // A fixed 40dp slot at the right edge; the icon's 16dp end padding leaves it at most
            // 24dp of width, and this box sets no click handler.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(40.dp)
            ){
                Icon(
                    painter = painterResource(id = R.drawable.threedots_gray),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            top = 9.dp,
                            end = 16.dp,
                            bottom = 9.dp
                        ),
                    tint = NavContentLocals.currentNavLocal.labelPrimary
                )
            }
        }

        // Text-shaped placeholders: 70% and 40% of the column's inner width, then a full-width
        // 40dp block, separated by 10dp spacers.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ){
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(.70f)
                        .height(24.dp)
                        .skeleton()
            )
            Spacer(
                modifier = Modifier
                    .height(10.dp)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth(.40f)
                    .height(20.dp)
                    .skeleton()
            )
            Spacer(
                modifier = Modifier
                    .height(10.dp)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .skeleton()
            )
        }

        // Weights 1 and 0.4 split the row about 71% to 29%; on a 360dp screen the 320dp left
        // inside the padding gives roughly 229dp and 91dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 20.dp)
        ) {
            // Padding comes before skeleton, so the grey fill stops 8dp short of the second block
            // and leaves a visible gap.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(end = 8.dp)
                    .skeleton()
            )
            Box(
                modifier = Modifier
                    .weight(.40f)
                    .fillMaxHeight()
                    .skeleton()
            )
        }

        // The 12dp vertical padding sits inside the 45dp height, so the pulsing bar itself is only
        // 21dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .skeleton()
        )

        // Two fixed columns with eight items give four rows of 160dp cards spaced 12dp apart.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
            item{
                Box(
                    modifier = Modifier
                        .height(160.dp)
                        .fillMaxWidth()
                        .skeleton()
                )
            }
        }
    }
}

// Pulsing placeholder background for loading skeletons
@Composable
fun Modifier.skeleton(): Modifier = composed {
    // Because of composed, each call site gets its own remembered transition, so blocks are
    // animated separately rather than sharing one state.
    val transition = rememberInfiniteTransition()
    // Alpha runs from 0.4 to 1 in 800ms, then back down in reverse, so one full pulse takes 1600ms
    // and repeats for as long as the block is shown.
    val alpha by transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Only the alpha changes; the colour stays light grey, drawn behind whatever the modified
    // element contains.
    background(Color.LightGray.copy(alpha = alpha))
}
