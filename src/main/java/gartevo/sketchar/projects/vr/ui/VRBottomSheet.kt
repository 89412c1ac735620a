/*
 * Shows a bottom sheet for entering a numeric VR code and reporting the result, driven by one
 * VrBannerState value (imported under the alias VRBottomSheetState). The composable maps that
 * value to a title colour, a title string and an optional image. It then draws one of three
 * bodies: the code field, a success check icon, or try-again and cancel buttons. It only reads the
 * state and sends user actions out as ProjectsUIEvent callbacks, so moving between states is up to
 * whoever holds the MutableState. The sheet is open whenever the state is anything other than
 * INVISIBLE.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.projects.vr.ui.VrBannerState as VRBottomSheetState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.projects.ProjectsUIEvent
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.accentColorsRedLight
import gartevo.sketchar.shared.ui.grayExtraLite7
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.swampyGreen
import gartevo.sketchar.ui.textP1medium
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5mediumSemibold

/**
 * Recomposes whenever state.value changes, and each recomposition rebuilds every state-dependent
 * value below from that one enum value.
 */
@Composable
fun VRBottomSheet(
    state: MutableState<VRBottomSheetState> = mutableStateOf(VRBottomSheetState.INVISIBLE),
    onUiEvent: (ProjectsUIEvent) -> Unit
) {
    // Wrapping visibility in derivedStateOf hands BottomSheet a State<Boolean> that only changes
    // when the sheet opens or closes. Moving between two visible states, such as LOADING to
    // SUCCESS, leaves it true.
    val show = remember {
        derivedStateOf {
            state.value != VRBottomSheetState.INVISIBLE
        }
    }
    // These `when` blocks are used as expressions, so they must cover every enum value; adding a
    // new state forces each of them to be updated.
    val textColor = when (state.value) {
        VRBottomSheetState.INVISIBLE,
        VRBottomSheetState.ENTERCODE,
        VRBottomSheetState.LOADING,
        VRBottomSheetState.SUCCESS -> Color.Black
        VRBottomSheetState.WRONG_CODE,
        VRBottomSheetState.TIMEOUT,
        VRBottomSheetState.UNKNOWN_ERROR -> accentColorsRedLight
    }
    // INVISIBLE shares the ENTERCODE title only to keep the `when` exhaustive. Nothing is drawn
    // while invisible, because of the check on the content further down.
    val textTitle = when (state.value) {
        VRBottomSheetState.INVISIBLE,
        VRBottomSheetState.ENTERCODE -> R.string.hub_projects_vr_banner_entercode_title
        VRBottomSheetState.LOADING -> R.string.sync_vr_title_check
        VRBottomSheetState.SUCCESS -> R.string.sync_vr_code_sync_success
        VRBottomSheetState.WRONG_CODE -> R.string.sync_vr_code_error
        VRBottomSheetState.TIMEOUT -> R.string.sync_vr_code_timeout_error
        VRBottomSheetState.UNKNOWN_ERROR -> R.string.error
    }
    // SUCCESS has no image. A null here skips both the ImageLoader and the spacer that follows it.
    val imageRes = when (state.value) {
        VRBottomSheetState.INVISIBLE,
        VRBottomSheetState.ENTERCODE -> R.drawable.hub_projects_vr_activation
        VRBottomSheetState.LOADING -> R.drawable.hub_projects_vr_check
        VRBottomSheetState.SUCCESS -> null
        VRBottomSheetState.WRONG_CODE -> R.drawable.hub_projects_vr_activation
        VRBottomSheetState.TIMEOUT,
        VRBottomSheetState.UNKNOWN_ERROR -> R.drawable.hub_projects_vr_check
    }
    // Closing the sheet only emits VRBottomCloseClicked; the sheet stays open until the holder
    // sets the state to INVISIBLE.
    BottomSheet(
        isShowing = show,
        backgroundColor = Color.White,
        onClose = { onUiEvent(ProjectsUIEvent.VRBottomCloseClicked) },
    ) {
        // fillMaxHeight(0.9F) makes the content take 90% of the height the sheet offers, and it is
        // centred vertically inside that.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxHeight(0.9F)
                .align(Alignment.CenterHorizontally)
        ) {
            // This check keeps the content empty while INVISIBLE, so nothing flashes while the
            // sheet animates or stays composed.
            if (state.value != VRBottomSheetState.INVISIBLE) {
                Text(
                    text = stringResource(textTitle),
                    style = textP4medium.copy(
                        color = textColor
                    ),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.size(20.dp))
                if (imageRes != null) {
                    ImageLoader(imageRes)
                    Spacer(modifier = Modifier.size(20.dp))
                }
                // The field also stays visible during LOADING, so the submitted code remains on
                // screen while it is checked.
                if (state.value == VRBottomSheetState.ENTERCODE || state.value == VRBottomSheetState.LOADING) {
                    Text(
                        text = stringResource(R.string.sync_vr_code_title).uppercase(),
                        color = grayMedium5,
                        style = textP5mediumSemibold,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    // Because this remember sits inside the ENTERCODE/LOADING branch, leaving that
                    // branch forgets the text. For example, typing 1234 and moving to WRONG_CODE,
                    // then back to ENTERCODE, shows an empty field again.
                    val current = remember {
                        mutableStateOf("")
                    }
                    // The LOADING flag both disables the field and guards onValueChange, so no
                    // edit or VRCodeChanged event can happen while a check runs.
                    val isLoading = state.value == VRBottomSheetState.LOADING
                    BasicTextField(
                        value = current.value,
                        onValueChange = { code ->
                            if (!isLoading) {
                                // The local text is updated first so the field echoes input at
                                // once. Each edit then sends the full current text, unfiltered,
                                // since KeyboardType.Number only chooses the keyboard.
                                current.value = code
                                onUiEvent(ProjectsUIEvent.VRCodeChanged(code))
                            }
                        },
                        textStyle = textP1medium.copy(
                            color = Color.Black,
                            textAlign = TextAlign.Center,
                            lineHeight = 30.sp
                        ),
                        enabled = !isLoading,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        singleLine = true,
                        modifier = Modifier
                            .width(180.dp)
                            .height(52.dp)
                            .background(color = Color(0xFFEFEFEF), RoundedCornerShape(16.dp)),
                        decorationBox = { innerTextField ->
                            // Keeps the entered code centered inside the field
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                // The decoration box must call innerTextField exactly once; the
                                // surrounding Box is only layout.
                                innerTextField()
                            }
                        }
                    )
                    // An 18 dp spinner below the field is the only loading cue besides the title
                    // and image swap.
                    if (isLoading) {
                        CircularProgressIndicator(
                            Modifier.size(18.dp).align(alignment = Alignment.CenterHorizontally).padding(top = 12.dp),
                            color = Color.Black,
                            strokeWidth = 2.dp
                        )
                    }
                } else {
                    // This else covers SUCCESS, WRONG_CODE, TIMEOUT and UNKNOWN_ERROR, since
                    // INVISIBLE never reaches here. Only SUCCESS gets the green check; the three
                    // error states share the retry and cancel buttons.
                    if (state.value == VRBottomSheetState.SUCCESS) {
                        Icon(
                            painterResource(R.drawable.figma_check_blue_selected),
                            "",
                            tint = swampyGreen
                        )
                    } else {
                        // Retry only emits VRBottomTryAgainClicked; returning to ENTERCODE or
                        // LOADING is left to the event handler.
                        Button(
                            onClick = { onUiEvent(ProjectsUIEvent.VRBottomTryAgainClicked) },
                            modifier = Modifier.height(48.dp),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp,
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = sketcharARBlueColor),
                            shape = RoundedCornerShape(18.dp),
                        ) {
                            Text(stringResource(R.string.try_again), style = textP1medium, color = Color.White)
                        }
                        Spacer(modifier = Modifier.height(6.dp))
                        // Cancel sends the same close event as dismissing the sheet, so both paths
                        // are handled identically.
                        Button(
                            onClick = { onUiEvent(ProjectsUIEvent.VRBottomCloseClicked) },
                            modifier = Modifier.height(48.dp),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp,
                            ),
                            colors = ButtonDefaults.buttonColors(backgroundColor = grayExtraLite7),
                            shape = RoundedCornerShape(18.dp),
                        ) {
                            Text(stringResource(R.string.cancel), style = textP1medium, color = Color.Black)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview starts in LOADING, which renders the disabled code field and spinner. It passes an
 * empty event handler, so nothing changes the state.
 */
@Preview
@Composable
fun VRBottomSheetPrev() {
    val state = remember {
        mutableStateOf(VRBottomSheetState.LOADING)
    }
    VRBottomSheet(state, {})
}
