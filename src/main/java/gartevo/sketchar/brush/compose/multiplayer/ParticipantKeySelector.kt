/*
 * Holds a function that maps a PencilCharacter to its userId.
 */
package gartevo.sketchar.brush.compose.multiplayer

private val ParticipantKeySelector: (PencilCharacter) -> Any = { it.userId }
