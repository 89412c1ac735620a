/*
 * Tells whether the form creates a new collab or edits an existing one.
 */
package gartevo.sketchar.collab.add

enum class CollabMode {
    ADD, EDIT
}
