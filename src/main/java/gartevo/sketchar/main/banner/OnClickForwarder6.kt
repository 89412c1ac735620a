/*
 * Function object; invoking it just calls the wrapped onClick callback.
 */
package gartevo.sketchar.main.banner

internal class OnClickForwarder6(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
