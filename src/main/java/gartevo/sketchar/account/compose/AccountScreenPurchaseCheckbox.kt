/*
 * Renders one small grey tappable line of purchase text with 10 dp of empty space above and below
 * it. A tap calls the onPurchaseCheckbox callback given at construction. Like the other account
 * pieces, the render function is a member extension on AnimatedVisibilityScope, so it needs both
 * receivers in scope.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP6medium

class AccountScreenPurchaseCheckbox(
    private val onPurchaseCheckbox: () -> Unit
) {

    @Composable
    fun AnimatedVisibilityScope.renderPurchaseCheckbox() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(10.dp))
            // The text has no width modifier, so TextAlign.Center only centres wrapped lines
            // relative to each other within the text's own width. merge keeps the font settings of
            // textP6medium and replaces only the colour, which is resolved from resources during
            // composition.
            Text(
                text = stringResource(R.string.purchase_checkbox_text),
                modifier = Modifier
                    .noGlitchClickable(onPurchaseCheckbox),
                textAlign = TextAlign.Center,
                style = textP6medium.merge(TextStyle(color = colorResource(R.color.gray_transparent2)))
            )
            Spacer(Modifier.height(10.dp))
        }
    }
}
