/*
 * A click callback that ignores the tap offset and passes the item's article button link, which
 * may be null, to openLink.
 */
package gartevo.sketchar.learn

import android.content.Context
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.learn.feed.LearnContentItem

class ButtonLinkClickHandler(private val context: Context, private val item: LearnContentItem) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        openLink(context, item.article?.buttonLink)
    }

}
