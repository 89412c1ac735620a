package gartevo.sketchar.account.compose

/**
 * Forwards invocations to the wrapped no-arg function.
 */
internal class ForgotPasswordClickCallback(private val callback: () -> Unit) : () -> Unit {
  /**
   * Each call runs the wrapped function once, passing nothing extra.
   */
  override fun invoke() {
    callback()
  }
}
