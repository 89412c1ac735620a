/*
 * Renders the sketch-preparation choices as a vertical list of cards inside a caller's
 * ColumnScope. The class holds the analytics and navigation callbacks. Invoking it builds a
 * padded, full-size Column from getOptions(). The callback given to each card reports
 * "sketch_preparation" with that option's analytics value, then calls onNextClick.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class PreparationContentLambda(
    private val onElementInListClick: (String, String) -> Unit,
    private val onNextClick: () -> Unit
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = columnScope.run {
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
                    .align(Alignment.CenterHorizontally)
            },
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One card per entry of getOptions(), in list order, spaced 10dp apart.
            getOptions().forEach { option ->
                val label = stringResource(option.labelRes)

                // The card's callback logs the choice first and navigates second, so the event is
                // sent before the screen changes.
                SketchOptionCard(
                    label = label,
                    iconRes = option.drawableRes,
                    onElementInListClick = {
                        onElementInListClick("sketch_preparation", option.analyticsValue)
                        onNextClick()
                    }
                )
            }
        }
    }
}
