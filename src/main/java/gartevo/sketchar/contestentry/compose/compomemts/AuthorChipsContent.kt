/*
 * Emits one rounded, semi-transparent chip per entry of uiState.coauthorUsernames into the
 * caller's FlowRow, so the chips wrap onto new lines as space runs out. Each chip shows the
 * co-author's username, plus a Pro icon when their access level is at least 1. Tapping a chip
 * calls onProfileClick through an AuthorClickHandler bound to that author.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.contestentry.ContestEntryUiState
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon
import gartevo.sketchar.shared.ui.simpleClickable
import gartevo.sketchar.shared.ui.textP4mediumWhite

/**
 * One chip per co-author rendered inside the row's [FlowRow].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.AuthorChipsContent(
    uiState: ContestEntryUiState,
    onProfileClick: (String) -> Unit,
) {
    // An empty list emits no chips.
    uiState.coauthorUsernames.forEach { author ->
        val modifier = Modifier
            .padding(bottom = 3.dp)
            .background(NavContentColors.white.copy(alpha = 0.3f), RoundedCornerShape(39))
            .padding(start = 9.dp, top = 4.dp, end = 9.dp, bottom = 4.dp)
            .simpleClickable(AuthorClickHandler(onProfileClick, author))
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // A null username renders as empty text.
            Text(text = author.username.orEmpty(), style = textP4mediumWhite)
            // Elvis binds tighter than >=, so a null level counts as 0 and shows no icon. For
            // example, a level of 2 shows the icon.
            if (author.accessLevel?.toInt() ?: 0 >= 1) {
                ProIcon(Modifier.padding(start = 4.dp))
            }
        }
    }
}
