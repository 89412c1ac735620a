/*
 * Renders a single-column list of contests. Each contest shows a tappable title row, then a
 * horizontally scrolling strip of preview images that ends in an add tile. ContestsGrid passes the
 * data, loading state and scroll state to ProfileGrid. It turns pull-to-refresh and load-more into
 * CollabTabEvent values sent through onUiEvent. ContestItem draws one contest and reports every
 * tap on the title, a preview or the add tile only as an event through that same callback. The
 * same header composable is shown whether the list is empty or not.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.collab.CollabTabEvent
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.shared.ui.textP6mediumGray5
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun BoxScope.ContestsGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<DataListItem.Contest>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabTabEvent) -> Unit,
    header: @Composable () -> Unit
) {
    // Phones and tablets both get one column, and the content padding leaves 250dp of empty space
    // below the last item.
    ProfileGrid(
        scrollState = scrollState,
        data = publicEntries,
        isLoading = isLoading,
        columnsCount = 1,
        tabletColumnsCount = 1,
        pullToRefresh = {
            onUiEvent(CollabTabEvent.onEntriesRefresh)
        },
        loadMoreClick = {
            onUiEvent(CollabTabEvent.onLoadMoreClick)
        },
        contentPadding = PaddingValues(
            start = 0.dp,
            end = 0.dp,
            bottom = 250.dp
        ),
        emptyListHeader = { header() },
        header = { header() },
        content = { entry ->
        if (entry is DataListItem.Contest) {
            // The same contest is passed as both contest and entry. ContestItem reads the id and
            // previews from the first and only the name from the second.
            ContestItem(onUiEvent, entry, entry)
        } else {
            // Any item that is not a Contest renders as an empty Box, so it draws nothing.
            Box {  }
        }
    })

}

@Composable
private fun ContestItem(
    onUiEvent: (CollabTabEvent) -> Unit,
    contest: DataListItem.Contest,
    entry: DataListItem.Contest
) {
    // isTablet chooses the title's start padding (34dp or 22dp) and the width of the strip's
    // leading spacer (24dp or 12dp).
    val isTablet = LocalDeviceInfo.current.isTablet()

    Column {
        // noGlitchClickable wraps the padded, full-width modifier, so the whole title row is the
        // click target. A tap sends OnOpenCollabClicked with the contest id.
        Row(
            noGlitchClickable(
                Modifier
                    .padding(
                        start = if (isTablet) 34.dp else 22.dp,
                        top = 16.dp,
                    )
                    .fillMaxWidth(),
                onClick = {
                    onUiEvent(CollabTabEvent.OnOpenCollabClicked(contest.id))
                }
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = entry.name, style = textP3medium)
            Spacer(Modifier.size(7.dp))
            // scale(-1f, 1f) mirrors the back arrow so it points forward. The 6dp padding inside
            // the 24dp box leaves a 12dp glyph.
            Icon(
                painterResource(id = R.drawable.back_black_arrow),
                contentDescription = "",
                modifier = Modifier
                    .scale(-1f, 1f)
                    .size(24.dp)
                    .padding(6.dp),
                tint = grayMedium5
            )
        }
        Spacer(Modifier.size(12.dp))
        Row (
            Modifier.horizontalScroll(rememberScrollState())
        ){
            Spacer(Modifier.size(if (isTablet) 24.dp else 12.dp))
            // The ids are collected once, in previewList order, so each tap carries the tapped id
            // plus the full list. For example, with previews (a, x) and (b, y), tapping the second
            // sends b and [a, b].
            val previewIds = contest.previewList.map { it.first }
            // In each pair, first is the id and second is the image source given to ImageLoader.
            // Each tile is cropped to 120x180dp with 14dp corners and is followed by a 6dp gap.
            contest.previewList.forEach {
                ImageLoader(
                    it.second,
                    Modifier
                        .size(width = 120.dp, height = 180.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White),
                    onClick = {
                       onUiEvent(CollabTabEvent.OnOpenEntryClicked(it.first, previewIds))
                    },
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.size(6.dp))
            }

            // The add tile uses the same size, shape and background as the previews so it lines up
            // at the end of the strip. Clip comes before background, so the white fill follows the
            // rounded corners. A tap sends OnJoinCollabClicked with the contest id.
            noGlitchClickable(
                modifier = Modifier
                    .size(width = 120.dp, height = 180.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.White),
                onClick = {
                    onUiEvent(CollabTabEvent.OnJoinCollabClicked(contest.id))
                }
            ).let {
                // spacedBy with CenterVertically keeps the icon and label 16dp apart and centres
                // them as a group inside the tile.
                Column(
                    modifier = it,
                    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painterResource(id = R.drawable.plus_blue),
                        contentDescription = "",
                        modifier = Modifier
                            .size(18.dp),
                        tint = sketcharARBlueColor
                    )
                    Text(
                        text = stringResource(id = R.string.canvas_menu_add),
                        style = textP6mediumGray5,
                    )
                }
            }
        }
    }
}
