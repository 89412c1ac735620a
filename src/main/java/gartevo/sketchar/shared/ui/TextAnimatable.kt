/*
 * Splits a string into display lines and draws it as shared-element text for Compose transitions.
 * A line count is worked out from the text length. Break offsets at word starts are then chosen
 * greedily, so each line comes close to an even share of the characters still left. The composable
 * turns those offsets into trimmed line strings once for each text and line count. A text with no
 * breaks is drawn as one Text with one shared bounds. A split text gets one Text per line, each
 * with its own shared key, so both sides of a transition must produce the same split for their
 * lines to pair up.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.L
import gartevo.sketchar.shared.ui.extension.textBoundsTransform

/**
 * 텍스트 길이에 따른 적절한 줄 수 계산
 */
private fun calculateOptimalLineCount(
    text: String,
    minCharsPerLine: Int = 2,    // 최소 글자 수
    maxCharsPerLine: Int = 20,   // 최대 글자 수
    preferredCharsPerLine: Int = 12  // 선호 글자 수
): Int {
    val totalChars = text.length

    // Texts of up to two characters, the empty string included, stay on one line.
    if (totalChars <= minCharsPerLine) return 1

    // 단순 계산: 총 글자 수를 줄당 글자로 나누기
    val idealLines = (totalChars + preferredCharsPerLine - 1) / preferredCharsPerLine
    // All three counts use ceiling division. maxLines, the fewest lines at 20 chars each, is the
    // lower bound, and minLines, the most lines at 2 chars each, is the upper bound. For example,
    // 30 chars gives 3 ideal lines inside the bounds 2..10, so 3; 250 chars gives 21, which is
    // clamped to 10.
    val maxLines = (totalChars + maxCharsPerLine - 1) / maxCharsPerLine  // 최대 글자 기준
    val minLines = (totalChars + minCharsPerLine - 1) / minCharsPerLine  // 최소 글자 기준

    // 최소 1줄, 최대 10줄로 제한
    return idealLines.coerceIn(maxLines.coerceIn(1, 10), minLines.coerceAtMost(10))
}

/**
 * 단어 경계 기준 줄 나누기
 * - 각 줄이 시작하는 단어의 위치 목록 반환
 */
private fun calculateUnifiedLineBreaks(text: String, targetLineCount: Int? = null): List<Int> {
    // 1. 단어 분할
    val words = mutableListOf<WordInfo>()
    var wordStart = 0
    var inWord = false

    // Only the space character separates words, so tabs and newlines stay inside a word, and runs
    // of spaces produce no empty words.
    for (i in text.indices) {
        when {
            text[i] == ' ' -> {
                if (inWord) {
                    val wordText = text.substring(wordStart, i)
                    if (wordText.isNotEmpty()) {
                        words.add(WordInfo(wordText, wordStart, wordText.length))
                    }
                    inWord = false
                }
            }
            !inWord -> {
                wordStart = i
                inWord = true
            }
        }
    }

    // 마지막 단어 처리
    if (inWord) {
        val wordText = text.substring(wordStart)
        if (wordText.isNotEmpty()) {
            words.add(WordInfo(wordText, wordStart, wordText.length))
        }
    }

    if (words.isEmpty()) return emptyList()

    // 2. 목표 줄 수 계산
    val targetLines = targetLineCount ?: calculateOptimalLineCount(text)

    // No breaks come back for blank text, a one-line target or a single word. With no more words
    // than lines, every word after the first starts its own line, giving fewer lines than asked
    // for.
    if (targetLines <= 1) return emptyList()
    if (words.size <= 1) return emptyList()
    if (words.size <= targetLines) return words.drop(1).map { it.startPos }

    // 3. 줄별 목표 글자 수에 맞춰 나누기
    val breakPositions = mutableListOf<Int>()
    var currentWordIndex = 0

    // Each pass places one break, so there are at most targetLines - 1 breaks. The per-line share
    // is recomputed from the characters after the last word already placed.
    for (lineNumber in 0 until targetLines - 1) {
        val remainingLines = targetLines - lineNumber

        // 목표 글자 수 계산
        val remainingChars = if (currentWordIndex < words.size) {
            val remainingStartPos = if (currentWordIndex > 0) {
                val lastWord = words[currentWordIndex - 1]
                lastWord.startPos + lastWord.length
            } else 0
            text.length - remainingStartPos
        } else 0

        val targetCharsPerLine = remainingChars.toDouble() / remainingLines

        var wordIndex = currentWordIndex
        var lineChars = 0

        // 현재 줄에 단어 추가
        while (wordIndex < words.size) {
            // A word is taken unless it pushes the line past 130% of the share, but the first word
            // of a line is always taken, and the line ends once it reaches 70%. Example: "aaa bbb
            // ccc ddd eee" (19 chars) in 2 lines has a share of 9.5. "aaa" is 3, "bbb" brings it
            // to 7 ≥ 6.65, so the break is offset 8, where "ccc" starts.
            val word = words[wordIndex]
            // Each word after the first on a line also counts the single space before it.
            val additionalChars = if (wordIndex > currentWordIndex) word.length + 1 else word.length
            lineChars += additionalChars

            // 목표치를 크게 초과했으면 멈추기 (첫 단어는 항상 포함)
            if (lineChars.toDouble() > targetCharsPerLine * 1.3 && wordIndex != currentWordIndex) break

            wordIndex++

            // 목표 글자 수에 도달했으면 여기서 나누기
            if (lineChars.toDouble() >= targetCharsPerLine * 0.7 && wordIndex < words.size) break
        }

        currentWordIndex = wordIndex
        if (currentWordIndex < words.size) {
            breakPositions.add(words[currentWordIndex].startPos)
        } else {
            // Once every word is used up, the break falls on the last word's start, which can
            // repeat an earlier break; the final distinct() drops such repeats.
            breakPositions.add(words.last().startPos)
        }
    }

    return breakPositions.sorted().distinct()
}

