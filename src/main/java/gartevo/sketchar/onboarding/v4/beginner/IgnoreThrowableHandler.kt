/*
 * Discards any throwable it receives and serves as a cancellation callback.
 */
package gartevo.sketchar.onboarding.v4.beginner

object IgnoreThrowableHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Ignore
    }
}
