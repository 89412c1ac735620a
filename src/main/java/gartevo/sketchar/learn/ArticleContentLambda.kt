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
        // The media goes to the card only when it is no YouTube video (the cover opens that one); a
        // tap on the tool row opens the item's tool in the hub.
        ArticleCard(
            item = item,
            showTool = opensTool,
            imageUrl = if (mediaYouTubeId == null) media else null,
            rounded = false,
            onClick = OpenHubAction(activity, item)
        )
    }
}
