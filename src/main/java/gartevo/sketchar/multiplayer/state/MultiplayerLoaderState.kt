package gartevo.sketchar.multiplayer.state

/**
 * Whether the brush loader shows the multiplayer room loader (with download progress) instead of
 * the plain one: while the session is still being joined or restored, i.e. [isLive].
 */
val MultiplayerState.shouldShowLoader: Boolean
    get() = isLive()
