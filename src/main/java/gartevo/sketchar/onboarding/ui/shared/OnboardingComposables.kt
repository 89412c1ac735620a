/*
 * Builds the shared onboarding page: a fixed top gap, an optional centred title and subtitle, an
 * optional content box supplied by the caller, and a continue bar that animates in and out. The
 * intro, answer-questions and question screens are thin wrappers that choose which of these parts
 * to show. OnboardingTextPage owns the layout and passes the button options on to
 * AnimatedContinueBar. The bar is placed either below the content or over its bottom edge.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.shared.ui.textP4mediumGray5
import gartevo.sketchar.shared.ui.titleTextStyle

/**
 * Passing content makes the title block wrap its height and gives the content box the remaining
 * height.
 */
@Composable
fun OnboardingIntro2Screen(
    onContinue: () -> Unit = {},
) {
    OnboardingTextPage(
        titleRes = R.string.onboarding_intro2_title,
        onContinue = onContinue,
        content = { Column { OnboardingLambdas.lambda_1(this) } },
    )
}

/**
 * With no content, the title column takes the spare height itself, and Arrangement.Center centres
 * the title vertically inside it.
 */
@Composable
fun OnboardingAnswerQuestionsScreen(
    onContinue: () -> Unit = {},
) {
    OnboardingTextPage(
        titleRes = R.string.onboarding_answer_questions_title,
        onContinue = onContinue,
    )
}

@Composable
fun OnboardingTextPage(
    titleRes: Int? = null,
    subtitleRes: Int? = null,
    onContinue: () -> Unit = {},
    continueEnabled: Boolean = true,
    continueInline: Boolean = false,
    showContinueBar: Boolean = true,
    continueTextRes: Int = R.string.continue_title_uppercase,
    continueContainerColor: Color = Color.Black,
    continueContentColor: Color = Color.White,
    subtitleStyle: TextStyle? = null,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Two stacked spacers give a fixed 74 dp gap (35 + 39) above the title.
        Spacer(modifier = Modifier.height(35.dp))
        Spacer(modifier = Modifier.height(39.dp))
        Column(
            modifier =
                if (content != null) {
                    Modifier.padding(horizontal = 17.dp)
                } else {
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 17.dp)
                },
            verticalArrangement = Arrangement.Center,
        ) {
            titleRes?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 26.dp),
                    textAlign = TextAlign.Center,
                    style = titleTextStyle(),
                )
            }
            // A missing subtitle is replaced by a 26 dp gap so the space under the title does not
            // collapse; subtitleStyle falls back to textP4mediumGray5 when null.
            if (subtitleRes != null) {
                Text(
                    text = stringResource(subtitleRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp),
                    textAlign = TextAlign.Center,
                    style = subtitleStyle ?: textP4mediumGray5,
                )
            } else {
                Spacer(modifier = Modifier.height(26.dp))
            }
        }
        if (content != null) {
            Box(
                modifier = Modifier.weight(1f),
            ) {
                content()
                // Inline, the bar is drawn inside the same Box as the content and pinned to its
                // bottom centre, so it overlays the content instead of taking height of its own.
                if (continueInline) {
                    Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                        AnimatedContinueBar(
                            visible = showContinueBar,
                            enabled = continueEnabled,
                            onContinue = onContinue,
                            textRes = continueTextRes,
                            containerColor = continueContainerColor,
                            contentColor = continueContentColor,
                        )
                    }
                }
            }
        }
        // Otherwise the bar is the last child of the page Column, below everything else. When
        // continueInline is true and content is null, neither branch draws a bar.
        if (!continueInline) {
            AnimatedContinueBar(
                visible = showContinueBar,
                enabled = continueEnabled,
                onContinue = onContinue,
                textRes = continueTextRes,
                containerColor = continueContainerColor,
                contentColor = continueContentColor,
            )
        }
    }
}

@Composable
fun AnimatedContinueBar(
    visible: Boolean,
    enabled: Boolean,
    onContinue: () -> Unit,
    textRes: Int = R.string.continue_title_uppercase,
    containerColor: Color = Color.Black,
    contentColor: Color = Color.White,
) {
    // On tablet widths the button is capped at maxBlockWidth; on other widths it stretches across
    // the row.
    val continueWidthModifier =
        if (isTabletWidth()) {
            Modifier.widthIn(max = maxBlockWidth)
        } else {
            Modifier.fillMaxWidth()
        }

    // Changes to visible animate the button's height, so the bar grows from zero height and
    // collapses back to it.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        AnimatedButtonContent(
            innerWidthModifier = continueWidthModifier,
            buttonIsActive = enabled,
            buttonStr = textRes,
            onContinueClick = onContinue,
            buttonColor = containerColor,
            buttonTextColor = contentColor,
        )
    }
    // While hidden, a 124 dp spacer keeps a gap at the bottom. During the exit animation it is
    // composed alongside the still-shrinking button.
    if (!visible) {
        Box(
            modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Spacer(Modifier.height(124.dp))
        }
    }
}

/**
 * Fills all the space its parent allows with one solid colour and has no children.
 */
@Composable
fun ColoredBackground(color: Color) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color),
    )
}

/**
 * Content is always supplied here, so the answers take the weighted area and the bar sits below
 * them, not inline.
 */
@Composable
fun OnboardingQuestionScreen(
    titleRes: Int,
    continueAction: () -> Unit,
    continueVisible: Boolean,
    contentComposable: @Composable BoxScope.() -> Unit,
) {
    // A question page: the title on top, the answers below, and the continue bar only once
    // continueVisible is true.
    OnboardingTextPage(
        titleRes = titleRes,
        onContinue = continueAction,
        showContinueBar = continueVisible,
        content = contentComposable,
    )
}
