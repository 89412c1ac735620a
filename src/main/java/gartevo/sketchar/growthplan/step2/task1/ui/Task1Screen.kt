/*
 * Draws a quiz screen with four rows, each pairing a question button with an answer button taken
 * from one QuizState. Task1Screen reads the state and builds the rows in order. QuizRow draws the
 * two cells and reports a clicked cell's string resource id through onClick. backgroundFromState
 * turns each button's type into its background. All rows share one rowHeight state that only ever
 * grows, so every cell ends up at least as tall as the tallest cell measured so far.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.quizColor1
import gartevo.sketchar.ui.quizColor2
import gartevo.sketchar.ui.quizColor3
import gartevo.sketchar.ui.quizColor4
import gartevo.sketchar.ui.textP3mediumSemibold
import gartevo.sketchar.ui.textP4mediumGray5
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.view.L

/**
 * Draws one question cell and one answer cell side by side. Each cell takes half the row width.
 * Each cell measures itself after layout and raises the shared minimum height when it is taller.
 */
@Composable
private fun QuizRow(
    question: QuizButtonState,
    answer: QuizButtonState,
    rowHeight: MutableState<Dp>,
    onClick: (id: Int) -> Unit
) {
    // Pixels per dp, used to turn measured pixel heights back into dp.
    val scale = LocalDensity.current.density
    Row(
        verticalAlignment = Alignment.Top
    ) {
        // The question cell. heightIn comes before the measuring callback, so the reported height
        // already includes the shared minimum.
        Box(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = rowHeight.value)
                .padding(end = 6.dp)
                .onGloballyPositioned { coordinates ->
                    // Grow the shared row height to the tallest cell
                    val newHeight = (coordinates.size.height / scale)
                        .toInt()
                        .toFloat()
                        .dp

                    // The height is converted with float division, then truncated to whole dp. For
                    // example, 200 px at density 2.75 gives 72.72, which becomes 72 dp. Because it
                    // rounds down, a cell held at the minimum never measures above it, so the
                    // height does not creep upward without end.
                    L.d("newHeight", newHeight.toString())
                    // The height only grows, never shrinks. A change here recomposes every row
                    // that reads rowHeight, so their heights line up.
                    if (newHeight > rowHeight.value) {
                        L.d("newHeight", "was ${rowHeight.value} set $newHeight")
                        rowHeight.value = newHeight
                    }
                }
                .then(backgroundFromState(state = question))
                .noGlitchClickable {
                    // The cell reports its string resource id rather than a position. The same id
                    // also picks its colour in backgroundFromState.
                    onClick.invoke(question.text)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(question.text),
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 9.dp),
                style = textP5medium
            )
        }
        // The answer cell works the same way as the question cell, with the padding on the
        // opposite side.
        Box(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = rowHeight.value)
                .padding(start = 6.dp)
                .onGloballyPositioned { coordinates ->
                    val newHeight = (coordinates.size.height / scale)
                        .toInt()
                        .toFloat()
                        .dp
                    if (newHeight > rowHeight.value) {
                        rowHeight.value = newHeight
                    }
                }
                .then(backgroundFromState(state = answer))
                .noGlitchClickable {
                    onClick.invoke(answer.text)
                },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(answer.text),
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 9.dp),
                style = textP5medium
            )
        }
    }
}

/**
 * Shows the title, the subtitle and four quiz rows built from the given state. It forwards each
 * cell click to onClick.
 */
