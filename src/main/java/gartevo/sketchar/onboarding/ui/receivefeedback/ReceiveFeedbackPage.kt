/*
 * Shows the onboarding feedback question as a check list of four localized answers. The chosen
 * keys live in remembered state, and pressing next reports each of them through
 * onElementInListClick before calling onNextClick.
 */
package gartevo.sketchar.onboarding.ui.receivefeedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.CheckListPage

@Preview
@Composable
fun ReceiveFeedbackPage(onNextClick: () -> Unit, onElementInListClick: (String, String) -> Unit) {
    val answers = listOf(
        stringResource(R.string.onboarding_feedback_answer_1),
        stringResource(R.string.onboarding_feedback_answer_2),
        stringResource(R.string.onboarding_feedback_answer_3),
        stringResource(R.string.onboarding_feedback_answer_4)
    )
    // Keys match the answers by index, so the first key belongs to the first answer string; both
    // lists hold four entries and must stay aligned when one is edited.
    val keys = listOf("detailed", "tips-community", "positive", "no")
    // remember keeps the selection across recompositions, and the state list lets Compose observe
    // changes.
    val selected = remember { mutableStateListOf<String>() }
    CheckListPage(
        {
            // Each selected key is sent under the same event name; an empty selection sends
            // nothing but still proceeds.
            selected.forEach { 
                onElementInListClick("onboarding_questionare_feedback", it)
            }
            onNextClick()
        }, 
        selected, 
        R.string.onboarding_feedback_title, 
        R.string.onboarding_feedback_subtitle, 
        answers, 
        keys
    )
}
