/*
 * A single shared function object that takes no arguments and does nothing.
 */
package gartevo.sketchar.application

internal object NoOpFunction0 : Function0<Unit> {
    override fun invoke() {}
}
