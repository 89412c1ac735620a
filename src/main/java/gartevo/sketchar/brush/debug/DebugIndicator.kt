/*
 * In debug builds, draws a 16 dp dot at the top-right below the status bar: red while DebugWrites
 * counts unfinished writes, yellow at zero. The count is logged after each recomposition.
 */
package gartevo.sketchar.brush.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.application.BaseApplication

/**
 * Точка-индикатор незавершённых записей; число записей пишется в лог. Показывается только в debug-сборке.
 */
@Composable
fun DebugIndicator() {
    // Release builds emit nothing, so the write counter is never collected there.
    if (!BaseApplication.DEBUG) return

    val writes = DebugWrites.writes.collectAsState()
    // SideEffect runs after every committed composition, so each count change that recomposes the
    // dot is also logged.
    SideEffect { ComposeHelpers.logCountedMessage(writes.value, "точка: записей ", TAG) }

    Box(modifier = Modifier.fillMaxWidth()) {
        // The counter never drops below zero, so yellow means no write is in progress.
        val color = if (writes.value > 0) Color.Red else Color.Yellow

        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 4.dp)
                .size(16.dp)
                .background(color, shape = CircleShape)
        )
    }
}

private const val TAG = "DebugSave"
