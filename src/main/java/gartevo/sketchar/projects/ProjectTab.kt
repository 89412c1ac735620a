/*
 * Five project tab values; their ordinals follow this declaration order.
 */
package gartevo.sketchar.projects

enum class ProjectTab {
    Gallery, ARPhotoes, Timelapses, Projects, VR
}
