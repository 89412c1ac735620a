/*
 * Builds a full-screen Compose debug panel with two labelled switches and three buttons, all
 * driven by state and callbacks that the caller passes in. DebugView stacks Toggle rows and
 * buttons, and each Toggle pairs a text label with SwitchWithIconExample. The switches only read
 * their State and never write it. A tap sends the negated current value to the callback, so the
 * caller must update the State for the switch to flip.
 */
package gartevo.sketchar.debug.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each button invokes its own callback, and each switch reports to the callback passed beside its
 * State.
 */
@Composable
fun DebugView(
    adaptyIsDebug: State<Boolean>,
    serverIsDebug: State<Boolean>,
    restart: () -> Unit,
    restartWithOnBoarding: () -> Unit,
    restartWithCache: () -> Unit,
    adaptySwitched: (Boolean) -> Unit,
    serverSwitched: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF444444))
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.size(56.dp))

        Toggle("Adapty", adaptyIsDebug, adaptySwitched)
        Spacer(modifier = Modifier.size(12.dp))
        Toggle("Server", serverIsDebug, serverSwitched)

        Spacer(modifier = Modifier.size(12.dp))
        // The buttons appear as restartWithCache, restart, then restartWithOnBoarding, which
        // differs from the parameter order.
        Button(onClick = { restartWithCache() }) {
        }

        Spacer(modifier = Modifier.size(12.dp))
        Button(onClick = { restart() }) {
        }
        Spacer(modifier = Modifier.size(12.dp))
        Button(onClick = { restartWithOnBoarding() }) {
        }
    }
}

@Preview
@Composable
fun DebugViewPreview() {
    // The preview callbacks do nothing and nothing writes these states, so the preview switches
    // stay off when tapped.
    val adaptyIsDebug = remember { mutableStateOf(false) }
    val serverIsDebug = remember { mutableStateOf(false) }
    DebugView(
        adaptyIsDebug = adaptyIsDebug,
        serverIsDebug = serverIsDebug,
        restart = {},
        restartWithOnBoarding = {},
        restartWithCache = {},
        adaptySwitched = {},
        serverSwitched = {},
    )
}


@Composable
fun SwitchWithIconExample(checked: State<Boolean>, onSwitchClicked: (Boolean) -> Unit) {
    // A tap sets this to true and nothing here sets it back to false, so AnimatedVisibility stays
    // visible after the first tap.
    val iconVisible = remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // With onCheckedChange null the Switch does not toggle itself, and taps are handled by the
        // clickable modifier. For example, when checked is false the callback receives true, and
        // the thumb changes only once the caller updates checked.
        Switch(checked = checked.value, modifier = Modifier
            .scale(1.5f)
            .clickable {
                iconVisible.value = true
                onSwitchClicked.invoke(!checked.value)
            }, onCheckedChange = null,
            thumbContent = if (checked.value) {
                {
                    // When the switch is on, the thumb shows a check icon sized to
                    // SwitchDefaults.IconSize.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize)
                    )
                }
            } else {
                {
                    // When the switch is off, the thumb shows a close icon instead.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize)
                    )
                }
            }
        )

        Spacer(modifier = Modifier.size(24.dp))

        AnimatedVisibility(visible = iconVisible.value) {
        }
    }
}

@Composable
fun Toggle(name: String, isChecked: State<Boolean>, onSwitchClicked: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label reads, for example, "Server is ", and the switch after it shows the state.
        Text(text = "$name is ", color = Color.White, fontSize = 24.sp)
        Spacer(modifier = Modifier.size(12.dp))
        SwitchWithIconExample(checked = isChecked, onSwitchClicked = onSwitchClicked)
    }
}
