/*
 * Four states, from NONE to ERROR, that a status value can take.
 */
package gartevo.sketchar.collab.add

enum class CollabCreateStatus{ NONE, LOADING, SUCCESS, ERROR }
