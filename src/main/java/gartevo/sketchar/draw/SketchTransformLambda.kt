/*
 * Adapts a five-argument callback to the activity's onSketchTransform, passing the Boolean, the
 * Double and the three Floats unchanged and in order.
 */
package gartevo.sketchar.draw

class SketchTransformLambda(private val activity: DrawBaseActivity) :
    Function5<Boolean, Double, Float, Float, Float, Unit> {
    override fun invoke(p1: Boolean, p2: Double, p3: Float, p4: Float, p5: Float) {
        activity.onSketchTransform(p1, p2, p3, p4, p5)
    }
}
