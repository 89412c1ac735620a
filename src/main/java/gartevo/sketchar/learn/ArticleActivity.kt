package gartevo.sketchar.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import gartevo.sketchar.learn.article.parseMarkdown
import gartevo.sketchar.learn.feed.FeedTextResolver
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.navigation.content.SketcharTheme

/**
 * Shows one Learn feed item (article or video) full screen. The item comes in the intent as a
 * serialized LearnContentItem; without it there is nothing to show and the activity finishes.
 */
class ArticleActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = intent.getSerializableExtra(EXTRA_ITEM) as? LearnContentItem
        if (item == null) {
            finish()
            return
        }
        val opensTool = intent.getBooleanExtra(EXTRA_OPENS_TOOL, false)
        val media = item.mediaUrl
        val mediaYouTubeId = FeedTextResolver.resolve(media)
        val coverUrl = item.thumbnailUrl
        setContent {
            // The cover (a YouTube video's opens the video), the item's card, its markdown body and its button.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                coverUrl?.let { Box(Modifier.clickable(mediaYouTubeId != null) { DispatchClickListener(this@ArticleActivity, mediaYouTubeId!!, 0).onClick(null) }) { ArticleUrlContent(it) } }
                SketcharTheme.ThemeContent(
                    isSystemInDarkTheme(),
                    content = { ArticleContentLambda(item, opensTool, mediaYouTubeId, media, coverUrl, this@ArticleActivity)() }
                )
                ArticleSegmentsScaffold(parseMarkdown(item.description), this@ArticleActivity)()
                FeedItemScaffold(item)()
            }
        }
    }

    /** Opens a link of the article: app links in the hub, web links in the browser screen. */
    fun openLink(link: String) {
        openLink(this, link)
    }

    companion object {
        const val EXTRA_ITEM = "extra_learn_content_item"
        const val EXTRA_OPENS_TOOL = "extra_learn_content_opens_tool"

        internal fun start(context: Context, item: LearnContentItem, opensTool: Boolean) {
            context.startActivity(
                Intent(context, ArticleActivity::class.java)
                    .putExtra(EXTRA_ITEM, item)
                    .putExtra(EXTRA_OPENS_TOOL, opensTool)
            )
        }
    }
}
