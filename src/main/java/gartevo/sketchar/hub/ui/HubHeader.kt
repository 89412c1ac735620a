/*
 * Renders the hub's top bar, with a title on the left and, while the shared bought state is false,
 * a Pro button on the right that passes taps to the caller's callback.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.shared.ui.sharedcomposables.GetProButton
import gartevo.sketchar.ui.textP1Display

@Composable
fun HubHeader(
    onProCLicked: () -> Unit,
) {
    // SpaceBetween pins the title to the start and the button to the end; the row fills its parent
    // but never grows wider than maxHubWidth.
    Row(
        modifier = Modifier
            .padding(top = 2.dp)
            .height(64.dp)
            .widthIn(max = maxHubWidth)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.tabbar_create),
            modifier = Modifier.padding(start = 20.dp),
            style = textP1Display,
        )

        // collectAsState subscribes this composable to boughtState, so it recomposes and drops the
        // button as soon as the value turns true.
        if (!boughtState.collectAsState().value) {
            Box(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                GetProButton(onProCLicked)
            }
        }
    }
}
