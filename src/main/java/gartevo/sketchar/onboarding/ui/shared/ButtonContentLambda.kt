/*
 * Packages the arguments of ContinueButtonRes in a class whose invoke draws the button, so a
 * prepared button can be passed around like a composable function. Colors are stored as Long and
 * the corner size as Float, and are converted when invoked.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class ButtonContentLambda(
    private val stringResource: Int,
    private val modifier: Modifier,
    private val lowerCase: Boolean,
    private val cornerSize: Float,
    private val buttonColor: Long,
    private val textColor: Long,
    private val subtitleStr: Int,
    private val onContinueClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The Long colors are reinterpreted bit for bit as the ULong value that Color stores.
        ContinueButtonRes(
            stringResource,
            modifier,
            lowerCase,
            Dp(cornerSize),
            Color(buttonColor.toULong()),
            Color(textColor.toULong()),
            subtitleStr,
            onContinueClick
        )
    }
}
