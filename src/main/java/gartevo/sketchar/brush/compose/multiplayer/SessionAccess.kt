/*
 * Enumerates the five access values a multiplayer session can take.
 */
package gartevo.sketchar.brush.compose.multiplayer

enum class SessionAccess {
    ALL,
    PARTICIPANTS,
    VIEWERS,
    OFFLINE,
    BANNED,
}
