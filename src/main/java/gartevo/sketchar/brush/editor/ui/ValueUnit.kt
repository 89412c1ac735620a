/*
 * Lists the three units in which an editor value may be expressed.
 */
package gartevo.sketchar.brush.editor.ui

enum class ValueUnit { PERCENT, DEGREES, NUMBER }
