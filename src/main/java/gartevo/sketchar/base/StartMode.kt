/*
 * Names four start modes as plain enum constants, with no data or behavior.
 */
package gartevo.sketchar.base

enum class StartMode {
    START,
    CONTINUE,
    JUMP,
    NONE
}
