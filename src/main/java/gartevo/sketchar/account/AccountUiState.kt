/*
 * Holds the account screen's immutable form state: auth mode, screen config, notification opt-in,
 * field texts, per-field check codes, a pair of error strings, and popup and loading flags.
 */
package gartevo.sketchar.account

import gartevo.sketchar.account.state.AuthScreenConfig

/**
 * Defaults start in SIGNUP mode with the SIGNUP_PASSKEY config, notifications on, and all fields
 * empty with zero checks.
 */
data class AccountUiState(
    val state: AuthMode = AuthMode.SIGNUP,
    val elements: AuthScreenConfig = AuthScreenConfig.forVariant(AuthScreenConfig.AuthScreenVariant.SIGNUP_PASSKEY),
    val notificationsChecked: Boolean = true,
    val name: String = "",
    val email: String = "",
    val password: String = "",
    val nameCheck: Int = 0,
    val emailCheck: Int = 0,
    val passwordCheck: Int = 0,
    val errorMessage: Pair<String, String> = Pair("", ""),
    val popupVisibility: Boolean = false,
    val isLoading: Boolean = false
)
