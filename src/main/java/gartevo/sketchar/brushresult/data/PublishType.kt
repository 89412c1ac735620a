/*
 * Lists the publish targets; the UI state starts at `RESTRICT`.
 */
package gartevo.sketchar.brushresult.data

enum class PublishType {
    RESTRICT,
    CANVAS,
    CHALLENGE,
    CHALLENGE_ENDED,
    CONTEST,
    COLLAB
}
