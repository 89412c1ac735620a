/*
 * Function object that runs the wrapped dismiss callback on each invoke.
 */
package gartevo.sketchar.collab.ui

class DismissAdapter(private val onDismiss: () -> Unit): () -> Unit {
	override fun invoke() {
		onDismiss.invoke()
	}
}
