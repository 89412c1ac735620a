/*
 * Draws a bottom tab bar with five fixed tabs and fades it in and out according to a boolean
 * state. Tabbar3 stacks optional caller content above a gradient strip and a row of tabs.
 * TabElement3 builds each tab by mapping a tab key to its label string, its selected or normal
 * icon and its text style, then hands these to TabElement. A tab counts as selected when its key
 * equals the string passed in, and each tap is forwarded as that key to the listener's
 * onTabClickListener. The strip and the row are both padded by the same bottom margin from
 * TransparentSystemBarsBaseActivity.
 */
package gartevo.sketchar.main.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.textP6mediumGray5
import gartevo.sketchar.view.L

/**
 * Renders one tab for a known key: "profile", "hub", "feed", "plan" or "courses". Any other name
 * matches no branch and draws nothing. The selected flag picks both the icon variant and
 * textP6medium versus textP6mediumGray5, and function is handed to TabElement together with name.
 */
@Composable
fun TabElement3(
    name: String,
    selected: Boolean,
    function: (String) -> Unit
) {

    when (name) {
        "profile" -> TabElement(
            name, R.string.main_tabbar_profile,
            if (selected) R.drawable.hub_selector_profile_selected else R.drawable.hub_selector_profile_normal,
            function,
            if (selected) textP6medium else textP6mediumGray5
        )
        "hub" -> {
            // Only the "hub" tab is wrapped in a 60 by 54 dp white tile with 13 dp rounded
            // corners, so it stands apart from the gradient whether or not it is selected.
            Box(
                modifier = Modifier
                    .padding(vertical = 3.dp)
                    .size(60.dp, 54.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(Color(0xFFFFFFFF)),
                contentAlignment = Alignment.TopStart,
            ) {
                TabElement(
                    name, R.string.tabbar_create,
                    if (selected) R.drawable.hub_selector_hub_plus_selected else R.drawable.hub_selector_hub_plus_normal,
                    function,
                    if (selected) textP6medium else textP6mediumGray5
                )
            }
        }
        "feed" -> TabElement(
            name, R.string.tabbar_explore,
            if (selected) R.drawable.hub_selector_feed_selected else R.drawable.hub_selector_feed_normal,
            function,
            if (selected) textP6medium else textP6mediumGray5
        )
        "plan" -> TabElement(
            name, R.string.main_tabbar_plan,
            if (selected) R.drawable.hub_selector_plan_selected else R.drawable.hub_selector_plan_normal,
            function,
            if (selected) textP6medium else textP6mediumGray5
        )
        "courses" -> TabElement(
            name, R.string.main_tabbar_school,
            if (selected) R.drawable.hub_selector_school_selected else R.drawable.hub_selector_school_normal,
            function,
            if (selected) textP6medium else textP6mediumGray5
        )
    }

}

@Composable
fun Tabbar3(
    selected: String,
    tabbarVisibility: State<Boolean>,
    listener: OnTabbarEventsListener,
    function: @Composable () ->Unit = {}
) {
    // Visibility is read from the State value here, so changing tabbarVisibility fades the whole
    // block, including the caller's content, not just the tabs.
    AnimatedVisibility(
        visible = tabbarVisibility.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Density is read once and used to convert the pixel bottom margin to dp for both the
        // strip and the row below.
        val density = LocalDensity.current
        Box(contentAlignment = Alignment.BottomCenter) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Caller content sits in the column above the tab strip, so it moves and fades
                // together with the bar; the default draws nothing.
                function()

                // Background of tabbar, with the tabs drawn on top of it
                Box(contentAlignment = Alignment.BottomCenter) {
                    // The gradient runs from partly transparent at the top to opaque at the
                    // bottom. Because the background is applied before the padding and the height,
                    // it covers 60 dp plus the bottom margin, reaching down into the margin area.
                    Box(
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
                            .padding(bottom = with(density) { TransparentSystemBarsBaseActivity.resultBottomMargin.toDp() })
                            .height(60.dp)
                    )

                    // Using the same bottom margin as the strip keeps the tab bottoms level with
                    // the top of that margin. SpaceEvenly spreads the five tabs, and Bottom
                    // alignment lets the taller hub tile rise above the others.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = 3.dp,
                                end = 3.dp,
                                bottom = with(density) { TransparentSystemBarsBaseActivity.resultBottomMargin.toDp() }
                            )
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        L.d("Tabbar3", selected.toString())
                        // One lambda is shared by all tabs and passes the tapped key straight
                        // through. The bar never changes selected itself, so the highlight moves
                        // only when the caller recomposes with a new value.
                        val onTabClick: (String) -> Unit = { tabName -> listener.onTabClickListener(tabName) }
                        // The order of these calls is the left-to-right order on screen. A
                        // selected value that matches none of the keys leaves every tab
                        // unselected.
                        TabElement3("feed", selected == "feed", onTabClick)
                        TabElement3("plan", selected == "plan", onTabClick)
                        TabElement3("hub", selected == "hub", onTabClick)
                        TabElement3("courses", selected == "courses", onTabClick)
                        TabElement3("profile", selected == "profile", onTabClick)
                    }
                }
            }
        }
    }
}


@Preview()
@Composable
fun Tabbar3Preview() {
    // The preview shows the bar visible with "feed" highlighted; the anonymous object is there to
    // satisfy OnTabbarEventsListener.
    Tabbar3("feed", remember { mutableStateOf(true) }, object : OnTabbarEventsListener {
        override fun onMoodElementClickListener(
            commentId: Long,
            analyticsName: String
        ) {
            TODO("Not yet implemented")
        }

        override fun onTabClickListener(tabName: String) {
            TODO("Not yet implemented")
        }

        override fun onShowMoodToDrawClick(isOpened: Boolean) {
            TODO("Not yet implemented")
        }

        override fun onLimitedOfferClick() {
            TODO("Not yet implemented")
        }
    })
}
