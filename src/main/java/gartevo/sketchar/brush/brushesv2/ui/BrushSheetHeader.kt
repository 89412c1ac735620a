/*
 * Draws the brush sets title row, with a new-brush button at the trailing edge when library
 * actions are supplied.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP3mediumWhite

@Composable
internal fun ColumnScope.BrushSheetHeader(libraryActions: BrushActions?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Inside the Row, weight(1f) gives the title all the width the button leaves, pushing the
        // button to the end. Without actions, the title fills the whole row.
        Text(
            text = stringResource(id = R.string.brush_sets_title),
            modifier = Modifier.weight(1f).padding(start = 18.dp, top = 24.dp),
            style = textP3mediumWhite,
        )
        // The title and button both use 24dp top padding, so they stay level under
        // CenterVertically.
        if (libraryActions != null) {
            NewBrushButton(
                actions = libraryActions,
                modifier = Modifier.padding(start = 0.dp, top = 24.dp, end = 12.dp),
            )
        }
    }
}
