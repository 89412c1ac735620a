/*
 * Forwards a Double and three Floats, unchanged and in order, to the activity's
 * updateSketchPosition.
 */
package gartevo.sketchar.draw

class UpdateSketchPositionLambda(private val activity: DrawBaseActivity) :
    Function4<Double, Float, Float, Float, Unit> {
    override fun invoke(p1: Double, p2: Float, p3: Float, p4: Float) {
        activity.updateSketchPosition(p1, p2, p3, p4)
    }
}
