/*
 * Renders each like as a clickable 60dp row in a lazy list, showing an avatar, the liker's name
 * and, for pro authors, a badge. The class is itself a function on LazyListScope, so an instance
 * can be passed wherever list content is expected. Each time it is invoked it adds one item per
 * entry in likesList, and a click hands that entry's name to onUserClick.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon
import gartevo.sketchar.shared.ui.throttledClickable

internal class LikesColumnContent(
    private val likesList: SnapshotStateList<FeedItem.LikeData>,
    private val onUserClick: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {

        // Items are added by position with no key, so each row is tied to its index rather than to
        // a particular like.
        listScope.items(likesList.size) { index ->
            val like = likesList[index]
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth()
                    .throttledClickable { onUserClick(like.name) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Spacer(modifier = Modifier.size(20.dp))

                ImageContent(
                    data = like.imageUrl.toString().run {
                        if (isNotEmpty()) like.imageUrl else R.drawable.profile_background_1
                    },
                    modifier = Modifier
                        .size(46.dp)
                        .align(Alignment.CenterVertically)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )

                Spacer(modifier = Modifier.size(10.dp))

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = like.name,
                        style = PaywallHelper.textP4mediumThemed
                    )
                    // The badge is added only for pro authors and sits 4dp after the name.
                    if (like.isAuthorPro) ProIcon(Modifier.padding(start = 4.dp))
                }

                Spacer(modifier = Modifier.size(20.dp))

            }
        }
    }
}
