/*
 * Draws the reorder bar as one stateless row. The caller owns the dirty flag and decides what
 * happens on cancel and save, so this code only lays out two labels and routes their taps to the
 * given callbacks.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumSemiboldThemed
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Bar shown in place of the Learn header while the sections are reordered: Cancel discards the
 * new order, Save keeps it. Save takes clicks only once the order changed (isDirty).
 */
@Composable
internal fun EditBar(
    isDirty: Boolean,
    onCancel: () -> Unit,
    onSave: () -> Unit,
) {
    // The bar is 56dp tall with 24dp side insets. SpaceBetween pins Cancel to the start edge and
    // Save to the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Cancel stays clickable whether or not the order changed.
        Text(
            text = stringResource(R.string.cancel),
            style = textP5mediumThemed,
            modifier = Modifier.throttledClickable { onCancel() },
        )
        // While clean, the Save label is dimmed to 40% alpha and gets no click modifier, so a tap
        // never reaches onSave.
        Text(
            text = stringResource(R.string.save),
            style = textP4mediumSemiboldThemed,
            modifier = Modifier
                .alpha(if (isDirty) 1f else 0.4f)
                .then(if (isDirty) Modifier.throttledClickable { onSave() } else Modifier),
        )
    }
}
