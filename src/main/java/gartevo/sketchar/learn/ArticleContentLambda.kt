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
        // The media value is passed as a Vimeo id only when there is no YouTube id. The veil shows
        // whenever a cover exists.
        ArticleCard(
            item = item,
            opensTool = opensTool,
            vimeoId = if (mediaYouTubeId == null) media else null,
            showVeil = coverUrl != null,
            onOpenHub = OpenHubAction(activity, item)
        )
    }
}
