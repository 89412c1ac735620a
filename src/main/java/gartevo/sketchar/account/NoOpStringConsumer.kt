/*
 * String callback that discards every message it receives.
 */
package gartevo.sketchar.account

object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(message: String) {}
}
