/*
 * Draws the app's bottom tab bar. TabBarHost fades the whole bar in or out from a Boolean state,
 * stacks an optional banner above a gradient strip, and lays out four tab entries in a fixed
 * order. TabEntry maps each destination to a label and picks the selected or normal icon, then
 * hands off to TabItem. TabItem draws the icon above the label as one clickable column. A tap
 * sends that item's destination back through the listener given to the host, which supplies the
 * selected destination each entry is compared against.
 */
package gartevo.sketchar.main.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

/**
 * Draws one tab from resource ids supplied by the caller; its only state is the remembered
 * interaction source.
 */
@Composable
fun TabItem(
    name: ChallengeNavigation.Destination,
    textRes: Int,
    iconRes: Int,
    function: (ChallengeNavigation.Destination) -> Unit,
    textStyle: TextStyle,
    ) {
    // The fixed 60dp height matches the 60dp background Spacer in TabBarHost, so the items line up
    // with the gradient strip.
    Column(
        // Icon and label form a single accessibility node
        Modifier.height(60.dp).widthIn(min = 60.dp).semantics(mergeDescendants = true) { }
            .clickable(
                interactionSource = remember { MutableInteractionSource() }, indication = null) {
            // Passes back the tab's own destination rather than a position, so the listener can
            // compare it with the current selection.
            function(name)
        },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // No content description is needed, because the merged semantics node takes its spoken
        // name from the label text below.
        Image(
            painter = painterResource(iconRes),
            modifier = Modifier.height(24.dp),
            contentDescription = null
        )
        // No wrapping and a single line keep every label on one row, so no tab grows taller than
        // the 60dp column.
        Text(
            stringResource(textRes).lowercase(),
            modifier = Modifier.padding(top = 6.dp),
            softWrap = false,
            maxLines = 1,
            style = textStyle
        )
    }
}

@Composable
fun TabEntry(
    name: ChallengeNavigation.Destination,
    selected: Boolean,
    function: (ChallengeNavigation.Destination) -> Unit,
) {
    // Only the four listed tab destinations produce a TabItem. PAYWALL and any other destination
    // draw nothing, so they take no space in the host's Row.
    when (name) {
        // For example, FEED with selected true uses the tabbar_explore label with
        // hub_selector_feed_selected; with selected false it uses hub_selector_feed_normal.
        ChallengeNavigation.Destination.FEED -> TabItem(
            name,
            R.string.tabbar_explore,
            if (selected) R.drawable.hub_selector_feed_selected else R.drawable.hub_selector_feed_normal,
            function,
            getTextP6mediumThemed()
        )
        ChallengeNavigation.Destination.COURSES -> TabItem(
            name, R.string.tabbar_learn,
            if (selected) R.drawable.hub_selector_plan_selected else R.drawable.hub_selector_plan_normal,
            function,
            getTextP6mediumThemed()
        )
        ChallengeNavigation.Destination.HUB -> TabItem(
            name, R.string.tabbar_create,
            if (selected) R.drawable.hub_selector_hub_plus_selected else R.drawable.hub_selector_hub_plus_normal,
            function,
            getTextP6mediumThemed()
        )
        ChallengeNavigation.Destination.COLLAB -> TabItem(
            name, R.string.main_tabbar_collab,
            if (selected) R.drawable.hub_selector_collab_selected else R.drawable.hub_selector_collab_normal,
            function,
            getTextP6mediumThemed()
        )
        ChallengeNavigation.Destination.PAYWALL -> {

        }
        else -> {

        }
    }
}

@Composable
fun TabBarHost(
    selected: ChallengeNavigation.Destination,
    tabbarVisibility: State<Boolean>,
    listener: (ChallengeNavigation.Destination) -> Unit,
    banner: @Composable () -> Unit = { },
) {
    // When the state turns false, the bar fades out and its content leaves the composition once
    // the exit animation ends.
    AnimatedVisibility(
        tabbarVisibility.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(contentAlignment = Alignment.BottomCenter) {
            // The banner, if given, sits directly above the tab strip and shares its full width.
            Column(Modifier.fillMaxWidth(1.0f)) {
                banner()
                Box(contentAlignment = Alignment.BottomCenter) {
                    val tabbarColor = NavContentLocals.currentNavLocal.tabBarBackground
                    // The gradient runs from 81% alpha at the top to the opaque bar color at the
                    // bottom.
                    val colors = listOf(tabbarColor.copy(alpha = 0.81f), tabbarColor)

                    val modifier =
                        Modifier.fillMaxWidth(1.0f).background(Brush.verticalGradient(colors)).systemBarsPaddingIf(true)
                    // This Spacer is the bar's background. The Row below adds the same system bar
                    // padding, so the gradient and the tabs cover the same area above the inset.
                    Spacer(modifier = modifier.height(60.dp))

                    Row(Modifier.padding(start = 3.dp, end = 3.dp).systemBarsPaddingIf(true).fillMaxWidth(1.0f),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Bottom) {
                        // Logs the selected destination each time this Row recomposes.
                        TimberLogger.logDebug("Tabbar3", selected.toString())
                        // Tabs appear left to right as COURSES, COLLAB, HUB, FEED, with
                        // SpaceEvenly spreading them across the width.
                        TabEntry(
                            ChallengeNavigation.Destination.COURSES,
                            selected == ChallengeNavigation.Destination.COURSES,
                            listener
                        )

                        TabEntry(
                            ChallengeNavigation.Destination.COLLAB,
                            selected == ChallengeNavigation.Destination.COLLAB,
                            listener
                        )

                        TabEntry(
                            ChallengeNavigation.Destination.HUB,
                            selected == ChallengeNavigation.Destination.HUB,
                            listener
                        )

                        TabEntry(
                            ChallengeNavigation.Destination.FEED,
                            selected == ChallengeNavigation.Destination.FEED,
                            listener
                        )
                    }
                }
            }
        }
    }
}
