/*
 * Shows a tappable white pill with a settings icon and a label, and calls the caller's onClick
 * when it is tapped. The row holds no state of its own, so the caller decides what the click does.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP5medium

@Composable
fun ManageThemesBanner(
    onClick: () -> Unit,
) {

    // The background comes before the padding, so the white rounded fill covers the padded area
    // too. The fixed 40dp height minus 8dp top and bottom padding leaves 24dp for the icon and the
    // text, which are centred vertically.
    Row(
        modifier = Modifier
            .height(40.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(12.dp))
            .padding(12.dp, 8.dp, 12.dp, 8.dp)
            .noGlitchClickable(
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Icon(
            painter = painterResource(R.drawable.settings),
            contentDescription = ""
        )

        // This puts a 14dp gap between the icon and the label.
        Spacer(Modifier.size(14.dp))

        Text(
            text = stringResource(
                R.string.school_manage_favourites
            ),
            style = textP5medium
        )

    }

}
