package gartevo.sketchar.multiplayer.state

/** The user's role in an [MultiplayerState.Active] session, or null for any other state. */
fun MultiplayerState.roleOf(): Role? = when (this) {
    is MultiplayerState.Active -> this.role
    else -> null
}

/** The [PreviewState] of an [MultiplayerState.Active] session, or null otherwise. */
fun MultiplayerState.loadingOf(): PreviewState? =
    when (this) {
        is MultiplayerState.Active -> this.loading
        else -> null
    }

/**
 * Whether a session is live: false when not in multiplayer, when Active with
 * preview [PreviewState.Done], and when Ended, Banned or Kicked.
 */
fun MultiplayerState.isLive(): Boolean {
    if (this is MultiplayerState.NotMultiplayer) return false
    // Active is not live only when its preview is Done. Active with any other preview state stays
    // live.
    if (this is MultiplayerState.Active && this.loading is PreviewState.Done) return false
    // Connecting, Disconnected, DisconnectTimedOut, UserDisconnected, Reconnecting and Restoring
    // all fall through to true.
    return this !is MultiplayerState.Ended &&
        this !is MultiplayerState.Banned &&
        this !is MultiplayerState.Kicked
}

/** True when not in multiplayer, or Active with preview [PreviewState.Done]. */
fun MultiplayerState.isIdle(): Boolean =
    this is MultiplayerState.NotMultiplayer ||
        (this is MultiplayerState.Active && this.loading is PreviewState.Done)

/** True while the preview's render stage is Rendering, Rendered or Draining. */
fun MultiplayerState.isRendering(): Boolean {
    // Null for any state that isn't Active, which makes the result false.
    val s = (this as? MultiplayerState.Active)?.loading
    // WaitRoomInfo and Done carry no render stage, so they never count as rendering.
    val stage: RenderStage? = when (s) {
        is PreviewState.ThumbLoaded -> s.snapshot
        is PreviewState.LoadingPreview -> s.snapshot
        else -> null
    }
    return stage == RenderStage.Rendering ||
        stage == RenderStage.Rendered ||
        stage == RenderStage.Draining
    // DrainRendered is not counted here.
}
