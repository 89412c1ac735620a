/*
 * Handles a click in one of two activities, chosen by kind. With kind 0 the host is an
 * ArticleActivity and target is a YouTube video id to open; otherwise the host is a
 * PictureEditActivity and target is its binding.
 */
package gartevo.sketchar.learn

import android.view.View
import androidx.activity.ComponentActivity
import gartevo.sketchar.databinding.ActivityPictureeditBinding
import gartevo.sketchar.pictureedit.PictureEditActivity

class DispatchClickListener(
    private val host: ComponentActivity,
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * The casts hold only when host and target match kind; a mismatched pair throws
     * ClassCastException when the click happens.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // The video id is appended to the YouTube watch address, and the result is handed to
            // openLink.
            0 -> (host as ArticleActivity).openLink(
                "https://www.youtube.com/watch?v=${target as String}"
            )
            else -> (host as PictureEditActivity).selectAiModel(
                target as ActivityPictureeditBinding,
                v
            )
        }
    }
}
