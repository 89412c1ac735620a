package gartevo.sketchar.account.compose

/**
 * Forwards invocations to the wrapped one-arg function.
 */
internal class NotificationsCheckboxCallback(private val callback: (Boolean) -> Unit) :
  (Boolean) -> Unit {
  /**
   * Passes the checked flag unchanged to the wrapped function.
   */
  override fun invoke(isChecked: Boolean) {
    callback(isChecked)
  }
}
