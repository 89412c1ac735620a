/*
 * Splits a string into balanced lines and draws each line as its own Text with shared bounds, so a
 * shared-element transition can move the text line by line between screens. The remembered block
 * first finds a line count, either the caller's maxLines or a value derived from the text length.
 * The local splitter then cuts the text at word starts into LineBreakInfo entries. An empty result
 * sends the whole string through a single shared Text; otherwise a Column stacks one keyed Text
 * per line with spacers between them. Keys match across screens only when both sides pass the same
 * text, textId, key and maxLines.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.extension.textBoundsTransform

/**
 * The lines are recomputed only when text or maxLines change, while key, textId and style are read
 * outside the remembered block.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SharedTransitionScope.animateWrappedText(
    text: String,
    textId: Long,
    style: TextStyle,
    modifier: Modifier = Modifier,
    animatedVisibilityScope: AnimatedVisibilityScope,
    boundsTransform: BoundsTransform = textBoundsTransform,
    enter: EnterTransition = fadeIn(tween(500)),
    exit: ExitTransition = fadeOut(tween(500)),
    resizeMode: SharedTransitionScope.ResizeMode = SharedTransitionScope.ResizeMode.scaleToBounds(),
    maxLines: Int? = null,
    key: String = "contest_text"
) {
    // 텍스트 래핑을 메모이징
    val lines = remember(text, maxLines) {
        // 텍스트를 자연스러운 단락 단위로 분할하는 함수
        fun splitTextIntoParagraphs(inputText: String, targetLineCount: Int): List<LineBreakInfo> {
            // A count of one or less means no wrapping, and the caller then shows the text as one
            // element.
            if (targetLineCount <= 1) {
                return emptyList()
            }
            
            // 텍스트를 단어 단위로 분리
            val words = mutableListOf<WordInfo>()
            // startPos marks where the current run of non-space characters began, and inWord tells
            // whether the scan is inside such a run.
            var startPos = 0
            var inWord = false
            
            // 단어 단위로 분할
            for (i in inputText.indices) {
                // Only the space character separates words, so tabs and newlines stay inside a
                // word, and runs of several spaces yield no empty words.
                if (inputText[i] == ' ') {
                    if (inWord) {
                        val word = inputText.substring(startPos, i)
                        if (word.isNotEmpty()) {
                            words.add(WordInfo(word, startPos, word.length))
                        }
                        inWord = false
                    }
                } else {
                    if (!inWord) {
                        startPos = i
                        inWord = true
                    }
                }
            }
            
            // 마지막 단어 추가
            if (inWord) {
                // A word that runs to the end of the string has no trailing space to close it, so
                // it is taken here.
                val word = inputText.substring(startPos)
                if (word.isNotEmpty()) {
                    words.add(WordInfo(word, startPos, word.length))
                }
            }
            
            if (words.isEmpty()) {
                return emptyList()
            }
            
            // 줄바꿈 위치 결정 (균형잡힌 분할)
            val breakPositions: List<Int> = when {
                // A single word cannot be broken. For "a b c" with three lines, the next branch
                // breaks at 2 and 4, giving one word per line.
                words.size <= 1 -> emptyList()
                // 단어 수가 줄 수 이하이면 단어마다 줄바꿈
                words.size <= targetLineCount -> words.drop(1).map { it.startPos }
                else -> {
                    val positions = mutableListOf<Int>()
                    // 전체 텍스트 길이를 고려한 균형잡힌 줄바꿈
                    val totalLength = inputText.length
                    var wordIndex = 0
                    
                    // One break is chosen for each line except the last, so at most
                    // targetLineCount - 1 positions are produced.
                    for (line in 1 until targetLineCount) {
                        // 남은 줄 수와 남은 텍스트 길이를 기반으로 목표 길이 계산
                        val remainingLines = targetLineCount - line + 1
                        val remainingText = if (wordIndex < words.size) {
                            // The remaining length is counted from the end of the last word
                            // already placed, so the space before the next word is included.
                            totalLength - (if (wordIndex > 0) words[wordIndex-1].startPos + words[wordIndex-1].length else 0)
                        } else {
                            0
                        }
                        // For "the quick brown fox jumps" (25 chars, 3 lines), the first target is
                        // 25 / 3 ≈ 8.3. "the quick" reaches 9, above 0.7 × 8.3, so the break falls
                        // at 10. The second target is 16 / 2 = 8, which gives "brown fox" and a
                        // break at 20, and "jumps" fills the last line.
                        val targetLineLength = remainingText.toDouble() / remainingLines
                        
                        var lineLength = 0
                        var j = wordIndex
                        
                        // 목표 길이에 도달하거나 단어가 끝날 때까지 단어 추가
                        while (j < words.size) {
                            // The first word of a line adds only its length, and each later word
                            // also counts its separating space.
                            val wordLength = if (j > wordIndex) words[j].length + 1 else words[j].length
                            lineLength += wordLength
                            
                            // 목표 길이의 ±30% 범위 내에서 줄바꿈 결정
                            if (lineLength > targetLineLength * 1.3 && j > wordIndex) {
                                // Going past 130% of the target pushes the current word to the
                                // next line. The j > wordIndex check keeps at least one word per
                                // line, even when that word alone is too long.
                                break
                            }
                            
                            j++
                            
                            // 충분히 길면 중단
                            if (lineLength >= targetLineLength * 0.7 && j < words.size) {
                                // Once the line holds at least 70% of the target, it ends after
                                // the word just added, unless that word was the last one.
                                break
                            }
                        }
                        
                        // The next line starts at j, the first word not placed on this line.
                        wordIndex = j
                        if (wordIndex < words.size) {
                            positions.add(words[wordIndex].startPos)
                        } else {
                            // When every word is used up, the last word's start is recorded, and
                            // repeats of it are removed by distinct below.
                            positions.add(words.last().startPos)
                        }
                    }
                    positions.sorted().distinct()
                }
            }
            
            // 줄바꿈 위치가 없으면 빈 리스트 반환
            if (breakPositions.isEmpty()) {
                return emptyList()
            }
            
            // 줄바꿈 위치를 기반으로 라인 정보 생성
            val splitPositions = listOf(0) + breakPositions.sorted() + listOf(inputText.length)
            // Offsets 0 and the text length bound the first and last segments, so n breaks give n
            // + 1 segments, each cut at a word start.
            val result = mutableListOf<LineBreakInfo>()
            
            for (i in 0 until splitPositions.size - 1) {
                val start = splitPositions[i]
                val end = splitPositions[i + 1]
                // trim removes the space left just before each break.
                val lineText = inputText.substring(start, end).trim()
                
                // Blank segments are skipped, so the number i passed to LineBreakInfo is the
                // segment number and may skip values.
                if (lineText.isNotEmpty()) {
                    result.add(LineBreakInfo(i, start, end, lineText))
                }
            }
            
            return result
        }
        
        // 텍스트 길이 기반 최대 줄 수 계산
        val textLength = text.length
        // A caller-given maxLines is used as is, without the clamp below.
        val calculatedMaxLines = if (maxLines != null) {
            maxLines
        } else {
            // 텍스트 길이에 따라 최대 줄 수 동적 설정
            if (textLength <= 2) 1 // 1-2자는 1줄
            else {
                // 텍스트 길이에 따라 줄 수 계산
                val avgCharsPerLine = 12 // 줄당 평균 문자 수
                // This is ceiling division, so 25 characters give (25 + 11) / 12 = 3 lines.
                val lineCount = (textLength + avgCharsPerLine - 1) / avgCharsPerLine
                // The count is kept between ceil(length / 20) and ceil(length / 2), both capped at
                // 10. A 3-character text gives 1 line, which skips splitting, and a 300-character
                // text gives 10.
                lineCount.coerceIn(
                    minOf(maxOf((textLength + 19) / 20, 1), 10), // 길이 기반 최소 줄 수
                    minOf((textLength + 1) / 2, 10) // 길이 기반 최대 줄 수
                )
            }
        }
        
        // A count of zero, a negative count or a count of one falls back to the single-element
        // layout.
        if (calculatedMaxLines <= 1) {
            emptyList<LineBreakInfo>()
        } else {
            splitTextIntoParagraphs(text, calculatedMaxLines)
        }
    }
    
    // This runs on every recomposition, not only when the lines change.
    TimberLogger.logDebug("TextAnimatable", "$text : ${lines.size}")
    
    if (lines.isEmpty()) {
        // 단일 텍스트 요소 (줄바꿈 불필요)
        val keyTextShared = "$key/$textId"
        // The slash-joined key differs from the per-line keys, so this element pairs only with
        // another unwrapped rendering of the same key and textId.
        Text(
            text = text,
            modifier = modifier
                .sharedBounds(
                    sharedContentState = rememberSharedContentState(key = keyTextShared),
                    animatedVisibilityScope = animatedVisibilityScope,
                    enter = enter,
                    exit = exit,
                    boundsTransform = boundsTransform,
                    resizeMode = resizeMode
                )
                .wrapContentHeight(),
            maxLines = 1,
            style = style,
        )
    } else {
        // 각 라인을 독립적으로 애니메이션
        val customModifier = modifier
        Column(
            modifier = customModifier
        )
        {
        lines.forEachIndexed { index, lineInfo ->
            // 각 라인에 고유한 키 부여
            val lineKey = "${key}_line_${textId}_${index}"
            // Lines are keyed by position, so line n here animates to line n on the matching
            // screen. If the other side splits differently, its unmatched lines use the enter and
            // exit transitions.
            Text(
                text = lineInfo.text,
                modifier = Modifier
                    .sharedBounds(
                        sharedContentState = rememberSharedContentState(
                            key = lineKey
                        ),
                        animatedVisibilityScope = animatedVisibilityScope,
                        enter = enter,
                        exit = exit,
                        boundsTransform = boundsTransform,
                        resizeMode = resizeMode
                    )
                    .wrapContentHeight(),
                maxLines = 1,
                style = style,
            )
            // 라인 간 간격 조정
            if (index < lines.size - 1) {
                // The raw numbers of lineHeight and fontSize are reused as dp and the difference
                // is floored at zero, so a 24sp line height over a 16sp font adds an 8.dp spacer.
                val lineSpacing = androidx.compose.ui.unit.max(
                    0.dp,
                    style.lineHeight.value.dp - style.fontSize.value.dp
                )
                // No spacer is added when the line height does not exceed the font size.
                if (lineSpacing > 0.dp) {
                    Spacer(modifier = Modifier.height(lineSpacing))
                }
            }
        }
        }
    }
}
