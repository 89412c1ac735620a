/*
 * A function object that passes an integer error code to the activity's alertError.
 */
package gartevo.sketchar.onecategory

internal class ErrorCodeListener(private val activity: CategoryActivity) : (Int) -> Unit {
    override fun invoke( code:Int) {
        activity.alertError(code)
    }
}
