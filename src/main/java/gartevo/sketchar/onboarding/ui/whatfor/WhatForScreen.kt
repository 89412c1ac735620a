/*
 * Shows the onboarding "why" question as a multi-select sheet and, when the user continues,
 * reports each chosen answer under one analytics key before moving on. The chosen answers live in
 * a remembered snapshot list that is shared with AnalyticsSelectionSheet, and the wrapped next
 * callback reads that list when it is clicked.
 */
package gartevo.sketchar.onboarding.ui.whatfor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.AnalyticsSelectionSheet

@Composable
fun WhatForContent(
    onNextClick: () -> Unit,
    onWhatForSelected: (String,String) -> Unit,
) {

    // The list survives recomposition and is handed to the sheet, so its contents at click time
    // decide what gets reported.
    val selectedWhatFor = remember { SnapshotStateList<String>() }

    // Reports every selected answer before moving on
    val onNextClickCleaned = remember(onNextClick,onWhatForSelected) {
        {
            // Each entry is sent in its own call with the same key, so three picks make three
            // calls; an empty selection sends nothing and still advances.
            selectedWhatFor.forEach { onWhatForSelected("onboarding_questionare_why",it) }
            onNextClick()
        }
    }
    // The localized labels and the fixed analytics tags are two parallel lists in the same order,
    // six entries each.
    AnalyticsSelectionSheet(
        onNextClick = onNextClickCleaned,
        selectedAnalytics = selectedWhatFor,
        titleId = R.string.onboarding_why_title,
        descriptionId = R.string.onboarding_why_subtitle,
        elementsList = listOf(
            stringResource(R.string.onboarding_why_answer_1),
            stringResource(R.string.onboarding_why_answer_2),
            stringResource(R.string.onboarding_why_answer_3),
            stringResource(R.string.onboarding_why_answer_4),
            stringResource(R.string.onboarding_why_answer_5),
            stringResource(R.string.onboarding_why_answer_6),
        ),
        analyticsElementsList = listOf("focus", "kids", "stress", "express myself", "new hobby", "become Pro")
    )

}
