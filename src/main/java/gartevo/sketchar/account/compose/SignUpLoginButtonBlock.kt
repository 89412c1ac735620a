/*
 * Lays out the sign-up and login tabs side by side and reports which one was tapped. The caller
 * owns the current state and passes it back in, so the highlighted tab changes only after the
 * caller acts on onChangeClick and recomposes with a new state.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.AccountFragment.AccountState

@Composable
fun SignUpLoginButtonBlock(
   state: AccountState,
   onChangeClick: (AccountState) -> Unit,
   modifier: Modifier = Modifier
) {
   Row(
       modifier = Modifier.fillMaxWidth().then(modifier),
       horizontalArrangement = Arrangement.Start,
       verticalAlignment = Alignment.Top
   ) {
      // The equal 0.5 weights split the width left after the 3 dp spacer evenly between the two
      // tabs.
      SignUpLoginButton(
          modifier = Modifier.weight(0.5f),
          type = AccountState.SIGNUP,
          selected = state == AccountState.SIGNUP,
          onClick = { onChangeClick(AccountState.SIGNUP) }
      )
      Spacer(modifier = Modifier.size(3.dp))

      SignUpLoginButton(
          modifier = Modifier.weight(0.5f),
          type = AccountState.LOGIN,
          selected = state == AccountState.LOGIN,
          onClick = { onChangeClick(AccountState.LOGIN) }
      )
   }
}

@Preview
@Composable
fun SignUpLoginButtonBlockPreview() {
   // The preview shows sign-up as the selected tab.
   SignUpLoginButtonBlock(
       state = AccountState.SIGNUP,
       onChangeClick = {}
   )
}
