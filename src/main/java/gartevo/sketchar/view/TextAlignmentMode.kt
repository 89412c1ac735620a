/*
 * Four alignment states: the three single directions plus MIXED.
 */
package gartevo.sketchar.view

enum class TextAlignmentMode {
    LEFT, CENTER, RIGHT, MIXED
}
