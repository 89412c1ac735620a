/*
 * Adapts the activity's drawOnTable check into a no-argument Boolean function object.
 */
package gartevo.sketchar.draw

class ActivityStateQuery(private val activity: DrawBaseActivity) : Function0<Boolean> {
    override fun invoke() = activity.drawOnTable()
}
