/*
 * Draws one header tab label: the titleId string resource, uppercased. Tapping reports titleId
 * through onTabClicked. The caller owns selected and must update it to move the highlight.
 */
package gartevo.sketchar.school.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.ui.gray11
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP6medium

/**
 * Reading selected.value during composition makes the label recompose when the selection changes;
 * with selected 3 and titleId 3 the text is blue, otherwise gray.
 */
@Composable
fun SchoolHeader(
    titleId: Int,
    selected: State<Int>,
    onTabClicked: (id: Int) -> Unit,
) {
    // Padding comes before the click modifier, so the 20dp start gap is not tappable.
    Box(
        modifier = Modifier
            .padding(start = 20.dp)
            .height(18.dp)
            .noGlitchClickable { onTabClicked(titleId) },
        contentAlignment = Alignment.TopStart,
    ) {
        // The selected tab is highlighted by color only
        Text(
            modifier = Modifier.align(Alignment.CenterStart),
            text = stringResource(id = titleId).uppercase(),
            style = textP6medium.copy(
                color = if (selected.value == titleId) sketcharARBlueColor else gray11
            ),
        )
    }
}
