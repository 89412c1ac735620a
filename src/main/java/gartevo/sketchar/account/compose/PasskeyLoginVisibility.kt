/*
 * Shows the same centered "or" label followed by a passkey login ActionButton, inside an
 * AnimatedVisibilityScope receiver. Spacing uses explicit 12 dp Spacers rather than spacedBy, so a
 * gap also follows the button.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP4mediumWhite

@Composable
fun AnimatedVisibilityScope.PasskeyLoginVisibility(onPassKeyClick: () -> Unit) {
    Column(Modifier) {
        Text(
            text = stringResource(R.string.auth_or),
            modifier = Modifier
                .height(25.dp)
                .align(Alignment.CenterHorizontally),
            style = getTextP4mediumWhite(),
        )
        Spacer(Modifier.height(12.dp))

        // The tap goes straight to onPassKeyClick, and the colour is a fixed ARGB literal rather
        // than a colour resource, so resource overrides do not change it.
        ActionButton(
            R.string.auth_login_passkey,
            color = Color(0xFFB1F6FF),
            onButtonClick = onPassKeyClick,
        )
        Spacer(Modifier.height(12.dp))
    }
}
