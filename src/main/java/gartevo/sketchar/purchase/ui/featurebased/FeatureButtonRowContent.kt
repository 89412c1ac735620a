/*
 * Composable content for a row that shows a label with an optional "then price per year" line
 * under it. The object is passed where a composable lambda taking a `RowScope` is expected, and
 * its `invoke` draws a centered column. The label may be lowercased, and both lines are limited to
 * one line and share the same text color.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

private class FeatureButtonRowContent(
    private val lowerCase: Boolean,
    private val text: String,
    private val textColor: Color,
    private val thenPrice: String?,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        val text = if (lowerCase) {
            // Kotlin's `lowercase()` uses the root locale, so the result does not depend on the
            // device language.
            text.lowercase()
        } else {
            text
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = getTextP4mediumThemed().copy(color = textColor)
            )
            val thenPrice = thenPrice
            // The second line appears only when a later price is supplied.
            if (thenPrice != null) {
                Spacer(Modifier.height(5.dp))
                val then = stringResource(R.string.purchase_then_title)
                val perYear = stringResource(R.string.purchase_year_unit_title)
                androidx.compose.material3.Text(
                    text = buildString {
                        append(then)
                        append(" ")
                        append(thenPrice)
                        append("/")
                        append(perYear)
                    },
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = getTextP6mediumThemed().copy(color = textColor)
                )
            }
        }
    }
}
