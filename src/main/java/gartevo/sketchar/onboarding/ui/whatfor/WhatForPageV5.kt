/*
 * Shows the onboarding "why" question as a checklist page by handing six localized answer labels,
 * six fixed analytics values and a shared selection list to CheckListPage. When next is pressed,
 * every entry in that list is reported through onWhatForSelected under one event name, and only
 * then does onNextClick run.
 */
package gartevo.sketchar.onboarding.ui.whatfor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.CheckListPage

@Composable
@Preview
fun WhatForPageV5(
    onNextClick: () -> Unit,
    onWhatForSelected: (whatForEventName: String, whatForEventValue: String) -> Unit,
) {
    // Remembered across recompositions so selections persist; this composable never writes to it,
    // so its contents come from CheckListPage.
    val selectedAnswers = remember { mutableStateListOf<String>() }
    val whatForEventName = "onboarding_questionare_why"
    // Has six entries, matching the six answer strings passed below.
    val whatForEventValue = listOf(
        "focus",
        "kids",
        "stress",
        "express myself",
        "new hobby",
        "become Pro",
    )

    CheckListPage(
        onNextClick = {
            for (selectedAnswer in selectedAnswers) {
                // Sends one event per selection, in list order; with nothing selected no event
                // fires, but onNextClick still runs.
                onWhatForSelected(whatForEventName, selectedAnswer)
            }
            onNextClick()
        },
        selectedAnalytics = selectedAnswers,
        titleRes = R.string.onboarding_why_title,
        subtitleRes = R.string.onboarding_why_subtitle,
        elementsList = ArrayList(
            listOf(
                stringResource(R.string.onboarding_why_answer_1),
                stringResource(R.string.onboarding_why_answer_2),
                stringResource(R.string.onboarding_why_answer_3),
                stringResource(R.string.onboarding_why_answer_4),
                stringResource(R.string.onboarding_why_answer_5),
                stringResource(R.string.onboarding_why_answer_6),
            )
        ),
        analyticsElementsList = ArrayList(whatForEventValue),
    )
}
