package gartevo.sketchar.learn

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem

class ArticleContentLambda(
    private val item: LearnContentItem,
    private val opensTool: Boolean,
    private val mediaYouTubeId: String?,
    private val media: String?,
    private val coverUrl: String?,
    private val activity: ArticleActivity
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The item's card with its cover; a tap opens the item's tool in the hub.
        ArticleCard(
            item = item,
            showTool = opensTool,
            imageUrl = coverUrl,
            rounded = false,
            onClick = OpenHubAction(activity, item)
        )
    }
}
