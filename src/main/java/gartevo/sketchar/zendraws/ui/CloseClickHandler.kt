/*
 * Function object that forwards each invocation to the wrapped close callback.
 */
package gartevo.sketchar.zendraws.ui

class CloseClickHandler(
	private val onCloseClicked: () -> Unit
) : () -> Unit {

	override fun invoke() {
		onCloseClicked.invoke()
	}
}
