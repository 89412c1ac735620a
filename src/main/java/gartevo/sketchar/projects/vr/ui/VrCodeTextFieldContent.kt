/*
 * Decorates the code text field with a fixed-height centred column. It shows a hint text while the
 * field is empty and the real input once something is typed. The code state it reads is the same
 * one the field writes, so the view switches on every keystroke and after the field is cleared on
 * submit.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP4mediumBase

@Composable
internal fun VrCodeTextFieldContent(code : MutableState<String>, innerTextField : @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().height(52.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty value shows only the hint and never calls innerTextField.
        if(code.value.isEmpty()) {
            Text(
                stringResource(R.string.sync_vr_code_hint),
                textAlign = TextAlign.Center,
                style = textP4mediumBase.copy(color = NavContentLocals.currentNavLocal.textSecondary)
            )
        } else {
            innerTextField.invoke()
        }
    }
}
