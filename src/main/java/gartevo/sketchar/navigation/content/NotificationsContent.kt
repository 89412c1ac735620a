package gartevo.sketchar.navigation.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.notifications.NotificationsViewModel
import gartevo.sketchar.shared.ui.extension.applyExtensionSpace
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
internal fun NotificationsContent(
    scope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
    listState: LazyListState,
    items: State<List<NotificationsViewModel.ListEntry>>,
    lastClick: LongArray,
    loaded: State<Boolean>
) {
    // The inset padding includes the bottom, so the list and the overlays stay inside the system
    // bars.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(NavContentTheme.colors.backgroundColor)
            .topInsetPadding(applyBottom = true)
    ){
        // A fixed 56dp top bar holds the close icon at the start and the title in the center.
        Box (Modifier.fillMaxWidth().height(56.dp)) {
            Image(
                painter = painterResource(id = R.drawable.notification_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp)
                    .size(24.dp)
                    .semantics(properties = NotificationsCloseSemantics)
                    .throttledClickable {
                        // onNavigationEvent suspends, so it has to be launched from the
                        // composable's scope.
                        scope.launch {
                            onNavigationEvent(NavAction.Back)
                        }
                    }
            )
            Text(androidx.compose.ui.res.stringResource(id = R.string.notifications_maintitle),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(color = NavContentTheme.colors.textColor,
                    fontSize = 18.sp,
                    fontFamily = navFontFamily(),
                ))
        }
        // Children drawn later appear on top, so the empty text and the loading box overlay the
        // list.
        Box (Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .applyExtensionSpace(applyBottom = true),
                state = listState,
                content = NotificationsListLambda(items, scope, onNavigationEvent, lastClick)
            )
            // This waits for loaded, so the empty message never flashes while the first load is
            // still empty.
            if(loaded.value && items.value.isEmpty()) {
                Text(androidx.compose.ui.res.stringResource(id = R.string.error_empty_notifications_title),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(color = NavContentTheme.colors.textColor,
                        fontSize = 16.sp,
                        fontFamily = navFontFamily(),
                    ))
            }
            // The loading box stays until loaded turns true, even if items arrive earlier.
            if(!loaded.value) {
                ImageLoadingBox()
            }
        }
    }
}
