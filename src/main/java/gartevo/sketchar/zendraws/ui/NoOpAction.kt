/*
 * Singleton function object whose invocation does nothing and returns Unit.
 */
package gartevo.sketchar.zendraws.ui

object NoOpAction : () -> Unit {

	override fun invoke() {}
}
