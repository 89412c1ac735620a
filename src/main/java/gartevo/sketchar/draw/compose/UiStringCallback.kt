package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

/**
 * Forwards the given string to the UI interface, if there is one.
 */
private class UiStringCallback(private val uiInterface: DrawCallbacks?) : (String) -> Unit {
  override fun invoke(string: String) {
    // With a null interface the message is silently dropped; nothing is thrown.
    uiInterface?.showMessage(string)
  }
}
