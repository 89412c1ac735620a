package gartevo.sketchar.multiplayer.state

/** Participant's role in the current room. */
enum class Role { HOST, PARTICIPANT, SPECTATOR }
