/*
 * Three activity states that a participant's pencil character can be in.
 */
package gartevo.sketchar.brush.compose.multiplayer

enum class CharacterState { DRAWING, IDLE, SLEEPING }
