/*
 * Shows a user's creativity score in a modal bottom sheet whose visibility is driven by a
 * caller-owned MutableState<Boolean> flag. CreativityScorePage draws the sheet only while the flag
 * is true, with a pinned header, a card holding ActivityScore.total and an explanation, and then
 * one row per entry of the shared scoreDataList. Each row is drawn by ScoreElement. Closing from
 * the header hides the sheet first and then clears the flag, while a swipe or outside tap clears
 * the flag directly through onDismissRequest.
 */
package gartevo.sketchar.profile.ui.score

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.base.response.auth.ActivityScore
import gartevo.sketchar.ui.PopupHeader
import gartevo.sketchar.ui.gray
import gartevo.sketchar.ui.grayExtraLite2
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP1Display
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5mediumSemibold
import gartevo.sketchar.ui.textP6mediumGray5

/**
 * Top-level list shared by every composition of the page, so its entries are the same objects each
 * time the sheet opens; rows appear in this order, each with icon, title and subtitle resource ids
 * and a count shown in the row's right-hand column.
 */
val scoreDataList = arrayListOf<ScoreData>(
    ScoreData(R.drawable.creativity_icon_calendar, R.string.creativity_score_boost_title_option_1, R.string.creativity_score_boost_subtitle_option_1, 1),
    ScoreData(R.drawable.creativity_icon_victory, R.string.creativity_score_boost_title_option_2, R.string.creativity_score_boost_subtitle_option_2, 1),
    ScoreData(R.drawable.creativity_icon_like, R.string.creativity_score_boost_title_option_3, R.string.creativity_score_boost_subtitle_option_3, 1),
    ScoreData(R.drawable.creativity_icon_ar, R.string.creativity_score_boost_title_option_4, R.string.creativity_score_boost_subtitle_option_4, 1),
    ScoreData(R.drawable.creativity_icon_brush, R.string.creativity_score_boost_title_option_5, R.string.creativity_score_boost_subtitle_option_5, 1),
    ScoreData(R.drawable.creativity_icon_plan, R.string.creativity_score_boost_title_option_6, R.string.creativity_score_boost_subtitle_option_6, 1)
)

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun CreativityScorePage(showBottomSheet: MutableState<Boolean>, score: ActivityScore){
    // skipPartiallyExpanded = true removes the half-open stop, so the sheet is either fully
    // expanded or hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the MutableState object itself, not its value, so the effect runs on first
    // composition and when a different state object is passed in; flipping the value alone does
    // not restart it.
    LaunchedEffect(showBottomSheet) {
       if(showBottomSheet.value) sheetState.expand()
    }

    if (showBottomSheet.value) {
        // Present only while the flag is true; onDismissRequest sets it false, which removes the
        // sheet from composition on the next recomposition.
        ModalBottomSheet(
            onDismissRequest = {showBottomSheet.value = false },
            sheetState = sheetState,
            containerColor = grayExtraLite2,
        ) {
            // The bottom content padding adds 100.dp of empty space after the last row inside the
            // scrollable area.
            LazyColumn(
                contentPadding = PaddingValues(bottom = 100.dp)
            ) {
                // stickyHeader keeps the title bar pinned at the top while the rows scroll beneath
                // it, which is why ExperimentalFoundationApi is opted in.
                stickyHeader {
                    PopupHeader(R.string.creativity_score_title) {
                        // hide() suspends until the slide-out animation ends, and only then is the
                        // flag cleared; clearing it first would drop the sheet from composition
                        // mid-animation.
                        coroutineScope.launch {
                            sheetState.hide()
                            showBottomSheet.value = false
                        }
                    }

                }
                item {
                    Spacer(modifier = Modifier.Companion.size(9.dp))
                    // Padding before background acts as an outer 12.dp margin around the white
                    // rounded card, and padding after it spaces the content 24.dp inside the card.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(24.dp)
                            )
                            .padding(horizontal = 24.dp, vertical = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.Companion.size(12.dp))
                        Text(
                            text = score.total.toString(),
                            style = textP1Display.copy(fontSize = 40.sp)
                        )
                        Spacer(modifier = Modifier.Companion.size(30.dp))
                        Text(
                            text = buildAnnotatedString {
                                // The bold subtitle is appended first, then the regular subtitle
                                // with a leading "{{title}}" token stripped, so the bold text
                                // takes the token's place; e.g. "{{title}} rest" becomes bold text
                                // plus " rest". If the string does not start with the token it is
                                // appended unchanged.
                                withStyle(style = SpanStyle(fontWeight = FontWeight(1000))) {
                                    append(stringResource(R.string.creativity_score_subtitle_bold))
                                }
                                append(
                                    stringResource(R.string.creativity_score_subtitle).removePrefix(
                                        "{{title}}"
                                    )
                                )
                            },
                            textAlign = TextAlign.Center,
                            style = textP4medium
                        )
                        Spacer(modifier = Modifier.Companion.size(20.dp))
                    }
                    Spacer(modifier = Modifier.Companion.size(24.dp))
                    Text(
                        text = stringResource(id = R.string.creativity_score_boost_title),
                        modifier = Modifier.Companion.padding(horizontal = 22.dp),
                        style = textP3medium.copy(color = gray)
                    )

                    Spacer(modifier = Modifier.Companion.size(8.dp))
                }
                scoreDataList.forEachIndexed { index, scoreData ->
                    when (index) {
                        0 -> scoreData.count = 1
                        1 -> scoreData.count = 1
                        2 -> scoreData.count = 1
                        3 -> scoreData.count = 1
                        4 -> scoreData.count = 1
                        5 -> scoreData.count = 1
                    }
                }
                // Rows are created by index into scoreDataList, so the list's size at composition
                // time sets how many rows appear.
                items(scoreDataList.size) {
                    ScoreElement(scoreDataList[it])
                }
            }
        }
    }
}



@Preview
@Composable
fun CreativityScorePagePreview() {
   // The flag starts true so the preview renders the open sheet, and a total of 8 fills the large
   // score text.
   CreativityScorePage(remember{ mutableStateOf(true)}, ActivityScore(total = 8))
}

/**
 * One boost option row: icon on the left, title and subtitle stacked in the middle, and the count
 * on the right.
 */
@Composable
internal fun ScoreElement(data: ScoreData){
    // As with the card, the first padding is an outer margin plus a 6.dp gap below each row, and
    // the padding after background is inner spacing.
    Row(
        modifier = Modifier.Companion
            .padding(horizontal = 12.dp).padding(bottom=6.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        ImageLoader(data.iconId, modifier = Modifier.size(39.dp))
        Spacer(modifier = Modifier.size(9.dp))
        // weight(1f) gives the text column all width left after the fixed-size icon, spacers and
        // count, so long titles wrap instead of pushing the count aside.
        Column(
            modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start)
        {
            Text(text = stringResource(id = data.titleId), style = textP5mediumSemibold)
            Spacer(modifier = Modifier.size(6.dp))
            Text(text = stringResource(id = data.subtitleId), style = textP6mediumGray5)
        }
        Spacer(modifier = Modifier.size(9.dp))
        // The fixed 43.dp width with end alignment keeps counts right-aligned in the same column
        // across all rows, whatever the number of digits.
        Text(text = data.count.toString(), textAlign = TextAlign.End, style = textP5mediumSemibold,
            modifier = Modifier.width(43.dp))
        Spacer(modifier = Modifier.size(8.dp))
    }
}
