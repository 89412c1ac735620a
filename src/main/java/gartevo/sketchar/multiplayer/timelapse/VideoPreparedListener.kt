/*
 * Makes a prepared video loop and resizes the VideoView so the whole video fits the display while
 * keeping its aspect ratio, using the activity's display metrics.
 */
package gartevo.sketchar.multiplayer.timelapse

import android.media.MediaPlayer
import android.widget.VideoView

class VideoPreparedListener(
    private val activity: TimelapsePreviewActivity,
    private val videoView: VideoView
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        mp?.isLooping = true // Повторяем видео

        // Получаем реальные размеры видео
        val videoWidth = mp?.videoWidth ?: 0
        val videoHeight = mp?.videoHeight ?: 0

        // A zero size, or a null player, leaves the layout unchanged and avoids dividing by zero.
        if (videoWidth > 0 && videoHeight > 0) {
            val displayWidth = activity.resources.displayMetrics.widthPixels
            val displayHeight = activity.resources.displayMetrics.heightPixels

            val videoRatio = videoWidth.toFloat() / videoHeight
            val screenRatio = displayWidth.toFloat() / displayHeight

            // Настраиваем размер VideoView в зависимости от ориентации
            val params = videoView.layoutParams
            // Fit to the tighter side: a 1920x1080 video (ratio 1.78) on a 1080x2340 screen (ratio
            // 0.46) gets width 1080 and height 607.
            if (videoRatio > screenRatio) {
                params.width = displayWidth
                params.height = (displayWidth / videoRatio).toInt()
            } else {
                params.width = (displayHeight * videoRatio).toInt()
                params.height = displayHeight
            }
            // Setting the params back makes the view lay out again at the new size.
            videoView.layoutParams = params
        }
    }
}
