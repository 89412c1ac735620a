/*
 * Lists the one-off signals the account view model emits for the activity to act on: saving a
 * session, toasts, passkey and third-party logins, hiding the keyboard and leaving the screen.
 * Data classes carry what the handler needs, such as a string resource id for a toast, and data
 * objects carry nothing.
 */
package gartevo.sketchar.account

import gartevo.sketchar.base.response.auth.TokenData

sealed class AccountEvent {
    data class SaveSession(val tokenData: TokenData, val offerPasskey: Boolean) : AccountEvent()
    data class ShowToast(val stringId: Int) : AccountEvent()
    data class RegisterPasskey(val email: String?, val needAuth: Boolean) : AccountEvent()
    data object ShowTerms : AccountEvent()

    data object LoginPasskey : AccountEvent()
    data object LoginFacebook : AccountEvent()
    data object LoginSnapchat : AccountEvent()
    data object LoginGoogle : AccountEvent()
    data object HideKeyboard : AccountEvent()
    data object Finish : AccountEvent()
    data object Close : AccountEvent()
}
