/*
 * An Int callback that ignores its value, for places that need a no-op handler.
 */
package gartevo.sketchar.pictureedit.style

private object NoOpIntConsumer : (Int) -> Unit {
  override fun invoke(value: Int) {}
}
