/*
 * Wraps the Material Switch in the app's colors: the sketchar_blue thumb and gray_transparent
 * track when checked, and a white thumb when unchecked. The zero padding is applied first and the
 * caller's modifier is chained after it, so any alignment or padding the caller passes still takes
 * effect.
 */
package gartevo.sketchar.draw.compose.surface

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

@Composable
fun toggleSwitch(checked: Boolean, onCheckedChange: (checked: Boolean)->Unit, modifier: Modifier = Modifier) {

    Switch(checked = checked, onCheckedChange = onCheckedChange,
        modifier = Modifier
            .padding(0.dp, 0.dp)
            .then(modifier),
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(R.color.sketchar_blue),
            checkedTrackColor = colorResource(R.color.gray_transparent),
            uncheckedThumbColor = Color.White
        )
    )

}
