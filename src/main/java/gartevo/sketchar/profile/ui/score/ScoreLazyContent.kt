/*
 * Builds the lazy list shown in the creativity score sheet. The list starts with a sticky close
 * header. Next come an intro card with the total score and the subtitle text, then one row per
 * getScoreDataList() entry. The close action and the visibility flag share showBottomSheet with
 * the code that opened the sheet. Closing hides the sheet through sheetState first and then clears
 * the flag.
 */
package gartevo.sketchar.profile.ui.score

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.base.response.auth.ActivityScore
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.CloseButton
import gartevo.sketchar.shared.ui.textP1mediumDisplayThemed
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.textP4mediumThemed

internal class ScoreLazyContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>,
    private val score: ActivityScore
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            // A sticky header stays pinned at the top while the score rows scroll beneath it.
            stickyHeader {
                CloseButton(titleId = R.string.creativity_score_title, onClick = {
                    scope.launch {
                        sheetState.hide()
                        showBottomSheet.value = false
                    }
                })
            }
            item {
                Spacer(Modifier.size(9.dp))
                // The modifiers apply in order. The 12dp outer padding insets the card, the
                // background paints the rounded card, and the 24dp inner padding spaces the
                // content inside it.
                Column(
                    Modifier
                        .padding(horizontal = 12.dp)
                        .background(
                            NavContentLocals.currentNavLocal.backgroundColor,
                            RoundedCornerShape(24.dp)
                        )
                        .padding(horizontal = 24.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    Spacer(Modifier.size(12.dp))
                    // The total is shown as plain digits at 40sp, with the rest of the style taken
                    // from the themed display text.
                    Text(
                        score.total.toString(),
                        style = textP1mediumDisplayThemed.copy(
                            fontSize = 40.sp,
                        )
                    )
                    Spacer(Modifier.size(30.dp))
                    Text(
                        buildAnnotatedString {
                            // FontWeight accepts values from 1 to 1000, so 1000 is the heaviest
                            // weight it allows for the bold lead-in.
                            withStyle(
                                style = SpanStyle(
                                    fontWeight = FontWeight(1000),
                                )
                            ) {
                                append(stringResource(R.string.creativity_score_subtitle_bold))
                            }
                            // Only the text before the placeholder is appended. For example, "Earn
                            // points {{title}} daily" gives "Earn points ". If the placeholder is
                            // missing, substringBefore returns the whole string.
                            append(
                                stringResource(R.string.creativity_score_subtitle).substringBefore(
                                    "{{title}}"
                                )
                            )
                        },
                        style = textP4mediumThemed,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(20.dp))

                }
                Spacer(Modifier.size(24.dp))
                Text(
                    stringResource(R.string.creativity_score_boost_title),
                    modifier = Modifier.padding(horizontal = 22.dp),
                    style = textP3mediumThemed,
                )
                Spacer(Modifier.size(8.dp))
            }
            // This runs each time the list is built, before the rows are added. Entries at indices
            // 0 through 5 have resetCount() called, and any entry past index 5 is left unchanged.
            // A list of eight entries would have only its first six reset.
            getScoreDataList().forEachIndexed { index, it ->
                when (index) {
                    0 -> it.resetCount()
                    1 -> it.resetCount()
                    2 -> it.resetCount()
                    3 -> it.resetCount()
                    4 -> it.resetCount()
                    5 -> it.resetCount()
                    else -> {}
                }
            }
            // The row count comes from getScoreDataList().size, and lambda1 reads the entry at
            // each index from getScoreDataList().
            items(
                getScoreDataList().size,
                itemContent = CreativityScoreLambdas.lambda1
            )
        }
    }
}
