/*
 * Float callback that ignores its value, usable wherever a listener is required.
 */
package gartevo.sketchar.pictureedit.style

private object NoOpFloatConsumer2 : (Float) -> Unit {
    override fun invoke(p1: Float) = Unit
}
