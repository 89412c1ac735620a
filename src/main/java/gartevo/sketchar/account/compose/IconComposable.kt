/*
 * Draws a drawable resource id as an Image with an empty content description.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
internal fun IconComposable(icon: Int) {
    Image(painter = painterResource(icon), contentDescription = "")
}
