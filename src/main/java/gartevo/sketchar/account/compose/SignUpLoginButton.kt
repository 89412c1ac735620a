/*
 * Draws one rounded, clickable tab that shows either the login or the sign-up label and swaps its
 * colours when it is selected. The two previews render it as a selected login tab and as an
 * unselected sign-up tab.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.AccountFragment.AccountState
import gartevo.sketchar.ui.LanguagePreview
import gartevo.sketchar.ui.grayMedium6_60
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP5medium

@LanguagePreview
@Composable
fun SignInSignUpButtonPreview() {
   SignUpLoginButton(
       type = AccountState.LOGIN,
       selected = true,
       onClick = {}
   )
}


@Preview
@Composable
fun SignInSignUpButtonPreview2() {
   SignUpLoginButton(
       type = AccountState.SIGNUP,
       selected = false,
       onClick = {}
   )
}

@Composable
fun SignUpLoginButton(
   type: AccountState,
   selected: Boolean,
   onClick: () -> Unit,
   modifier: Modifier = Modifier
) {
   // A selected tab gets a white background with blue text, while an unselected one sits on a
   // solid blue fill with gray text, so the active tab stands out from its neighbour.
   val (backgroundColor, textColor) = if (selected) {
      Color.White to sketcharARBlueColor
   } else {
      Color(0xFF3653FF) to grayMedium6_60
   }

   // The background, click handling and fixed 37 dp height come first, and the caller's modifier
   // is chained after them, so any padding it adds falls inside the clickable background.
   Box(
       modifier = Modifier
           .background(backgroundColor, RoundedCornerShape(12.dp))
           .noGlitchClickable { onClick() }
           .height(37.dp)
           .then(modifier),
       contentAlignment = Alignment.TopStart
   ) {
      // A single line keeps the label from wrapping inside the fixed-height box.
      Text(
          text = stringResource(id = if (type == AccountState.LOGIN) R.string.auth_login else R.string.auth_signup),
          modifier = Modifier
              .align(Alignment.Center)
              .padding(start = 3.dp, end = 3.dp, bottom = 2.dp),
          color = textColor,
          textAlign = TextAlign.Center,
          maxLines = 1,
          style = textP5medium,
      )
   }
}
