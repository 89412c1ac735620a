package gartevo.sketchar.account.compose

/**
 * Forwards invocations to the wrapped no-arg function.
 */
internal class ForwardingCallback(private val callback: () -> Unit) : () -> Unit {
  /**
   * Each call runs the wrapped function once, with nothing cached or filtered.
   */
  override fun invoke() {
    callback()
  }
}
