/*
 * Two constants, ADD and EDIT, for selecting which mode applies.
 */
package gartevo.sketchar.collab.add

enum class AddCollabType{
    ADD, EDIT
}
