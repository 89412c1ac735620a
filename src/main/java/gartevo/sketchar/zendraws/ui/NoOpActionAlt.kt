/*
 * Second singleton function object that ignores every call and returns Unit.
 */
package gartevo.sketchar.zendraws.ui

object NoOpActionAlt : () -> Unit {

	override fun invoke() {}
}
