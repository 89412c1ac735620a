/*
 * A private layer-list callback whose invoke ignores its list and does nothing.
 */
package gartevo.sketchar.brush

private object NoOpLayersUpdate: (ArrayList<Layer>) -> Unit {
    override fun invoke(p1: ArrayList<Layer>) {
    }

}
