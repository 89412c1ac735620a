/*
 * Supplies the likes sheet's list header, which is a titled PopupHeader followed by fixed spacing.
 * The header's callback hides the sheet and then clears the shared visibility flag. The scope,
 * sheet state and flag come from the constructor, so the header can run the suspending hide
 * outside composition.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package gartevo.sketchar.contests.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.ui.PopupHeader

class StickyHeaderContent(
    val scope:CoroutineScope,
    val sheetState: SheetState,
    val showBottomSheet:MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.StickyHeader(){
        Column (verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            PopupHeader(R.string.likeslist_title){
                // hide suspends while the sheet animates out, so it must run in a coroutine. The
                // flag is cleared only afterwards because clearing it first would drop the sheet
                // from composition before the animation finishes.
                scope.launch {
                    sheetState.hide()
                    showBottomSheet.value = false
                }
            }
            Spacer(Modifier.size(20.dp))
        }
    }
}
