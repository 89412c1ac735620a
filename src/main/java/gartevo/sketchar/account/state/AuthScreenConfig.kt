/*
 * Describes which parts of the account sign-up and login screen are shown, as one immutable set of
 * flags per screen variant plus a string resource for the main action button. Callers pass an
 * AuthScreenVariant to forVariant and get back a fixed configuration. Nothing is computed from
 * other state, so a given variant always yields the same flag values. The enum and the factory
 * together list every supported layout, and each variant's when branch is the one place to change
 * what that layout shows.
 */
package gartevo.sketchar.account.state

import gartevo.sketchar.R

/**
 * Each flag is an independent boolean, so the class does not prevent contradictory combinations.
 * Across the shown variants, smallHeaderVisibility is always the opposite of bigHeaderVisibility,
 * and continueWithVisibility and otherOptionsVisibility are never both true. loginButtonText holds
 * a string resource id, not the text itself.
 */
class AuthScreenConfig(
    val variant: AuthScreenVariant,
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
    val loginButtonText: Int
) {
    companion object {
        // Builds the visibility setup of the auth screen for the given variant
        fun forVariant(variant: AuthScreenVariant) = when (variant) {
            // This is the only variant that uses the big header and hides the password field, and
            // the only one whose button text is auth_signup_passkey.
            AuthScreenVariant.SIGNUP_PASSKEY -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_signup_passkey
            )

            // Identical to SIGNUP_OTHER_WITH_BUTTON except that signUpLoginButtonVisibility is
            // false here, which makes this the only variant that hides that button.
            AuthScreenVariant.SIGNUP_OTHER -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_signup
            )

            AuthScreenVariant.SIGNUP_OTHER_WITH_BUTTON -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_signup
            )

            // The keyboard variants hide signUpLoginVisibility, continueWith and otherOptions, and
            // this is the only variant that also hides the terms.
            AuthScreenVariant.SIGNUP_OTHER_KEYBOARD -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_signup
            )

            // Login variants never show the name or notifications and always show forgotPassword.
            // loginPasskeyVisibility is true only here and in ONLY_LOGIN_PASSKEY, and unlike
            // passkey sign-up, the password field stays visible.
            AuthScreenVariant.LOGIN_PASSKEY -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_login
            )

            // Non-passkey variants show continueWith instead of otherOptions, the reverse of the
            // passkey variants, while keyboard variants show neither.
            AuthScreenVariant.LOGIN_OTHER -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_login
            )

            // Unlike SIGNUP_OTHER_KEYBOARD, this keyboard variant keeps the terms visible.
            AuthScreenVariant.LOGIN_KEYBOARD -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_login
            )

            // Each ONLY_LOGIN variant equals its LOGIN counterpart except that
            // signUpLoginVisibility is false; for example, ONLY_LOGIN_PASSKEY is LOGIN_PASSKEY
            // with only that flag turned off.
            AuthScreenVariant.ONLY_LOGIN_PASSKEY -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_login
            )

            AuthScreenVariant.ONLY_LOGIN_OTHER -> AuthScreenConfig(
                variant = variant,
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
                loginButtonText = R.string.auth_login
            )

        }
    }

    /**
     * The when in forVariant has no else branch, so adding an entry here stops compilation until a
     * matching branch is written. The declaration order differs from the branch order, which does
     * not affect the mapping.
     */
    enum class AuthScreenVariant {
        SIGNUP_PASSKEY,
        SIGNUP_OTHER,
        SIGNUP_OTHER_KEYBOARD,
        SIGNUP_OTHER_WITH_BUTTON,
        LOGIN_PASSKEY,
        LOGIN_OTHER,
        LOGIN_KEYBOARD,
        ONLY_LOGIN_PASSKEY,
        ONLY_LOGIN_OTHER
    }
}
