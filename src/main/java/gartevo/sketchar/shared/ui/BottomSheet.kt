/*
 * Shows caller content in a Material 3 modal bottom sheet while a boolean state is true, with a
 * header, then the content, then an optional bottom spacer. The short overload fills in a default
 * color, turns on the bottom spacer and builds a PopupHeader whose close action calls hide. All
 * drawing happens in the full overload. Dismissal only calls hide, so the sheet stays up until the
 * caller sets the state back to false.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheet(
    showBottomSheet: State<Boolean>,
    hide : () -> Unit,
    title: Int? = null,
    content: @Composable() (ColumnScope.() -> Unit)
){
    // Arguments are positional here: color, hide, showBottomSpacer and header, in that order.
    BottomSheet(showBottomSheet, grayExtraLite2, hide, true, { PopupHeader(title, { hide() }) }, content)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    showBottomSheet: State<Boolean>,
    color: Color = grayExtraLite2,
    hide : () -> Unit,
    showBottomSpacer : Boolean = true,
    header: @Composable() (ColumnScope.() -> Unit),
    content: @Composable() (ColumnScope.() -> Unit)
){
    // Passing true skips the partially expanded state, so the sheet opens straight to full height.
    val sheetState = rememberModalBottomSheetState(true)
    // Keyed on the State object rather than its value, so this reruns only when a different State
    // instance is passed, not on each toggle.
    LaunchedEffect(showBottomSheet) {
        if(showBottomSheet.value)
            sheetState.expand()
    }
    // Sheet content
    if (showBottomSheet.value) {
        // onDismissRequest only reports the dismissal, and dragHandle is empty so no handle is
        // drawn.
        ModalBottomSheet(
            onDismissRequest = { hide() },
            sheetState = sheetState,
            shape = RoundedCornerShape(20.dp),
            containerColor = color,
            dragHandle = {}
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Fixed gaps: 5dp above the header and 20dp between header and content.
                Spacer(Modifier.size(5.dp))
                header()
                Spacer(Modifier.size(20.dp))
                content()
                if (showBottomSpacer)
                    BottomBarSpacer()
            }
        }
    }
}
