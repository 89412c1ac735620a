/*
 * Int callback that ignores its value, usable wherever a listener is required.
 */
package gartevo.sketchar.pictureedit.style

private object NoOpIntConsumer2 : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
