/*
 * Shows a sign-up/log-in choice as two buttons side by side; the one matching the current mode is
 * marked selected, and a tap only reports its mode to the caller.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.AuthMode

@Composable
fun ShowAccountTypes(
    state: AuthMode,
    onChangeClick: (AuthMode) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after full width, so it adds to it rather than replacing
    // it.
    Row(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Equal 0.5 weights with fill split the width left after the 3 dp spacer into two equal
        // halves.
        AuthTypeButton(
            type = AuthMode.SIGNUP,
            selected = state == AuthMode.SIGNUP,
            modifier = Modifier.weight(0.5f, true),
            onClick = { onChangeClick(AuthMode.SIGNUP) }
        )
        Spacer(modifier = Modifier.width(3.dp))
        AuthTypeButton(
            type = AuthMode.LOGIN,
            selected = state == AuthMode.LOGIN,
            modifier = Modifier.weight(0.5f, true),
            onClick = { onChangeClick(AuthMode.LOGIN) }
        )
    }
}
