package gartevo.sketchar.account

/**
 * Sealed, so a when over these events is exhaustive and a new event forces every such match to
 * handle it.
 */
internal sealed class AccountEvent2 {
  data object CloseClick : AccountEvent2()
  data class KeyboardVisibilityChanged(val visible: Boolean) : AccountEvent2()
  /**
   * Carries the AuthMode the screen is in when the click occurs.
   */
  data class HaveAccountClick(val state: AuthMode) : AccountEvent2()
  data class NameChanged(val text: String) : AccountEvent2()
  data class EmailChanged(val text: String) : AccountEvent2()
  data class PasswordChanged(val text: String) : AccountEvent2()
  data class NotificationsCheckedChanged(val checked: Boolean) : AccountEvent2()
  data object SignUpClick : AccountEvent2()
  data object RestoreClick : AccountEvent2()
  data object TermsClick : AccountEvent2()
  data object OptionClick : AccountEvent2()
  data object GoogleClick : AccountEvent2()
  data object FacebookClick : AccountEvent2()
  data object SnapchatClick : AccountEvent2()
  data object PassKeyClick : AccountEvent2()
  /**
   * Answer to the passkey offer, kept apart from PassKeyClick.
   */
  data object PasskeyOfferAccepted : AccountEvent2()
  data object PasskeyOfferDeclined : AccountEvent2()
}
