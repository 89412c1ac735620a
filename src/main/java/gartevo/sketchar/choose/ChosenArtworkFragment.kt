/*
 * Shows one chosen artwork, taken from a source string in the fragment arguments, either as a
 * Fresco picture or in a player view. isVideoSource chooses the path: content URIs are judged by
 * their resolver MIME type, and other strings by file extension. Pictures load once in
 * onViewCreated. Videos start through playArtwork in onResume and are released in onPause and
 * onDestroyView. The delete button hands the source to NewArtworkActivity.removeArtwork.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.google.android.exoplayer2.ui.StyledPlayerView
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.TimelapseLogger
import gartevo.sketchar.base.WatermarkUtils
import gartevo.sketchar.databinding.ChosenArtworkFragmentBinding
import java.io.File

class ChosenArtworkFragment : ViewBindingFragment<ChosenArtworkFragmentBinding>() {
    /**
     * Read from the arguments in onViewCreated; null when the argument is missing.
     */
    var artworkSrc: String? = null
        private set

    companion object {
        private const val EXTRA_ARTWORK = "extra_artwork"

        /**
         * For a content URI, a MIME type such as video/mp4 gives true. A null context or an
         * unknown type becomes an empty string and gives false.
         */
        fun isVideoSource(context: Context?, src: String?): Boolean {
            return if (ChosenArtworkFragment.isContentUri(src)) {
                val mime = context?.contentResolver?.getType(Uri.parse(src)).orEmpty()
                mime.startsWith("video")
            } else {
                WatermarkUtils.isVideoExtension(src.orEmpty())
            }
        }

        /**
         * Shows the wait indicator and logs the path with its size, or null when the path is not
         * an existing file. Content URIs are played as a parsed Uri, and anything else as the raw
         * path string.
         */
        fun playArtwork(
            activity: BaseActivity<*>,
            playerView: StyledPlayerView,
            path: String?
        ) {
            activity.showWait()
            val file = path?.let { File(it) }?.takeIf { it.isFile }
            val fileSize = file?.length()?.let { "$it байт" }
            TimelapseLogger.log("плеер результата: $path, файл $fileSize")
            playerView.requestFocus()
            if (isContentUri(path)) {
                val uri = Uri.parse(path)
                activity.playVideo(uri, playerView)
            } else {
                activity.playVideo(path, playerView)
            }
            playerView.isVisible = true
            // The log listener is attached only if the view has a player after playVideo.
            playerView.player?.addListener(PlayerLogListener(activity, path))
        }

        // A bare media store id is all digits, for example "42".
        fun isMediaStoreId(src: String?): Boolean = !src.isNullOrEmpty() && src.all { it.isDigit() }

        /**
         * Only the content: prefix counts; null gives false.
         */
        fun isContentUri(src: String?): Boolean {
            return src != null && src.startsWith("content:")
        }
    }

    override fun onDestroyView() {
        binding.chooseMainVideo.player?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (isVideoSource(activity, artworkSrc)) {
            binding.chooseMainVideo.player?.stop()
            binding.chooseMainVideo.player?.release()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVideoSource(activity, artworkSrc)) {
            // Any earlier player is stopped and released before playArtwork is called again, so
            // each resume restarts playback.
            binding.chooseMainVideo.player?.stop()
            binding.chooseMainVideo.player?.release()
            playArtwork(activity as BaseActivity<*>, binding.chooseMainVideo, artworkSrc)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        artworkSrc = arguments?.getString(EXTRA_ARTWORK)
        binding.run {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // The width is the screen width minus 48 dp; for example, 1080 px at density 3.0 gives
            // 1080 - 144 = 936 px.
            chooseMainImage.layoutParams.width = (metrics.widthPixels - 48 * metrics.density).toInt()
            val builder = GenericDraweeHierarchyBuilder(resources)
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            val hierarchy = builder.build()
            chooseMainImage.hierarchy = hierarchy
            if (!isVideoSource(activity, artworkSrc)) {
                chooseMainVideoContainer.isGone = true
                // A content URI is parsed to a Uri, and any other string containing a colon is
                // passed as is. A string without a colon is treated as a local file path and
                // wrapped in a file URI.
                if (isContentUri(artworkSrc)) {
                    chooseMainImage.isVisible = true
                    chooseMainImage.setImageURI(Uri.parse(artworkSrc), binding)
                } else {
                    chooseMainImage.isVisible = true
                    if (artworkSrc?.contains(":") == true) {
                        chooseMainImage.setImageURI(artworkSrc)
                    } else artworkSrc?.let {
                        chooseMainImage.setImageURI(Uri.fromFile(File(it)), activity)
                    }
                }
            }

            chooseMainImageDelete.run {
                setOnSafeClick {
                    (requireActivity() as BaseActivity<*>).let {
                        // Removal happens only in NewArtworkActivity; a null source is sent as an
                        // empty string.
                        if (it is NewArtworkActivity) {
                            it.removeArtwork(artworkSrc.orEmpty())
                        }
                    }
                }
            }
        }
    }
}
