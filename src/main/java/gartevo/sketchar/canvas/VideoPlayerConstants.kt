package gartevo.sketchar.canvas

object VideoPlayerConstants {
    const val PREF_VIDEO_SHOW_COUNT = "video_show_count"
    const val PREF_VIDEO_SHOW_COUNT_WALL = "video_show_count_wall"
    const val EXTRA_FROM_USER = "video_from_user"

    /**
     * Single-method callback, fired by VideoPlayerCallbackAdapter when the video plays to its end.
     */
    interface VideoCompletionCallback {
        fun onComplete()
    }
}
