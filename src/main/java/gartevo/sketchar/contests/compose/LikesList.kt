/*
 * Shows a modal bottom sheet of likes while the caller's showBottomSheet flag is true, and sets
 * the flag to false when the sheet is dismissed. Inside the sheet, a lazy column renders the
 * caller's likesList through LikeListItems. A derived end-of-list flag triggers onLoadMore so the
 * caller can append the next page to that same list. The caller owns both the flag and the list,
 * and the scope and sheet state are handed down so item content can drive the sheet.
 */
package gartevo.sketchar.contests.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LikesList(
    showBottomSheet:MutableState<Boolean>,
    likesList:SnapshotStateList<LikeData>,
    onUserClick:(data:String)->Unit,
    onLoadMore:()->Unit)
{
    // With partial expansion skipped, the sheet has no half-open stop and is either hidden or
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Keyed on the state holder rather than its value, so this runs when the holder first enters
    // composition and expands the sheet only if the flag is already true then.
    LaunchedEffect(showBottomSheet){
        if(showBottomSheet.value)
            sheetState.expand()
    }
    if (showBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showBottomSheet.value = false },
            sheetState = sheetState,
        ){
            val listState = rememberLazyListState()
            // Wrapping in derivedStateOf means readers recompose only when the boolean flips, not
            // on every scroll offset change.
            val scrolledToEnd = remember {
                derivedStateOf(ScrolledToEndState(listState))
            }
            // Request the next page once the list reports it reached its end
            LaunchedEffect(scrolledToEnd.value, likesList.size) {
                // Size is also a key, so if a page arrives while the list still sits at its end
                // (for example, five short rows that never scroll), the effect restarts and asks
                // for another page.
                if (scrolledToEnd.value)
                    onLoadMore()
            }
            // The column takes at most 90% of the available height, and the bottom padding keeps
            // the last rows clear of the sheet's lower edge.
            LazyColumn(Modifier.fillMaxWidth().fillMaxHeight(0.9f),
                listState,
                contentPadding = PaddingValues(bottom = 60.dp),
                content = LikeListItems(
                    likesList,
                    scope,sheetState,
                    showBottomSheet,
                onUserClick)
            )
        }
    }
}

@Preview
@Composable
fun LikesListPreview(){
    // Five sample likes so the preview renders rows without a data source.
    val list = remember{ mutableStateListOf(
        LikeData("1", "username1"),
        LikeData("2","username2"),
        LikeData("3","username3"),
        LikeData("4","username4"),
        LikeData("5", "username5"),
    )
    }
    Box(Modifier.fillMaxWidth().background(Color.Green),
        contentAlignment = Alignment.TopStart
    ) {
        // Starting the flag at true makes the preview show the sheet open.
        val state = remember { mutableStateOf(true)  }
        LikesList(state, list, {},{})
    }
}
