/*
 * Declares an empty singleton object that has no members and no behaviour.
 */
package gartevo.sketchar.brush.helper

object BrushHelperStub
