/*
 * Renders a paywall purchase button as one centered Text, labelled from a string resource, which
 * calls the supplied callback when tapped.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium

@Composable
fun PaywallBuyButton(
    @StringRes stringResId: Int,
    onContinueClickListener: () -> Unit,
    modifier: Modifier,
) {
    val continueButtonText = stringResource(id = stringResId)
    // Order matters: the click handler wraps everything after it, so the whole green rounded area
    // is the tap target. Padding comes after the background, so the 18dp inset sits inside the
    // colored fill rather than outside it.
    Text(
        modifier = modifier
            .noGlitchClickable { onContinueClickListener() }
            .background(
                shape = RoundedCornerShape(18.dp),
                color = Color(0xFF92FF25),
            )
            .padding(
                horizontal = 18.dp,
                vertical = 18.dp,
            ),
        style = textP4medium,
        textAlign = TextAlign.Center,
        text = continueButtonText,
    )
}
