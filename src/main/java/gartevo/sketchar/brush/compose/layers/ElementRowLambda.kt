package gartevo.sketchar.brush.compose.layers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Bundles every ElementItem argument into one composable lambda object. Invoking it forwards each
 * field to ElementItem unchanged.
 */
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
  @Composable override fun invoke() = ElementItem(
    text = text,
    icon = icon,
    textColor = textColor,
    backgroundColor = backgroundColor,
    value = value,
    inset = inset,
    tall = tall,
    modifier = modifier,
    onElementClick = onElementClick
  )
}
