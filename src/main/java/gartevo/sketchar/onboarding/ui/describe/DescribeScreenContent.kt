/*
 * Lays out the four skill-level answers for the describe step in a scrollable, vertically centred
 * column, with a layout chosen by version. Version 2 uses image rows that are not given
 * selectedElement, while other versions use text options that are, so only those can show which
 * answer is picked. Every row reports its text resource id and one of the analytics names "zero",
 * "beginner", "medium" or "advanced" through onElementSelected.
 */
package gartevo.sketchar.onboarding.ui.describe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R

@Composable
internal fun ColumnScope.DescribeScreenContent(
    version: Int,
    onElementSelected: (Int, String) -> Unit,
    selectedElement: MutableState<Int>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) fills the height left in the full-size column. verticalScroll lets the
        // options scroll when they don't fit, and Arrangement.Center centres them when they do.
        // Padding comes before the scroll, so it stays outside the scrolled content.
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 23.dp, end = 12.dp)
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            // Only exactly 2 picks the image rows; any other version gets the text options.
            if (version == 2) {
                DescribeElementV2(
                    onElementSelected,
                    "zero",
                    R.string.onboarding_describev4_answer1,
                    R.drawable.onboarding_describev4_image_1
                )
                // A 6 dp gap goes between rows, with none before the first row or after the last.
                Spacer(Modifier.height(6.dp))
                DescribeElementV2(
                    onElementSelected,
                    "beginner",
                    R.string.onboarding_describev4_answer2,
                    R.drawable.onboarding_describev4_image_2
                )
                Spacer(Modifier.height(6.dp))
                DescribeElementV2(
                    onElementSelected,
                    "medium",
                    R.string.onboarding_describev4_answer3,
                    R.drawable.onboarding_describev4_image_3
                )
                Spacer(Modifier.height(6.dp))
                DescribeElementV2(
                    onElementSelected,
                    "advanced",
                    R.string.onboarding_describev4_answer4,
                    R.drawable.onboarding_describev4_image_4
                )
            } else {
                // The argument order differs from the V2 rows: selected state, then callback, text
                // id and analytics name.
                DescribeElementV1(selectedElement, onElementSelected, R.string.onboarding_describev3_option1, "zero")
                Spacer(Modifier.height(6.dp))
                DescribeElementV1(selectedElement, onElementSelected, R.string.onboarding_describev3_option2, "beginner")
                Spacer(Modifier.height(6.dp))
                DescribeElementV1(selectedElement, onElementSelected, R.string.onboarding_describev3_option3, "medium")
                Spacer(Modifier.height(6.dp))
                DescribeElementV1(selectedElement, onElementSelected, R.string.onboarding_describev3_option4, "advanced")
            }
        }
    }
}
