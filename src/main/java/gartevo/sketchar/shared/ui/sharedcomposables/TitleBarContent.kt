/*
 * Draws a centered rounded card with a title, a subtitle and up to two equal-width buttons, using
 * colors from NavContentLocals.colors. Each text can come as a literal string or a string resource
 * id. The literal wins, and with neither the text is empty. TitleBarSurface invokes it inside a
 * dimmed full-screen layer.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.titleTextStyle

internal class TitleBarContent(
    private val modifier: Modifier,
    private val titleText:String?,
    private val title: Int?,
    private val subtitleText: String?,
    private val subtitle: Int?,
    private val leftButton: Int?,
    private val leftLambda: () -> Unit,
    private val rightButton: Int?,
    private val rightLambda: () -> Unit
): @Composable () -> Unit {

    @Composable
    override fun invoke() {

        Box(modifier = modifier) {
            // Modifier order matters here. The outer 20dp padding and the 351dp width cap come
            // before the background, so the colored rounded shape sits inside that margin. The
            // inner padding comes after the background, so the text is inset 24dp from the card's
            // sides.
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .widthIn(max = 351.dp)
                    .align(Alignment.Center)
                    .wrapContentHeight()
                    .background(
                        NavContentLocals.colors.cardBackground,
                        RoundedCornerShape(24.dp)
                    )
                    .padding(start = 24.dp, top = 18.dp, end = 24.dp, bottom = 21.5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title precedence: titleText if it is non-null, else the resource title, else "".
                // The elvis checks only for null, so an empty titleText still wins over a set
                // title.
                Text(
                    titleText ?: title?.let {
                        stringResource(title) } ?: "",
                    modifier = Modifier.wrapContentHeight().padding(vertical = 8.dp),
                    color = NavContentLocals.colors.labelPrimary,
                    textAlign = TextAlign.Center,
                    style = titleTextStyle()
                )
                // Same precedence for the subtitle. Unlike the title, it gets no extra vertical
                // padding.
                Text(
                    subtitleText ?: subtitle?.let { stringResource(subtitle) } ?: "",
                    modifier = Modifier,
                    color = NavContentLocals.colors.labelSecondary,
                    textAlign = TextAlign.Center,
                    style = bodyTextStyle()
                )
                // Separates the text block from the button row by 28.5dp.
                Spacer(modifier = Modifier.size(28.5.dp))
                // Each button takes weight 1f. With both buttons they split the width minus the
                // 15dp spacer, and a single button fills the row.
                Row(modifier = Modifier.fillMaxWidth()) {

                    leftButton?.let {
                        // Wraps leftLambda in a lambda that is kept while leftLambda is the same
                        // instance, so CornerButton receives a stable callback.
                        CornerButton(
                            leftButton,
                            Modifier.weight(1f),
                            onContinueClick = remember(leftLambda) { { leftLambda() } },
                        )
                        // The spacer belongs to the left button, so a left-only row ends with a
                        // 15dp gap after the button.
                        Spacer(modifier = Modifier.size(15.dp))
                    }
                    // The right button appears only when rightButton is non-null. The remembered
                    // invoker is rebuilt only when rightLambda changes.
                    rightButton?.let {
                        // Uses RightLambdaInvoker where the left side uses a plain lambda. Both
                        // only forward the call.
                        CornerButton(
                            rightButton,
                            Modifier.weight(1f),
                            onContinueClick = remember(rightLambda) { RightLambdaInvoker(rightLambda) },
                        )
                    }
                }
            }
        }
    }
}
