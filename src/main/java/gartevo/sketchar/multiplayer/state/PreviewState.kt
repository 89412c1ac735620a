package gartevo.sketchar.multiplayer.state

/**
 * Sub-state for preview loading, nested in [MultiplayerState.Active].
 *
 * State tree:
 *
 *   PreviewState
 *   ├─ WaitRoomInfo
 *   ├─ LoadingPreview
 *   ├─ ThumbLoaded
 *   └─ Done
 */
sealed class PreviewState {

    /** Waiting for room info. */
    object WaitRoomInfo : PreviewState()

    /**
     * Preview is loading. [preview] and [snapshot] tell how far the preview
     * and the render have got; [thumbUrl]/[fullUrl] stay null until known.
     */
    data class LoadingPreview(
        val thumbUrl: String? = null,
        val fullUrl: String? = null,
        val eventsCount: Long = 0L,
        val preview: PreviewPhase = PreviewPhase.Loading,
        val snapshot: RenderStage = RenderStage.WaitingStart,
    ) : PreviewState()

    /** Thumbnail loaded; no URLs are carried here. */
    data class ThumbLoaded(
        val preview: PreviewPhase = PreviewPhase.ThumbReady,
        val snapshot: RenderStage = RenderStage.WaitingStart,
    ) : PreviewState()

    /** Preview loading finished. */
    object Done : PreviewState()

    /**
     * Short label for the preview sub-state; a default LoadingPreview gives
     * "Preview(p=Loading,s=WaitingStart)".
     */
    fun describe(): String {
        /**
         * Only LoadingPreview and ThumbLoaded carry a render stage. Every other state gets an
         * empty string, which its branch below never uses.
         */
        val snapStr = when (val s = this) {
            is LoadingPreview -> "s=${s.snapshot}"
            is ThumbLoaded -> "s=${s.snapshot}"
            else -> ""
        }
        /**
         * Exhaustive over the sealed class, so a new subclass won't compile until it gets a label
         * here.
         */
        return when (this) {
            is WaitRoomInfo -> "WaitRoomInfo"
            is LoadingPreview -> "Preview(p=$preview,$snapStr)"
            is ThumbLoaded -> "Thumb(p=$preview,$snapStr)"
            is Done -> "Done"
        }
    }
}
