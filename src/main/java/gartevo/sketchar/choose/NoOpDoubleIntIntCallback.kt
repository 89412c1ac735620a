/*
 * Progress callback taking a double and two ints that ignores every call.
 */
package gartevo.sketchar.choose

internal object NoOpDoubleIntIntCallback: (Double,Int,Int) -> Unit {
    override fun invoke(p1: Double, p2: Int, p3: Int) {

    }
}
