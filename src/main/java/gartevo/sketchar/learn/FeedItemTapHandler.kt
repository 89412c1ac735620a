/*
 * Pointer input handler that turns a tap on a feed item into a ButtonLinkClickHandler call, built
 * from the stored context and item.
 */
package gartevo.sketchar.learn

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.learn.feed.LearnContentItem

private class FeedItemTapHandler(
    private val context: Context,
    private val item: LearnContentItem,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Only taps are handled here, because no double-tap, long-press or press callbacks are
        // passed to detectTapGestures.
        detectTapGestures(
            onTap = ButtonLinkClickHandler(context, item),
        )
    }
}
