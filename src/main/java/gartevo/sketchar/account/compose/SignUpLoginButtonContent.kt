/*
 * Wraps SignUpLoginButtonBlock in a top-aligned column with a 12dp gap below it. It passes the
 * held AccountState through and hands onAction to the block unchanged as its change handler.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.AccountFragment

internal class SignUpLoginButtonContent(
  private val state: AccountFragment.AccountState,
  private val onAction: (AccountFragment.AccountState) -> Unit
) {

  /**
   * Being an AnimatedVisibilityScope extension, this must be called inside an animated-visibility
   * content block, even though the body itself reads nothing from that scope.
   */
  @Composable
  fun AnimatedVisibilityScope.content() {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      SignUpLoginButtonBlock(
        state = state,
        onChangeClick = onAction
      )
      Spacer(modifier = Modifier.height(12.dp))
    }
  }
}
