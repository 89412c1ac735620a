/*
 * Holds the arguments of one ElementItem call in a class, so the row can be passed on as a
 * composable lambda and drawn later.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class ElementRowLambda(
  private val text: Int,
  private val icon: Int?,
  private val textColor: Long,
  private val backgroundColor: Long,
  private val value: Int?,
  private val inset: Int,
  private val tall: Boolean,
  private val modifier: Modifier,
  private val onElementClick: () -> Unit,
) : @Composable () -> Unit {
  /**
   * Color(Long) reads each stored Long as an ARGB value, and fields map to renamed parameters,
   * e.g. tall becomes large.
   */
  @Composable override fun invoke() = ElementItem(
    titleRes = text,
    iconRes = icon,
    textColor = Color(textColor),
    background = Color(backgroundColor),
    subtitleRes = value,
    startPadding = inset,
    large = tall,
    modifier = modifier,
    onElementClick = onElementClick
  )
}
