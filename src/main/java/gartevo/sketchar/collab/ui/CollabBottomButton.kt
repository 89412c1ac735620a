/*
 * Renders a rounded blue call-to-action button that shows a string resource as its label and
 * passes clicks straight to the caller's callback.
 */
package gartevo.sketchar.collab.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP4mediumWhite

@Composable
internal fun CollabBottomButton(@StringRes labelId: Int, onClick: () -> Unit) {
    val buttonShape = RoundedCornerShape(18.dp)
    // Padding comes first in the modifier chain, so the 20dp on each side is outer space around
    // the button. The visible button is 60dp tall and at least 200dp wide.
    Button(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .height(60.dp)
            .widthIn(min = 200.dp),
        onClick = onClick,
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = sketcharARBlueColor,
            contentColor = Color.White
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
    ) {
        // The label is resolved from labelId on each recomposition, so labelId must name an
        // existing string resource.
        Text(
            text = stringResource(labelId),
            style = textP4mediumWhite,
        )
    }
}
