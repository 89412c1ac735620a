/*
 * Draws the passkey login block: a centered "or" caption, a 12 dp gap, a tinted sign-up-style
 * button labelled for passkey login, and another 12 dp gap. The click handler is wrapped in a
 * remembered action object, so the button gets the same callback across recompositions until the
 * handler changes.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP4mediumWhite

internal class PasskeyLoginSection(
    private val onClick: () -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.renderPasskeyLogin() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The column aligns its children to the start, so this caption overrides that to
            // center itself and is given a fixed height of 25 dp.
            Text(
                text = stringResource(R.string.auth_or),
                modifier = Modifier
                    .height(25.dp)
                    .align(Alignment.CenterHorizontally),
                style = textP4mediumWhite,
            )
            Spacer(Modifier.height(12.dp))
            SignUpButton(
                text = R.string.auth_login_passkey,
                color = Color(0xFFB1F6FF),
                onButtonClick = rememberPasskeyLoginAction(onClick),
            )
            Spacer(Modifier.height(12.dp))
        }
    }

    private class PasskeyLoginAction(
        private val onClick: () -> Unit,
    ) : () -> Unit {
        override fun invoke() {
            onClick()
        }
    }

    @Composable
    private fun rememberPasskeyLoginAction(onClick: () -> Unit): () -> Unit = remember(onClick) {
        PasskeyLoginAction(onClick)
    }
}
