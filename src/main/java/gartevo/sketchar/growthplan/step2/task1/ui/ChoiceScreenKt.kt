/*
 * Draws a matching quiz: four rows, each pairing one question choice with one answer choice taken
 * from a QuizDeck held in a MutableState, and each tap reports the tapped QuizChoice to the
 * caller. Every cell in every row shares one MutableState<Dp> minimum height, which grows to the
 * tallest measured cell so all cells stay equal. The look of each cell comes from its ChoiceState
 * through getModifier and getTextStyle. The caller changes what is shown by replacing the deck in
 * the state it passes in, and reading it here triggers recomposition.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.screenBackgroundColor
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.isTablet
import gartevo.sketchar.navigation.content.tabletMaxWidth
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP7mediumThemed
import gartevo.sketchar.shared.ui.quizColor1
import gartevo.sketchar.shared.ui.quizColor2
import gartevo.sketchar.shared.ui.quizColor3
import gartevo.sketchar.shared.ui.quizColor4
import gartevo.sketchar.shared.ui.textP4mediumGray5
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Lays out one question cell and one answer cell side by side with equal weight; both cells read
 * and may raise the same rowHeight, so a tall cell in any row lifts the minimum for all rows.
 */
@Composable
fun choicePair(
    question: QuizChoice,
    answer: QuizChoice,
    rowHeight: MutableState<Dp>,
    onAnswerClick: (QuizChoice) -> Unit
) {
    // Pixels per dp, used to turn measured pixel sizes into Dp; for example a 198 px cell at
    // density 3 becomes 66 dp.
    val density = LocalDensity.current.density

    Row {
        // The padding sits before the background, so the 6 dp end padding here and the 6 dp start
        // padding on the answer cell leave a 12 dp uncoloured gap between the two cells.
        Box(
            modifier = Modifier
                .weight(1f, true)
                .heightIn(min = rowHeight.value)
                .padding(end = 6.dp)
                .onSizeChanged { size ->
                    // Grow the shared minimum height so both cells of every row line up
                    val heightDp = (size.height / density).dp
                    // The height only ever grows, so a write happens just when a cell is taller
                    // than the current minimum; this stops repeated writes on every layout pass
                    // and never shrinks rows back.
                    if (heightDp > rowHeight.value)
                        rowHeight.value = heightDp
                }
                .then(question.getModifier())
                .throttledClickable { onAnswerClick(question) }
        ) {
            Text(
                text = stringResource(id = question.text),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
                style = question.getTextStyle()
            )
        }
        // Mirrors the question cell but pads on the start side and reports the answer choice when
        // tapped.
        Box(
            modifier = Modifier
                .weight(1f, true)
                .heightIn(min = rowHeight.value)
                .padding(start = 6.dp)
                .onSizeChanged { size ->
                    val heightDp = (size.height / density).dp
                    if (heightDp > rowHeight.value)
                        rowHeight.value = heightDp
                }
                .then(answer.getModifier())
                .throttledClickable { onAnswerClick(answer) }
        ) {
            Text(
                text = stringResource(id = answer.text),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
                style = answer.getTextStyle()
            )
        }
    }
}

/**
 * The rows read indexes 0 to 3 of both questionsList and answersList, so each list needs at least
 * four entries or indexing fails.
 */
@Composable
fun TaskScreen(
    state_: MutableState<QuizDeck>,
    onClick: (QuizChoice) -> Unit
) {
    // Only the state object passed on the first composition is kept; reading value.value below
    // subscribes this screen to deck replacements.
    val value = remember {
        state_
    }
    // On tablets the content is capped at tabletMaxWidth and centred by the outer column;
    // elsewhere it fills the width.
    val contentModifier = if (isTablet()) Modifier.widthIn(max = tabletMaxWidth) else Modifier.fillMaxWidth()
    Column(
        modifier = Modifier
            .background(SketcharTheme.screenBackgroundColor(), RectangleShape)
            .fillMaxHeight()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(modifier = contentModifier) {
            Spacer(modifier = Modifier.height(45.dp))
            Text(
                stringResource(id = R.string.step2_task1_title),
                style = getTextP7mediumThemed(),
                modifier = Modifier
                    .padding(top = 14.dp)
                    .padding(horizontal = 20.dp)
            )
            Text(
                stringResource(id = R.string.step2_task1_subtitle),
                style = textP4mediumGray5.copy(color = SketcharTheme.colors.textSecondary),
                modifier = Modifier
                    .padding(top = 9.dp)
                    .padding(horizontal = 20.dp)
            )
            // Despite its name this holds Dp; it starts at 66 dp and is shared by all four rows so
            // they end up with the same height.
            val rowHeightPx = remember { mutableStateOf(66.dp) }
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 56.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // Question and answer at the same index form one row; their order within each list
                // decides which items sit side by side.
                choicePair(
                    question = value.value.questionsList[0],
                    answer = value.value.answersList[0],
                    rowHeight = rowHeightPx,
                    onClick
                )
                Spacer(modifier = Modifier.height(12.dp))
                choicePair(
                    question = value.value.questionsList[1],
                    answer = value.value.answersList[1],
                    rowHeight = rowHeightPx,
                    onClick
                )
                Spacer(modifier = Modifier.height(12.dp))
                choicePair(
                    question = value.value.questionsList[2],
                    answer = value.value.answersList[2],
                    rowHeight = rowHeightPx,
                    onClick
                )
                Spacer(modifier = Modifier.height(12.dp))
                choicePair(
                    question = value.value.questionsList[3],
                    answer = value.value.answersList[3],
                    rowHeight = rowHeightPx,
                    onClick
                )
            }
        }
    }
}

/**
 * A selected cell gets a colour chosen by its text resource, and a question and its matching
 * answer map to the same colour, so a matched pair shows one shared colour; selected text outside
 * these four pairs gets no background.
 */
@Composable
fun QuizChoice.getModifier(): Modifier = when (type) {
    ChoiceState.SELECTED -> when (text) {
        R.string.step2_task1_pencil, R.string.step2_task1_pencil_answer ->
            Modifier.background(quizColor1, RoundedCornerShape(12.dp))
        R.string.step2_task1_pen, R.string.step2_task1_pen_answer ->
            Modifier.background(quizColor2, RoundedCornerShape(12.dp))
        R.string.step2_task1_marker, R.string.step2_task1_marker_answer ->
            Modifier.background(quizColor3, RoundedCornerShape(12.dp))
        R.string.step2_task1_brush, R.string.step2_task1_brush_answer ->
            Modifier.background(quizColor4, RoundedCornerShape(12.dp))
        else -> Modifier
    }

    // A wrong cell keeps the normal card background but draws a fixed 2 dp border around it with
    // the same 12 dp corners.
    ChoiceState.WRONG -> Modifier.border(
        2.dp,
        Color(0xFFFF3B30),
        RoundedCornerShape(12.dp)
    )
        .background(
            SketcharTheme.colors.cardBackground,
            RoundedCornerShape(12.dp)
        )

    // An unanswered cell shows only the themed card background.
    ChoiceState.INIT -> Modifier.background(
        SketcharTheme.colors.cardBackground,
        RoundedCornerShape(12.dp)
    )
}

/**
 * Selected cells use black text for contrast on their pair colour, while every other state keeps
 * the themed text colour.
 */
@Composable
fun QuizChoice.getTextStyle(): TextStyle = when (type) {
    ChoiceState.SELECTED -> getTextP5mediumThemed().copy(color = NavContentColors.black)
    else -> getTextP5mediumThemed()
}
