/*
 * Singleton object with no members; only its identity can be used.
 */
package gartevo.sketchar.brush.brushesv2.engine

object EmptyMarker {

}
