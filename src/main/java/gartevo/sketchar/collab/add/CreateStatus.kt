/*
 * Progress of a create request: not started, in flight, succeeded or failed.
 */
package gartevo.sketchar.collab.add

enum class CreateStatus {
    NONE, LOADING, SUCCESS, ERROR
}
