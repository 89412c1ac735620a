/*
 * Events the account screen raises. Text and checkbox changes carry their new value,
 * HaveAccountClick carries an AuthMode, and the other clicks carry nothing.
 */
package gartevo.sketchar.account

internal sealed class AccountUiEvent {
  data object CloseClick : AccountUiEvent()
  data class KeyboardVisibilityChanged(val visible: Boolean) : AccountUiEvent()
  data class HaveAccountClick(val state: AuthMode) : AccountUiEvent()
  data class NameChanged(val text: String) : AccountUiEvent()
  data class EmailChanged(val text: String) : AccountUiEvent()
  data class PasswordChanged(val text: String) : AccountUiEvent()
  data class NotificationsCheckedChanged(val checked: Boolean) : AccountUiEvent()
  data object SignUpClick : AccountUiEvent()
  data object RestoreClick : AccountUiEvent()
  data object TermsClick : AccountUiEvent()
  data object OptionClick : AccountUiEvent()
  data object GoogleClick : AccountUiEvent()
  data object FacebookClick : AccountUiEvent()
  data object SnapchatClick : AccountUiEvent()
  data object PassKeyClick : AccountUiEvent()
  /**
   * Accepting and declining the passkey offer are separate events, so a handler can tell a refusal
   * apart from no answer.
   */
  data object PasskeyOfferAccepted : AccountUiEvent()
  data object PasskeyOfferDeclined : AccountUiEvent()
}
