/*
 * A function object that forwards each loading flag to CategoryActivity.setLoading for this
 * activity.
 */
package gartevo.sketchar.onecategory

internal class LoadingStateListener(private val activity: CategoryActivity) : (Boolean) -> Unit {
    override fun invoke( isLoading:Boolean) {
        CategoryActivity.setLoading(activity, isLoading)
    }
}