@Composable
fun Task1Screen(
    state_: MutableState<QuizState>,
    onClick: (id: Int) -> Unit
) {
    // remember holds the MutableState instance passed on the first composition of this call site.
    val quizState = remember { state_ }

    Column(
        modifier = Modifier
            .background(grayExtraLite4)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(45.dp))
        Text(
            text = stringResource(R.string.step2_task1_title),
            modifier = Modifier
                .padding(top = 14.dp)
                .padding(horizontal = 20.dp),
            style = textP3mediumSemibold
        )
        Text(
            text = stringResource(R.string.step2_task1_subtitle),
            modifier = Modifier
                .padding(top = 9.dp)
                .padding(horizontal = 20.dp),
            style = textP4mediumGray5
        )
        // Starts every row at a minimum height of 66 dp. This one state is passed to all four
        // rows, so a tall cell in any row raises the minimum for every cell.
        val rowHeight = remember { mutableStateOf(66.dp) }
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 56.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Indices 0 to 3 are read directly. Both lists must hold at least four entries, or
            // indexing throws. Question i is always shown beside answer i.
            QuizRow(
                question = quizState.value.questionsList[0],
                answer = quizState.value.answersList[0],
                rowHeight = rowHeight,
                onClick
            )
            Spacer(Modifier.height(12.dp))
            QuizRow(
                question = quizState.value.questionsList[1],
                answer = quizState.value.answersList[1],
                rowHeight = rowHeight,
                onClick
            )
            Spacer(Modifier.height(12.dp))
            QuizRow(
                question = quizState.value.questionsList[2],
                answer = quizState.value.answersList[2],
                rowHeight = rowHeight,
                onClick
            )
            Spacer(Modifier.height(12.dp))
            QuizRow(
                question = quizState.value.questionsList[3],
                answer = quizState.value.answersList[3],
                rowHeight = rowHeight,
                onClick
            )
        }
    }
}

/**
 * A preview with four questions and their matching answers. Each button is built with only its
 * text id, and clicks are ignored.
 */
@Preview
@Composable
fun Task1ScreenPreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val state = remember {
            mutableStateOf(
                QuizState(
                    questionsList = arrayListOf(
                        QuizButtonState(R.string.step2_task1_brush),
                        QuizButtonState(R.string.step2_task1_marker),
                        QuizButtonState(R.string.step2_task1_pen),
                        QuizButtonState(R.string.step2_task1_pencil)
                    ),
                    answersList = arrayListOf(
                        QuizButtonState(R.string.step2_task1_brush_answer),
                        QuizButtonState(R.string.step2_task1_marker_answer),
                        QuizButtonState(R.string.step2_task1_pen_answer),
                        QuizButtonState(R.string.step2_task1_pencil_answer)
                    )
                )
            )
        }
        Task1Screen(state) {}
    }
}

/**
 * Picks a cell's background from its type. INIT gets a plain white rounded box. WRONG gets a 2 dp
 * rounded border over a white box. SELECTED gets a colour chosen by text id.
 */
@Composable
private fun backgroundFromState(
    state: QuizButtonState,
): Modifier {
    return when (state.type) {
        QuizButtonStateType.INIT -> Modifier.background(
            Color.White,
            RoundedCornerShape(12.dp)
        )

        // Each question id and its own answer id map to the same colour. For example,
        // step2_task1_pen and step2_task1_pen_answer both use quizColor2, so a matched pair looks
        // alike. Any other id gets no background at all.
        QuizButtonStateType.SELECTED -> when (state.text) {
            R.string.step2_task1_brush, R.string.step2_task1_brush_answer -> {
                Modifier.background(
                    quizColor4,
                    RoundedCornerShape(12.dp)
                )
            }

            R.string.step2_task1_marker, R.string.step2_task1_marker_answer -> {
                Modifier.background(
                    quizColor3,
                    RoundedCornerShape(12.dp)
                )
            }

            R.string.step2_task1_pen, R.string.step2_task1_pen_answer -> {
                Modifier.background(
                    quizColor2,
                    RoundedCornerShape(12.dp)
                )
            }

            R.string.step2_task1_pencil, R.string.step2_task1_pencil_answer -> {
                Modifier.background(
                    quizColor1,
                    RoundedCornerShape(12.dp)
                )
            }

            else -> Modifier
        }

        // The border is applied before the background, so it is drawn on top of the white fill.
        QuizButtonStateType.WRONG -> Modifier
            .border(
                2.dp,
                Color(0xFFFF3B30),
                RoundedCornerShape(12.dp)
            )
            .background(
                Color.White,
                RoundedCornerShape(12.dp)
            )
    }
}
