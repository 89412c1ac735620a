package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.table.room.entity.StoryPage

/**
 * Sets a story page's text color from its image's brightness. Video pages and pages without an
 * image URL get white at once. Otherwise the bitmap loads on the IO dispatcher and its luminance
 * is measured on the Default dispatcher.
 */
internal class StoryTextColorCoroutine(
    private val currentPage: StoryPage?,
    private val isVideoPage: Boolean,
    private val storyTextColor: MutableState<Color>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = currentPage?.image
        if (isVideoPage || url.isNullOrBlank()) {
            storyTextColor.value = Color.White
            return
        }
        // If loading yields null, brightness stays null and the text becomes white.
        val bitmap = withContext(Dispatchers.IO, LoadStoryBitmapCoroutine(context, url))
        // The check is strict: brightness 0.7 gives black, but exactly 0.5 gives white.
        val brightness = if (bitmap != null) {
            withContext(Dispatchers.Default, BitmapLuminanceCoroutine(bitmap))
        } else {
            null
        }

        // bright images get dark text
        storyTextColor.value = if (brightness != null && brightness > 0.5) Color.Black else Color.White
    }
}
