/*
 * A composable that hands every argument unchanged to LessonItem and adds no layout or state of
 * its own.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
fun FeedContentLambda(
    item: ItemForSchoolPager,
    modifier: Modifier,
    isPaywallBannerVisible: MutableState<Boolean>,
    onElementClicked: (Long, ItemData) -> Unit,
    onSketchClicked: (SketchImageData) -> Unit,
    onFollowClicked: (ItemData) -> Unit
) {
    // The paywall flag goes to LessonItem as the MutableState itself, not its value, so LessonItem
    // gets the state holder.
    LessonItem(
        item = item,
        modifier = modifier,
        isPaywallBannerVisible = isPaywallBannerVisible,
        onElementClicked = onElementClicked,
        onSketchClicked = onSketchClicked,
        onFollowClicked = onFollowClicked
    )
}
