/*
 * Builds the fixed set of visibility flags and button label that an account screen renders for
 * each sign-up or login mode. A caller picks a Variant and calls newInstance, which returns one
 * preset per variant; nothing here changes state afterwards. Across the presets, "continue with"
 * and "other options" are never both visible: passkey variants show other options, the other
 * non-keyboard variants show continue with, and keyboard variants show neither.
 */
package gartevo.sketchar.account.state

import androidx.annotation.StringRes
import gartevo.sketchar.R

/**
 * Immutable snapshot of what to show. As a plain class it compares by identity, so two presets
 * built for the same variant are not equal.
 */
class AccountScreenState(
    val variant: Variant,
    val smallHeaderVisibility: Boolean,
    val bigHeaderVisibility: Boolean,
    val signUpLoginVisibility: Boolean,
    val nameVisibility: Boolean,
    val passwordVisibility: Boolean,
    val forgotPasswordVisibility: Boolean,
    val notificationsVisibility: Boolean,
    val signUpLoginButtonVisibility: Boolean,
    val loginPasskeyVisibility: Boolean,
    val continueWithVisibility: Boolean,
    val otherOptionsVisibility: Boolean,
    val termsVisibility: Boolean,
    @StringRes val loginButtonText: Int
) {
    /**
     * Every constant needs a branch in newInstance, because the when there is used as an
     * expression and must be exhaustive.
     */
    enum class Variant { SIGNUP_PASSKEY, SIGNUP_OTHER, SIGNUP_OTHER_KEYBOARD, SIGNUP_OTHER_WITH_BUTTON, LOGIN_PASSKEY, LOGIN_OTHER, LOGIN_KEYBOARD, ONLY_LOGIN_PASSKEY, ONLY_LOGIN_OTHER }

    companion object {
        /**
         * Creates a new object on each call. Every login variant hides name and notifications,
         * shows password and forgot password, and uses auth_login. Every sign-up variant hides
         * forgot password and shows notifications.
         */
        fun newInstance(variant: Variant) = when (variant) {
            // The only preset with the big header instead of the small one, and the only sign-up
            // preset without name and password fields.
            Variant.SIGNUP_PASSKEY -> AccountScreenState(
                variant,
                smallHeaderVisibility = false,
                bigHeaderVisibility = true,
                signUpLoginVisibility = true,
                nameVisibility = false,
                passwordVisibility = false,
                forgotPasswordVisibility = false,
                notificationsVisibility = true,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = false,
                continueWithVisibility = false,
                otherOptionsVisibility = true,
                termsVisibility = true,
                R.string.auth_signup_passkey
            )

            // Identical to SIGNUP_OTHER_WITH_BUTTON except that the sign-up/login button is hidden
            // here.
            Variant.SIGNUP_OTHER -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = true,
                nameVisibility = true,
                passwordVisibility = true,
                forgotPasswordVisibility = false,
                notificationsVisibility = true,
                signUpLoginButtonVisibility = false,
                loginPasskeyVisibility = false,
                continueWithVisibility = true,
                otherOptionsVisibility = false,
                termsVisibility = true,
                R.string.auth_signup
            )

            // The same flags as SIGNUP_OTHER, with signUpLoginButtonVisibility switched on.
            Variant.SIGNUP_OTHER_WITH_BUTTON -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = true,
                nameVisibility = true,
                passwordVisibility = true,
                forgotPasswordVisibility = false,
                notificationsVisibility = true,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = false,
                continueWithVisibility = true,
                otherOptionsVisibility = false,
                termsVisibility = true,
                R.string.auth_signup
            )

            // The only preset of all nine that hides the terms. It also hides the sign-up/login
            // switch and continue with, leaving the fields and the button.
            Variant.SIGNUP_OTHER_KEYBOARD -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = false,
                nameVisibility = true,
                passwordVisibility = true,
                forgotPasswordVisibility = false,
                notificationsVisibility = true,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = false,
                continueWithVisibility = false,
                otherOptionsVisibility = false,
                termsVisibility = false,
                R.string.auth_signup
            )

            // Differs from ONLY_LOGIN_PASSKEY only in showing the sign-up/login switch.
            Variant.LOGIN_PASSKEY -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = true,
                nameVisibility = false,
                passwordVisibility = true,
                forgotPasswordVisibility = true,
                notificationsVisibility = false,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = true,
                continueWithVisibility = false,
                otherOptionsVisibility = true,
                termsVisibility = true,
                R.string.auth_login
            )

            // Differs from ONLY_LOGIN_OTHER only in showing the sign-up/login switch.
            Variant.LOGIN_OTHER -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = true,
                nameVisibility = false,
                passwordVisibility = true,
                forgotPasswordVisibility = true,
                notificationsVisibility = false,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = false,
                continueWithVisibility = true,
                otherOptionsVisibility = false,
                termsVisibility = true,
                R.string.auth_login
            )

            // Like LOGIN_OTHER with the switch, continue with and other options hidden, but unlike
            // SIGNUP_OTHER_KEYBOARD the terms stay visible.
            Variant.LOGIN_KEYBOARD -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = false,
                nameVisibility = false,
                passwordVisibility = true,
                forgotPasswordVisibility = true,
                notificationsVisibility = false,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = false,
                continueWithVisibility = false,
                otherOptionsVisibility = false,
                termsVisibility = true,
                R.string.auth_login
            )

            // Passkey login without the sign-up/login switch. The passkey login control is visible
            // only here and in LOGIN_PASSKEY.
            Variant.ONLY_LOGIN_PASSKEY -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = false,
                nameVisibility = false,
                passwordVisibility = true,
                forgotPasswordVisibility = true,
                notificationsVisibility = false,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = true,
                continueWithVisibility = false,
                otherOptionsVisibility = true,
                termsVisibility = true,
                R.string.auth_login
            )

            // Login without the sign-up/login switch, offering continue with instead of the
            // passkey control.
            Variant.ONLY_LOGIN_OTHER -> AccountScreenState(
                variant,
                smallHeaderVisibility = true,
                bigHeaderVisibility = false,
                signUpLoginVisibility = false,
                nameVisibility = false,
                passwordVisibility = true,
                forgotPasswordVisibility = true,
                notificationsVisibility = false,
                signUpLoginButtonVisibility = true,
                loginPasskeyVisibility = false,
                continueWithVisibility = true,
                otherOptionsVisibility = false,
                termsVisibility = true,
                R.string.auth_login
            )

        }
    }
}
