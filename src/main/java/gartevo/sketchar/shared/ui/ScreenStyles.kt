package gartevo.sketchar.shared.ui

import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

// Colours and text styles of the brush, account and paywall screens, in the palette of SketcharColors.kt.

/** The indented (advanced) rows of the layer menu. */
val advancedItemBackground = Color(0xFFF4F4F4)

/** The "+" of the layer list. */
val plusButtonColor = Color(0xFF2040FF)

/** The room header's drop-down menu. */
val dropdownBackground = Color(0xFFFFFFFF)

/** The account screen's text fields. */
val textFieldBackground = Color(0xFFF4F4F4)

// The feature-based paywall (light): a white badge label on the brand colour, grey footer and hints.
val badgeTextColor = Color(0xFFFFFFFF)
val footerTextColor = Color(0xFF8A8A8E)

@Composable
fun hintTextStyle(): TextStyle = textP5mediumWithoutColor.copy(color = footerTextColor)

// The v3.5 paywall (dark): grey plan cards, the selected one outlined in the brand colour.
val BadgeBackgroundColor = Color(0xFF2040FF)
val BadgeTextStyle: TextStyle = textP6mediumWhite
val FeatureTextStyle: TextStyle = textP4mediumWhite
val FootnoteTextColor = Color(0xFF8A8A8E)
val PlanBorderColor = Color(0xFF2040FF)
val PlanCardBackgroundColor = Color(0xFF2C2C2E)
val PlanTextColor = Color(0xFFFFFFFF)
val SmallTextStyle: TextStyle = textP6mediumWhite
val SwitchTextStyle: TextStyle = textP5mediumWhite

// The brush sheet (dark): a brush's name and a brush set's title.
val brushTitleStyle: TextStyle = textP5mediumWhite
val categoryTitleStyle: TextStyle = textP4mediumWhite

/**
 * A panel that slides up while [visible] is true, tinted [backgroundTint], with [header] and a close
 * button (onClose) above [content]; with [closeOnOutsideTap] a tap outside the panel closes it too.
 */
@Composable
fun VisibilityAnimatedContainer(
    visible: State<Boolean>,
    backgroundTint: Color,
    onClose: () -> Unit,
    closeOnOutsideTap: Boolean,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    if (closeOnOutsideTap && visible.value) {
        Box(Modifier.fillMaxSize().throttledClickable(onClick = onClose))
    }
    AnimatedVisibility(visible = visible.value, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
        Column(Modifier.fillMaxWidth().background(backgroundTint, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { header() }
                Text(
                    text = stringResource(R.string.done),
                    style = textP5mediumWhite,
                    modifier = Modifier.padding(8.dp).throttledClickable(onClick = onClose)
                )
            }
            content()
        }
    }
}

/** Vertical room at the end of a column. */
@Composable
fun VerticalSpacer(height: Dp = 16.dp) {
    Spacer(modifier = Modifier.height(height))
}

/** The brand-coloured "Generate" label over the profile's creativity score card. */
@Composable
fun GenerateSketchButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .throttledClickable(onClick)
            .background(Color(0xFF2040FF), RoundedCornerShape(18.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(stringResource(R.string.collab_preview_generate), style = textP5mediumWhite)
    }
}
