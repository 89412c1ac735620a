/*
 * Shows the purchase terms text as a centered, tappable line with 10 dp of padding above and
 * below, for use inside an AnimatedVisibilityScope.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun AnimatedVisibilityScope.TermsVisibility(onTermsClick: () -> Unit) {
    Column(Modifier) {
        Spacer(Modifier.height(10.dp))
        // merge keeps the themed P6 medium style but replaces its colour with gray_transparent2,
        // because values set on the argument style win over the receiver's. Taps on the text pass
        // through throttledClickable to onTermsClick.
        Text(
            text = stringResource(R.string.purchase_checkbox_text),
            modifier = Modifier.throttledClickable(onClick = onTermsClick),
            style = getTextP6mediumThemed().merge(
                TextStyle(
                    color = colorResource(R.color.gray_transparent2)
                )
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(10.dp))
    }
}
