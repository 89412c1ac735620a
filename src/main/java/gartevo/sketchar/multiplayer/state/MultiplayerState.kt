package gartevo.sketchar.multiplayer.state

/** Session state. */
sealed class MultiplayerState {

    /** Not in a multiplayer session. */
    object NotMultiplayer : MultiplayerState()

    object Connecting : MultiplayerState()

    /**
     * isLive() counts this as live, as it does every state other than NotMultiplayer, idle Active,
     * Ended, Banned and Kicked.
     */
    object Disconnected : MultiplayerState()

    /** Disconnected and the timeout expired. */
    object DisconnectTimedOut : MultiplayerState()

    /** Disconnected by the user. */
    object UserDisconnected : MultiplayerState()

    object Reconnecting : MultiplayerState()

    /** Room state is being restored for the given [role]. */
    data class Restoring(val role: Role) : MultiplayerState()

    /** Active session with the user's [role] and the preview [loading] sub-state. */
    data class Active(
        val role: Role,
        val loading: PreviewState = PreviewState.Done,
    ) : MultiplayerState()

    /** The multiplayer session ended. */
    object Ended : MultiplayerState()

    /** Player banned. */
    object Banned : MultiplayerState()

    /** Player kicked. */
    object Kicked : MultiplayerState()

    /**
     * Short label for the session state. Active joins role and preview label, so a default HOST
     * session gives "HOST/Done".
     */
    fun describe(): String = when (val s = this) {
        is NotMultiplayer -> "NotMultiplayer"
        is Connecting -> "Connecting"
        is Disconnected -> "Disconnected"
        is DisconnectTimedOut -> "DisconnTimeout"
        is UserDisconnected -> "DisconnUser"
        is Reconnecting -> "Reconnecting"
        is Restoring -> "Restoring/${s.role.name}"
        is Active -> "${s.role.name}/${s.loading.describe()}"
        is Banned -> "Banned"
        is Kicked -> "Kicked"
        is Ended -> "Ended"
    }
}
