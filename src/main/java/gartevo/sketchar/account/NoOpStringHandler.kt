/*
 * Singleton string callback whose invoke ignores its message and does nothing.
 */
package gartevo.sketchar.account

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(message: String) {}
}
