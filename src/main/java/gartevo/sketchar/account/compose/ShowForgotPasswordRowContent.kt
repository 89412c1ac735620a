/*
 * Draws a full-width row, 34dp high and pushed to the end edge, that pairs a plain prompt with a
 * separate link text that can be clicked. The instance holds only the click handler. Because the
 * composable is an extension on AnimatedVisibilityScope, it can only be called from inside an
 * animated-visibility content block.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumWhite

internal class ShowForgotPasswordRowContent(
  private val onClick: () -> Unit
) {

  @Composable
  fun AnimatedVisibilityScope.showForgotPasswordRow() {
    Row(
      modifier = Modifier.fillMaxWidth().height(34.dp),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.Top
    ) {
      Text(
        text = stringResource(R.string.auth_forgot_password),
        style = textP5mediumWhite
      )
      Spacer(modifier = Modifier.width(5.dp))
      // remember is keyed on onClick, so the same wrapper is kept across recompositions and a new
      // one is built only when a different handler is passed in.
      val clickCallback = remember(onClick) { ForgotPasswordClickCallback(onClick) }
      // Only this second text is clickable. merge lays the W600 weight and the underline over
      // textP5mediumWhite and keeps that style's other settings.
      Text(
        text = stringResource(R.string.auth_click_here),
        modifier = Modifier.clickable(onClick = clickCallback),
        style = textP5mediumWhite.merge(
          TextStyle(
            fontWeight = FontWeight.W600,
            textDecoration = TextDecoration.Underline
          )
        )
      )
    }
  }
}