@Composable
fun SharedTransitionScope.TextAnimatable(
    text: String,
    textId: Long,
    style: TextStyle,
    modifier: Modifier = Modifier,
    animatedVisibilityScope: AnimatedVisibilityScope,
    boundsTransform: BoundsTransform = textBoundsTransform,
    enter: EnterTransition = fadeIn(animationSpec = tween(500)),
    exit: ExitTransition = fadeOut(animationSpec = tween(500)),
    resizeMode: SharedTransitionScope.ResizeMode = SharedTransitionScope.ResizeMode.scaleToBounds(),
    targetLineCount: Int? = null,
    keyPrefix: String = "contest_text",
) {

    // Recomputed only when text or targetLineCount changes; style is not part of the key.
    val breakPositions = remember(text, targetLineCount) {
        val lines = targetLineCount ?: calculateOptimalLineCount(text)
        if (lines > 1) {
            val calculatedBreaks = calculateUnifiedLineBreaks(text, lines)
            if (calculatedBreaks.isNotEmpty()) {
                // 단순하고 명확한 줄별 분할
                val allBreaks = listOf(0) + calculatedBreaks.sorted() + listOf(text.length)

                // Adding 0 and text.length turns the offsets into consecutive start..end segments.
                // trim drops the space left before each break, and empty segments are skipped
                // while lineIndex keeps the original segment position.
                allBreaks.zipWithNext().mapIndexedNotNull { index, (start, end) ->
                    val lineText = text.substring(start, end).trim()
                    if (lineText.isNotEmpty()) {
                        LineBreakInfo(
                            lineIndex = index,
                            startOffset = start,
                            endOffset = end,
                            text = lineText
                        )
                    } else null
                }
            } else emptyList()
        } else emptyList()
    }

    L.d("TextAnimatable", "$text : ${breakPositions.size}")
    // On the single-line path, the caller's modifier carries the one shared bounds, keyed by
    // prefix and textId.
    if (breakPositions.isEmpty()) {
        Text(
            modifier = modifier
                .sharedBounds(
                    rememberSharedContentState(key = "$keyPrefix/$textId"),
                    animatedVisibilityScope = animatedVisibilityScope,
                    enter = enter,
                    exit = exit,
                    boundsTransform = boundsTransform,
                    resizeMode = resizeMode
                )
                .wrapContentWidth(),
            text = text,
            maxLines = 1,
            style = style
        )
    } else {
        // On the multi-line path, the caller's modifier goes on the Column and each line gets its
        // own shared bounds. maxLines = 1 keeps each computed line from being rewrapped.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keys use the position in the filtered line list, so equal text, textId and line
            // count give matching keys on both screens.
            breakPositions.forEachIndexed { index, lineInfo ->
                Text(
                    modifier = Modifier
                        .sharedBounds(
                            rememberSharedContentState(key = "${keyPrefix}_line_${textId}_${index}"),
                            animatedVisibilityScope = animatedVisibilityScope,
                            enter = enter,
                            exit = exit,
                            boundsTransform = boundsTransform,
                            resizeMode = resizeMode
                        )
                        .wrapContentWidth(),
                    text = lineInfo.text,
                    maxLines = 1,
                    style = style
                )

                if (index < breakPositions.size - 1) {
                    // A gap goes only between lines. It is the numeric difference between
                    // lineHeight and fontSize, applied as dp, and a zero or negative difference
                    // adds no Spacer.
                    val verticalPadding =
                        (style.lineHeight.value - style.fontSize.value).coerceAtLeast(0f)
                    if (verticalPadding > 0f) {
                        Spacer(modifier = Modifier.height(verticalPadding.dp))
                    }
                }
            }
        }
    }
}
