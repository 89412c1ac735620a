/*
 * Shows an activity score in a modal bottom sheet whose visibility follows a caller-owned
 * MutableState<Boolean>. The sheet is composed only while that flag is true, and a dismiss request
 * goes through HideSheetAction with the same flag. The list rows come from ScoreLazyContent, which
 * gets the scope, sheet state, flag and score. ScoreDataItem draws one ScoreData as an icon, a
 * title and subtitle, and a right-aligned count.
 */
package gartevo.sketchar.profile.ui.score

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.base.response.auth.ActivityScore
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.getMaxBlockWidth
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.getTextP5mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP6mediumWithoutColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showScoreSheet(showBottomSheet: MutableState<Boolean>, score: ActivityScore) {

    // Skipping the partially expanded state leaves only the hidden and fully expanded positions,
    // so the sheet opens at full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val scope = rememberCoroutineScope()

    // The key is the MutableState object, not its value, so toggling the flag does not restart
    // this effect; it reruns only when a different state object is passed in.
    LaunchedEffect(showBottomSheet) {
        gartevo.sketchar.profile.ui.score.ShowSheetEffect(sheetState)
    }

    // When the flag turns false the sheet leaves composition, but sheetState survives because it
    // is remembered above this branch.
    if (showBottomSheet.value) {
        val containerColor =
            NavContentLocals.currentNavLocal.containerColor

        // HideSheetAction(showBottomSheet) yields a callable that is invoked at once on each
        // dismiss request.
        ModalBottomSheet(
            onDismissRequest = { gartevo.sketchar.profile.ui.score.HideSheetAction(showBottomSheet)() },
            modifier = Modifier.topInsetPadding(true),
            sheetState = sheetState,
            containerColor = containerColor
        ) {
            val isTablet = isTabletWidth()

            Box(
                Modifier.fillMaxWidth()
            ) {

                // On tablets the list is limited to the block width and centered
                val modifier = if (isTablet)
                    Modifier.widthIn(max = getMaxBlockWidth())
                else
                    Modifier.fillMaxWidth()

                // TopCenter alignment inside the full-width Box keeps the width-capped tablet list
                // centered; the 100dp bottom padding leaves space after the last row.
                LazyColumn(
                    modifier = modifier
                        .align(Alignment.TopCenter),
                    contentPadding = PaddingValues(bottom = 100.dp),
                    content = ScoreLazyContent(
                        scope,
                        sheetState,
                        showBottomSheet,
                        score
                    )
                )

            }

        }
    }

}

/**
 * Returns scoreDataList itself, not a copy, so changing an item's count, for example with
 * resetCount, changes the shared list.
 */
fun getScoreDataList(): ArrayList<ScoreData> {
    return scoreDataList
}

@Composable
fun ScoreDataItem(
    data: ScoreData
) {
    // Padding before background is an outer margin of 12dp per side and 6dp below; padding after
    // it sits inside the rounded card, where (18 - 10).dp gives 8dp.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .padding(bottom = 6.dp)
            .background(NavContentLocals.currentNavLocal.itemBackgroundColor, RoundedCornerShape(12.dp))
            .padding(horizontal = (18 - 10).dp, vertical = 12.dp)
    ) {
        ResourceImage(data.iconId, Modifier.size(39.dp))
        Spacer(Modifier.size(9.dp))
        // Weight 1f gives the text column all width left after the icon, spacers and count.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(data.titleId),
                style = getTextP5mediumSemiboldThemed(),
            )

            Spacer(Modifier.size(6.dp))

            Text(
                text = stringResource(data.subtitleId),
                style = getTextP6mediumWithoutColor().copy(
                    color = NavContentLocals.currentNavLocal.secondaryTextColor
                ),
            )
        }
        Spacer(Modifier.size(9.dp))
        // The fixed 43dp width with end alignment gives counts such as 7 and 120 the same right
        // edge on every row.
        Text(
            text = data.count.toString(),
            modifier = Modifier.width(43.dp),
            textAlign = TextAlign.End,
            style = getTextP5mediumSemiboldThemed(),
        )
        Spacer(Modifier.size(8.dp))
    }
}
