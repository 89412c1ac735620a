/*
 * Shows a checklist of options where each row displays a localized string but records a
 * language-independent value: the English text of the same resource, lower-cased, with spaces
 * turned into underscores. AnalyticsSelectionScreen resolves both lists from the resource ids in
 * the same order and hands them to AnalyticsSelectionSheet. The sheet keeps its own list of
 * checked display labels and enables continue once that list is non-empty. Each AnalyticsOptionRow
 * adds or removes its label in that list and its analytics value in the caller's selectedAnalytics
 * together, so the two lists change in step.
 */
package gartevo.sketchar.onboarding.ui.shared

import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable
import java.util.Locale

@Composable
fun AnalyticsSelectionScreen(
    onNextClick: () -> Unit,
    selectedAnalytics: SnapshotStateList<String>,
    @StringRes titleId: Int? = null,
    @StringRes descriptionId: Int? = null,
    elementsList: ArrayList<Int>
) {
    // Resolved in the current locale and kept in elementsList order, so entry i here pairs with
    // entry i of analyticsElements.
    val localizedElements = elementsList.map { stringResource(it) }
    // Analytics values use the English text, lower-cased, with spaces replaced by underscores
    val analyticsElements = elementsList.map { resId ->
        val context = LocalContext.current
        // Copying the configuration before setLocale leaves the real context's configuration
        // untouched; only the derived context reads resources in English.
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.ENGLISH)
        val localizedContext = context.createConfigurationContext(config)
        // Kotlin's lowercase() uses the root locale, so an English resource text "Still Life"
        // gives "still_life" whatever the device language is.
        localizedContext.resources.getString(resId).lowercase().replace(' ', '_')
    }

    AnalyticsSelectionSheet(
        onNextClick = onNextClick,
        selectedAnalytics = selectedAnalytics,
        titleId = titleId,
        descriptionId = descriptionId,
        elementsList = localizedElements,
        analyticsElementsList = analyticsElements
    )
}

@Composable
fun AnalyticsSelectionSheet(
    onNextClick: () -> Unit,
    selectedAnalytics: SnapshotStateList<String>,
    @StringRes titleId: Int? = null,
    @StringRes descriptionId: Int? = null,
    elementsList: List<String>,
    analyticsElementsList: List<String>
) {
    // Starts as descriptionId; the same state object goes to ElementsPageContent, and whatever
    // value it holds is shown as the subtitle.
    val title = remember { mutableStateOf(descriptionId) }
    val density = LocalDensity.current.density
    // Holds display labels of checked rows and starts empty on each new composition, even if
    // selectedAnalytics already has entries, so continue stays disabled until a row is checked
    // here.
    val elementsSupported = remember {
        SnapshotStateList<String>()
    }
    OnboardingTextPage(
        titleRes = titleId,
        subtitleRes = title.value,
        onContinue = { onNextClick() },
        continueEnabled = elementsSupported.isNotEmpty(),
        content = ElementsPageContent(
            elementsList,
            density,
            title,
            elementsSupported,
            selectedAnalytics,
            analyticsElementsList
        )
    )
}

@Composable
fun AnalyticsOptionRow(
    elementsSupported: SnapshotStateList<String>,
    selectedAnalytics: SnapshotStateList<String>,
    feature: String,
    analyticsElement: String
) {
    // Read only on first composition; later changes to elementsSupported made elsewhere won't
    // update this row's checkbox.
    val checked = remember { mutableStateOf(elementsSupported.contains(feature)) }
    // Keyed on the lists and strings it captures, so a row given different data gets a fresh
    // callback instead of writing to stale lists.
    val onCheckedChange: (Boolean) -> Unit = remember(elementsSupported, feature, selectedAnalytics, analyticsElement) {
        { isChecked: Boolean ->
            checked.value = isChecked
            // The contains check stops a repeated true from adding the label and analytics value a
            // second time.
            if (isChecked && !elementsSupported.contains(feature)) {
                elementsSupported.add(feature)
                selectedAnalytics.add(analyticsElement)
            } else if (!isChecked) {
                elementsSupported.remove(feature)
                selectedAnalytics.remove(analyticsElement)
            }
        }
    }
    // Flips whatever checked holds at click time, because the lambda reads the state rather than a
    // captured Boolean.
    val onClickAction = remember(onCheckedChange) {
        { onCheckedChange(!checked.value) }
    }

    // The whole row is the click target, since the checkbox below is disabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .border(1.dp, Color(0x1AFFFFFF), shape = RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .background(Color(0x14747480))
            .throttledClickable(onClickAction)
    ) {
        Text(
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically)
                .weight(1f),
            text = feature,
            style = textP4mediumThemed
        )
        Spacer(modifier = Modifier.width(16.dp))
        // With enabled set to false the checkbox ignores taps itself and only mirrors checked; the
        // passed onCheckedChange is not triggered from here.
        Checkbox(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            checked = checked.value,
            onCheckedChange = onCheckedChange,
            enabled = false,
            colors = CheckboxDefaults.colors(
                checkedColor = Color.White,
                uncheckedColor = SketcharColors.grayMedium5,
                checkmarkColor = SketcharColors.gray9,
                disabledColor = Color.Yellow,
                disabledIndeterminateColor = Color.Yellow
            )
        )
        Spacer(modifier = Modifier.width(16.dp))
    }
}
