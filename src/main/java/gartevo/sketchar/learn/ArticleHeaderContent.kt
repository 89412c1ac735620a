/*
 * Builds the article screen's top bar, with a back action that finishes the activity and a share
 * action for the item's web link. With a cover image it draws bare icon buttons below the top
 * inset. Without one it uses the shared TopBar on the primary background colour.
 */
package gartevo.sketchar.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.pictureedit.ShareUtils
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.TopBar

@Composable
fun ArticleHeaderContent(coverUrl: String?, item: LearnContentItem, activity: ArticleActivity) {
    val onBack = { activity.finish() }
    // Does nothing when the link is null or blank, so an empty string is never shared.
    val onShare: () -> Unit = {
        item.webUrl?.takeIf { it.isNotBlank() }?.let { url ->
            ShareUtils.shareText(activity, url)
        }
    }
    // Null hides the share button in both layouts, so the button appears only when onShare has a
    // link to share.
    val shareIcon = if (item.webUrl?.isNotBlank() == true) R.drawable.share_icon else null

    if (coverUrl != null) {
        Column {
            Spacer(modifier = Modifier.topInsetPadding(true))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                NavIconButton(R.drawable.back_black_arrow, onClick = onBack)
                // The weighted spacer takes up the free width, which pushes the share icon to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                shareIcon?.let { NavIconButton(it, onClick = onShare) }
            }
        }
    } else {
        Column(
            modifier = Modifier.background(NavContentLocals.currentNavLocal.backgroundPrimary, shape = RectangleShape)
        ) {
            Spacer(modifier = Modifier.topInsetPadding(true))
            TopBar(
                title = "",
                onBack = onBack,
                onIconClick = onShare,
                iconRes = shareIcon
            )
        }
    }
}
