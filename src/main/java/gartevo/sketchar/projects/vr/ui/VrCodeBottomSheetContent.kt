/*
 * Draws the body of a VR code sheet, picking its content from the VrBannerState held in state.
 * While the state is INVISIBLE nothing is drawn. Otherwise a title and an optional image come
 * first, then one of three bodies: a check icon for SUCCESS, a code field for ENTERCODE and
 * LOADING, or two buttons for any other state. The buttons send events through VrCodeSubmitAction
 * and VrCodeResendAction, and the field sends ProjectEvent.ShowCode itself. The composable never
 * writes state, so every state change must come from whoever handles onUiEvent.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.shared.ui.textP1mediumBase
import gartevo.sketchar.shared.ui.textP4mediumBase
import gartevo.sketchar.shared.ui.textP5mediumSemiboldThemed
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.swampyGreen

/**
 * As a ColumnScope extension, its column can be centred with align inside the caller's column, and
 * it takes 90% of the available height.
 */
@Composable
internal fun ColumnScope.VrCodeBottomSheetContent(
    state: MutableState<VrBannerState>,
    titleId: Int,
    titleColor: Color,
    imageId: Int?,
    onUiEvent: (ProjectEvent) -> Unit
) = Column(
    modifier = Modifier
        .padding(horizontal = 15.dp)
        .fillMaxHeight(0.9f).align(Alignment.CenterHorizontally),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    if (state.value != VrBannerState.INVISIBLE) {
        Text(
            text = stringResource(titleId), textAlign = TextAlign.Center,
            style = textP4mediumBase.copy(color = titleColor)
        )

        Spacer(Modifier.size(20.dp))

        // A null imageId drops both the image and its trailing 20 dp spacer, so the body then
        // follows the title's single spacer.
        imageId?.let {
            ResourceImage(it)
            Spacer(Modifier.size(20.dp))
        }

        // ENTERCODE and LOADING share the code-field branch below, so the field stays on screen
        // while a code is loading.
        if (state.value != VrBannerState.ENTERCODE && state.value != VrBannerState.LOADING) {
            if(state.value == VrBannerState.SUCCESS)
                Icon(
                    painter = painterResource(R.drawable.figma_check_blue_selected),
                    contentDescription = "",
                    tint = swampyGreen
                )
            else {
                // Keying remember on onUiEvent keeps the same action object across recompositions
                // and builds a new one only when the callback changes.
                Button(onClick = remember(onUiEvent) { VrCodeSubmitAction(onUiEvent) },
                    modifier = Modifier.height(48.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = sketcharARBlueColor)
                ) {
                    Text(text = stringResource(id = R.string.sync_vr_code_title))
                }
                Spacer(Modifier.height(6.dp))
                Button(onClick = remember(onUiEvent) { VrCodeResendAction(onUiEvent) },
                    modifier = Modifier.height(48.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = NavContentLocals.currentNavLocal.popupSecondaryButton
                    )
                ) {
                    Text(text = stringResource(id = R.string.sync_vr_code_hint))
                }
            }
        } else {
            // This state lives only while the field branch is composed, so switching to another
            // state and back starts with an empty field.
            val code = remember { mutableStateOf("") }
            // This is read at composition, so the onValueChange lambda sees the loading flag from
            // the latest recomposition.
            val isLoading = state.value == VrBannerState.LOADING
            Text(
                stringResource(R.string.sync_vr_code_title).uppercase(),
                textAlign = TextAlign.Center,
                style = textP5mediumSemiboldThemed.copy(color = NavContentLocals.currentNavLocal.textSecondary)
            )

            Spacer(Modifier.size(8.dp))

            BasicTextField(
                value = code.value,
                onValueChange = {
                    if (!isLoading){
                        // The typed text is stored first so the field shows it, including partial
                        // or non-numeric input that never submits.
                        code.value = it
                        val charArray = it.toCharArray()
                        // On empty text all() returns true, but the size check still fails. For
                        // example, "12345" plus "6" gives six digits and submits, while "12a456"
                        // is six characters but not numeric and stays in the field.
                        val isNumeric = charArray.all { elt -> elt.isDigit() }

                        // Submit as soon as a complete numeric code is typed
                        if (isNumeric && charArray.size == 6) {
                            // The code is copied before the field is cleared, because the reset on
                            // the next line would otherwise make the event carry an empty string.
                            val postedCode = code.value
                            code.value = ""
                            onUiEvent.invoke(
                                ProjectEvent.ShowCode(postedCode)
                            )
                        }
                    }
                },
                modifier = Modifier
                    .width(180.dp)
                    .height(52.dp)
                    .background(NavContentLocals.currentNavLocal.fillTertiary, RoundedCornerShape(16.dp)),
                enabled = !isLoading,
                textStyle = textP1mediumBase.copy(
                    color = NavContentLocals.currentNavLocal.textPrimary,
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            ) { innerTextField -> VrCodeTextFieldContent(code = code, innerTextField) }

            // The spinner shows under the disabled field only for LOADING; ENTERCODE shows the
            // field alone.
            if(isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp),
                    color = NavContentLocals.currentNavLocal.textPrimary,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
