/*
 * A Float callback that ignores its value, for places that need a no-op handler.
 */
package gartevo.sketchar.pictureedit.style

private object NoOpFloatConsumer : (Float) -> Unit {
  override fun invoke(value: Float) {}
}
