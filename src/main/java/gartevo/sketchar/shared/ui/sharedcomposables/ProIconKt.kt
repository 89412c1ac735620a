/*
 * Draws the pro_icon drawable at a fixed 16 dp height after any caller modifiers, with the literal
 * PRO as its accessibility description rather than a string resource.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

@Composable
fun ProIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.pro_icon),
        contentDescription = "PRO",
        modifier = modifier
            .height(16.dp),
    )
}
