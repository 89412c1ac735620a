/*
 * Renders the account form's input field and a status image. AccountTextField builds an outlined
 * single-line field with its placeholder, leading icon and trailing icon taken from resource ids.
 * It masks the input when password is true and sends every edit to the caller's changeText, so the
 * caller owns the text. A remembered modifier state is handed to a FocusBorderState focus listener
 * and is also spliced into the field's modifier chain, so updating that state recomposes the field
 * with a different extra modifier. StatusIcon maps a numeric check result to one of two drawables.
 */
package gartevo.sketchar.account.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textFieldBackground
import gartevo.sketchar.shared.ui.textP4mediumWhite

@Composable
fun AccountTextField(
    @DrawableRes statusRes: Int, @StringRes labelRes: Int, text: String,
    @StringRes checkRes: Int = 0, errorMessage: String = "", password: Boolean = false, changeText: (String) -> Unit
) {
    // Extra modifier that is swapped in when the focus changes
    val focusBorder = remember { mutableStateOf<Modifier>(Modifier) }
    // Reading focusBorder.value here makes this composable recompose whenever that state changes.
    // The focus listener is remembered, so the same instance is kept across recompositions.
    val modifier = Modifier
        .wrapContentSize()
        .then(focusBorder.value)
        .fillMaxWidth()
        .onFocusChanged(remember { FocusBorderState(focusBorder) })

    Box {
        OutlinedTextField(
            value = text, modifier = modifier, textStyle = textP4mediumWhite,
            placeholder = { HintTextComposable(labelRes) },
            leadingIcon = { IconComposable(statusRes) },
            visualTransformation = if (password) PasswordVisualTransformation()
            else VisualTransformation.None,
            trailingIcon = { CheckResultComposable(checkRes) },
            onValueChange = changeText, singleLine = true, shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = Color.White,
                disabledTextColor = Color.Transparent,
                backgroundColor = textFieldBackground,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent
            )
        )
        // An empty errorMessage, which is the default, shows nothing. Otherwise the error is a
        // second child of the Box and is drawn over the same area as the field.
        if (errorMessage != "")
            ShowError(errorMessage = errorMessage)
    }
}

@Composable
fun StatusIcon(checkResult: Int) {
    when (checkResult) {
        // Only 1 and 2 draw an image; any other value, such as 0, draws nothing.
        1 -> Image(painterResource(R.drawable.account_right), contentDescription = "")
        2 -> Image(painterResource(R.drawable.account_wrong), contentDescription = "")
    }
}
