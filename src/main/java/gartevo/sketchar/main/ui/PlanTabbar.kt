/*
 * Draws a bottom tab bar with four fixed tabs below optional caller content and forwards taps to a
 * listener. The selected tab is found by comparing each tab name with the selected string, and a
 * tap passes that name to listener.onTabClickListener. The bottom padding comes from
 * TransparentSystemBarsBaseActivity.resultBottomMargin, converted from pixels to dp with the
 * current density.
 */
package gartevo.sketchar.main.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity

@Composable
fun PlanTabBar(
    selected: String,
    listener: OnTabbarEventsListener,
    content: @Composable () -> Unit = {}
) {

    // All four TabElement1 calls share this one handler, which receives the tapped tab's name.
    val onTabClick = { tabName: String ->
        listener.onTabClickListener(tabName)
    }

    // Gap between tabs is 12.dp on phones and 48.dp where the is_tablet resource is true.
    val tabsPaddings =
        if (!booleanResource(id = R.bool.is_tablet)) 12.dp else 48.dp

    Box(contentAlignment = Alignment.BottomCenter) {

        Column (Modifier.fillMaxWidth(),
            Arrangement.Center,
            Alignment.Start) {

            content()

            // Background comes before padding, so the gradient also fills the bottom margin.
            // Height comes after padding, so the row is 60.dp plus that margin tall.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color(0xCFF5F5F5),
                                Color(0xFFF5F5F5)
                            )
                        )
                    )
                    .padding(
                        start = 3.dp,
                        end = 3.dp,
                        // keep the tab bar above the system navigation bar
                        bottom = with(LocalDensity.current) { TransparentSystemBarsBaseActivity.resultBottomMargin.toDp() }
                    )
                    .height(60.dp),
                Arrangement.Center,
                Alignment.Top
            ) {

                // Matching uses exact strings, so a selected value outside these four names
                // highlights no tab. Spacers sit only between tabs, giving three gaps for four
                // tabs.
                TabElement1("plan", selected == "plan", onTabClick)
                Spacer(Modifier.size(tabsPaddings))
                TabElement1("feed", selected == "feed", onTabClick)
                Spacer(Modifier.size(tabsPaddings))
                TabElement1("hub", selected == "hub", onTabClick)
                Spacer(Modifier.size(tabsPaddings))
                TabElement1("profile", selected == "profile", onTabClick)
            }
        }
    }
}


@Preview
@Composable
fun PlanTabBarPreview() {
    Surface {

    }
}
