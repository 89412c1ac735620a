/*
 * Chooses an authentication header string from the screen the user came from and whether the
 * account screen is in LOGIN state, logs it, and shows it as centred text. Four of the five
 * previews below render the same onboarding/LOGIN pair.
 */
package gartevo.sketchar.account.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.account.AccountFragment
import gartevo.sketchar.base.L
import gartevo.sketchar.shared.ui.textP4mediumWhite

@Composable
fun HeaderText(
    from: String,
    state: AccountFragment.AccountState
) {
    // Each known origin maps to a pair of resources: the first for LOGIN, the second for any other
    // state. "drawing" and "sharing" share one pair, and unknown origins fall back to the
    // "profile" pair. Example: from = "contest" with a non-LOGIN state gives
    // auth_header_contest_signup.
    val headerResId = when (from) {
        "profile" -> if (state == AccountFragment.AccountState.LOGIN) R.string.auth_header_unlock else R.string.auth_header_unlock_signup
        "onboarding" -> if (state == AccountFragment.AccountState.LOGIN) R.string.auth_header_drawing else R.string.auth_header_drawing_signup
        "drawing", "sharing" -> if (state == AccountFragment.AccountState.LOGIN) R.string.auth_header_artwork else R.string.auth_header_artwork_signup
        "contest" -> if (state == AccountFragment.AccountState.LOGIN) R.string.auth_header_contest else R.string.auth_header_contest_signup
        "challenge" -> if (state == AccountFragment.AccountState.LOGIN) R.string.auth_header_challenge else R.string.auth_header_challenge_signup
        else -> if (state == AccountFragment.AccountState.LOGIN) R.string.auth_header_unlock else R.string.auth_header_unlock_signup
    }
    // The resource is resolved during composition, so both the log line and the displayed text
    // hold the localized string rather than the id.
    val headerText = stringResource(headerResId)
    // This runs in the composable body, so it logs on every recomposition, not once per screen.
    L.d("accountCheck", "header $headerText from $from")
    Text(
        style = textP4mediumWhite,
        text = headerText,
        textAlign = TextAlign.Center
    )
}

@Preview(showBackground = true)
@Composable
fun HeaderTextPreview() {
    HeaderText(
        from = "onboarding",
        state = AccountFragment.AccountState.LOGIN
    )
}

@Preview(showBackground = true)
@Composable
fun HeaderTextPreview1() {
    // This is the only preview that reaches the "drawing"/"sharing" branch.
    HeaderText(
        from = "drawing",
        state = AccountFragment.AccountState.LOGIN
    )
}

@Preview(showBackground = true)
@Composable
fun HeaderTextPreview2() {
    HeaderText(
        from = "onboarding",
        state = AccountFragment.AccountState.LOGIN
    )
}

@Preview(showBackground = true)
@Composable
fun HeaderTextPreview3() {
    HeaderText(
        from = "onboarding",
        state = AccountFragment.AccountState.LOGIN
    )
}

@Preview(showBackground = true)
@Composable
fun HeaderTextPreview4() {
    HeaderText(
        from = "onboarding",
        state = AccountFragment.AccountState.LOGIN
    )
}
