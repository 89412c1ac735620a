/*
 * Defines two settings rows for the AR drawing screen: one with a switch and one with a slider.
 * Both rows share the same 12dp-rounded gray card, black-tinted icon and label layout. Neither row
 * keeps its own state. The caller passes the current value in and receives changes through the
 * callback, so the control only moves once the caller stores the new value and recomposes. The
 * preview shows this pattern by holding the slider value in remembered state.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.grayMedium7
import gartevo.sketchar.shared.ui.grayNormal_100
import gartevo.sketchar.shared.ui.sharedcomposables.ViewSwitch
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium

/**
 * Draws a fixed 70dp-high card. The switch reports taps through setChecked, but it keeps showing
 * checked until the caller supplies a new value.
 */
@Composable
fun ArSettingsItem(@DrawableRes icon: Int,
                   @StringRes text: Int,
                   checked: Boolean,
                   setChecked: (Boolean) -> Unit) {

  // contentAlignment Center keeps the row vertically centred inside the 70dp card.
  Box(modifier = Modifier
    .height(70.dp)
    .fillMaxWidth()
    .background(grayMedium7, RoundedCornerShape(12.dp)),
    contentAlignment = Alignment.Center
  ){
    // The row-wide Top alignment is overridden for the icon, label and switch by their own
    // CenterVertically modifiers. Only the spacers stay top-aligned.
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top
    ) {
      Spacer(modifier = Modifier.size(12.dp))
      // A null contentDescription leaves the icon out of accessibility. The Text beside it carries
      // the meaning.
      Image(painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterVertically),
        colorFilter = ColorFilter.tint(Color.Black)
      )
      Spacer(modifier = Modifier.size(12.dp))
      Text(text = stringResource(id = text),
        modifier = Modifier.align(Alignment.CenterVertically),
        textAlign = TextAlign.Center,
        style = textP4medium
      )
      // This weighted spacer takes all leftover width, which pushes the switch to the right edge.
      // The trailing 12dp spacer keeps it off the border.
      Spacer(modifier = Modifier.weight(1f, true))
      ViewSwitch(checked, setChecked, modifier = Modifier.align(Alignment.CenterVertically))
      Spacer(modifier = Modifier.size(12.dp))
    }
  }
}

/**
 * Same header as ArSettingsItem, but with a numeric readout and a slider underneath. The card is
 * 120dp tall and its content is centred vertically.
 */
@Composable
fun ArSettingsItemSlider(@DrawableRes icon: Int,
                         @StringRes text: Int,
                         sliderValue: Float,
                         setChecked: (Float) -> Unit) {
  Column(
    modifier = Modifier
      .height(120.dp)
      .fillMaxWidth()
      .background(grayMedium7, RoundedCornerShape(12.dp)),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top
    ) {
      Spacer(modifier = Modifier.size(12.dp))
      Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterVertically),
        colorFilter = ColorFilter.tint(Color.Black)
      )
      Spacer(modifier = Modifier.size(12.dp))
      Text(
        text = stringResource(id = text),
        modifier = Modifier.align(Alignment.CenterVertically),
        textAlign = TextAlign.Center,
        style = textP4medium
      )
      Spacer(modifier = Modifier.weight(1f, true))
      // toInt truncates rather than rounds, so 2.9f would display as 2. Snapped slider values are
      // whole numbers, but a caller may pass any float.
      Text(
        text = sliderValue.toInt().toString(),
        modifier = Modifier
          .align(Alignment.CenterVertically)
          .padding(end = 16.dp),
        textAlign = TextAlign.Center,
        style = textP4medium
      )
      Spacer(modifier = Modifier.size(12.dp))
    }
    // With range 1..6 and 4 steps there are 6 stops spaced (6-1)/(4+1) = 1 apart: 1, 2, 3, 4, 5
    // and 6. The slider reports snapped values through setChecked.
    Slider(
      value = sliderValue,
      onValueChange = setChecked,
      modifier = Modifier
        .padding(horizontal = 12.dp)
        .padding(top = 6.dp),
      valueRange = 1f..6f,
      steps = 4,
      colors = SliderDefaults.colors(
        thumbColor = Color.White,
        disabledThumbColor = grayExtraLite4,
        activeTrackColor = sketcharARBlueColor,
        inactiveTrackColor = grayNormal_100,
        disabledActiveTrackColor = grayExtraLite4,
        disabledInactiveTrackColor = grayExtraLite4,
        activeTickColor = grayExtraLite4,
        inactiveTickColor = grayExtraLite4,
        disabledActiveTickColor = grayExtraLite4,
        disabledInactiveTickColor = grayExtraLite4,
      )
    )
  }
}

/**
 * Lets the slider be dragged in an interactive preview. The value starts at 2.
 */
@Preview
@Composable
fun ArSettingsItemPreview() {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The lambda below writes back into this state, which recomposes the slider at the new
    // position.
    var sliderValue by remember { mutableStateOf(2.0f) }
    ArSettingsItemSlider(
      R.drawable.draw_settings_annotation,
      R.string.draw_settings_smoothing_strength,
      sliderValue,
      { sliderValue = it }
    )
  }
}
