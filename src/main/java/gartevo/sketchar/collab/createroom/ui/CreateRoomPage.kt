/*
 * Draws the room-creation screen from a CreateRoomState and sends the form's actions upward as
 * CreateRoomEvent values through the single onEvent callback. The page keeps none of the room data
 * itself. A scrolling column stacks a back button, a dismissible rules panel, name and description
 * fields, a canvas-size dropdown and a create button. When createStatus is LOADING, ERROR or
 * SUCCESS, a full-screen white overlay is drawn over the form in the same Box, and the form stays
 * composed beneath it. The only local state is the rules panel's visibility and each text field's
 * focus border.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomState
import gartevo.sketchar.collab.createroom.CreateStatus
import gartevo.sketchar.collab.ui.CollabBottomButton
import gartevo.sketchar.shared.ui.atyp_text_semibold
import gartevo.sketchar.shared.ui.examIsRight
import gartevo.sketchar.shared.ui.grayExtraLite
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.grayMedium8
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sharedcomposables.BackButton
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.textP6mediumGray5
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding

@Composable
fun CreateRoomPage(state: CreateRoomState, onEvent: (CreateRoomEvent) -> Unit) {
    // The outer Box stacks its children, so the status overlay from the when block below is drawn
    // on top of the form column.
    Box(
        Modifier
            .fillMaxSize()
            .background(grayExtraLite)) {
        // The column scrolls, so the whole form, including the bottom button and padding, stays
        // reachable when it is taller than the screen.
        Column(
            Modifier
                .fillMaxSize()
                .topBarPadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each callback here is wrapped in remember(onEvent), so the child gets the same
            // lambda instance across recompositions for as long as the caller passes the same
            // onEvent.
            BackButton(
                modifier = Modifier
                    .height(45.dp)
                    .align(Alignment.Start),
                onClick = remember(onEvent) { { onEvent(CreateRoomEvent.NavigateBack) } },
            )

            Spacer(Modifier.size(12.dp))

            CreateRoomRulesMessage()

            Spacer(Modifier.size(16.dp))

            // The name field uses the same string resource for its title and its placeholder,
            // while the description field below has a separate hint string.
            RoomInputEditText(
                R.string.multiplayer_createroom_name,
                stringResource(R.string.multiplayer_createroom_name),
                text = state.name,
                onEvent = remember(onEvent) { { onEvent(CreateRoomEvent.OnNameChanged(it)) } },
            )

            Spacer(Modifier.size(12.dp))

            // singleLine = false lets the description wrap onto several lines instead of scrolling
            // sideways.
            RoomInputEditText(
                R.string.multiplayer_createroom_descr,
                stringResource(R.string.multiplayer_createroom_descr_hint),
                singleLine = false,
                text = state.description,
                onEvent = remember(onEvent) { { onEvent(CreateRoomEvent.OnDescChanged(it)) } },
            )

            Spacer(Modifier.size(12.dp))

            // The dropdown shows the current state.sizeOption and reports the user's choice as
            // OnSizeChanged, and the new value arrives back through state.
            CanvasSizeDropdown(
                state.sizeOption,
                remember(onEvent) { { onEvent(CreateRoomEvent.OnSizeChanged(it)) } },
            )

            Spacer(Modifier.size(48.dp))

            // The button only emits CreateRoomRequested; any progress or result returns to this
            // page as a new state.createStatus.
            CollabBottomButton(
                labelId = R.string.multiplayer_createroom_button,
                onClick = remember(onEvent) { { onEvent(CreateRoomEvent.CreateRoomRequested) } },
            )

            // The trailing spacer plus bottomBarPadding leaves room below the button, so the last
            // control is not flush with the bottom edge when scrolled to the end.
            Spacer(Modifier
                .size(75.dp)
                .bottomBarPadding())
        }

        // Only these three statuses draw an overlay; any other value falls to the empty else
        // branch and leaves the form in view.
        when (state.createStatus) {
            // The opaque white background hides the form entirely while the room is being created,
            // leaving only the spinner and message.
            CreateStatus.LOADING -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = sketcharARBlueColor)
                        Spacer(Modifier.size(16.dp))
                        Text(
                            text = stringResource(R.string.multiplayer_room_creating),
                            style = textP4medium
                        )
                    }
                }
            }
            // There is no retry or dismiss control in this overlay, so it stays until the caller
            // changes createStatus.
            CreateStatus.ERROR -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            painter = painterResource(R.drawable.close_button_gray),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = Color.Red
                        )
                        Spacer(Modifier.size(16.dp))
                        Text(
                            text = stringResource(R.string.multiplayer_room_create_failure),
                            style = textP4medium
                        )
                    }
                }
            }
            // This overlay has the same layout as the error one, with a checkmark tinted
            // examIsRight in place of the red close icon.
            CreateStatus.SUCCESS -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            painter = painterResource(R.drawable.checkmark_white),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = examIsRight
                        )
                        Spacer(Modifier.size(16.dp))
                        Text(
                            text = stringResource(R.string.multiplayer_room_create_success),
                            style = textP4medium
                        )
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * The visibility state defaults to a remembered true, so the panel shows whenever it enters
 * composition, and hiding it lasts only while it stays composed; a caller can pass its own state
 * to control or keep visibility.
 */
@Composable
private fun CreateRoomRulesMessage(
    state: MutableState<Boolean> = remember { mutableStateOf(true) }
) {
    val title = stringResource(R.string.multiplayer_rules_popup_title)
    val subtitle = stringResource(R.string.multiplayer_rules_popup_subtitle_0)
    // Seven rule strings, shown in this fixed order as bullet lines below the subtitle.
    val items = listOf(
        stringResource(R.string.multiplayer_rules_popup_subtitle_1),
        stringResource(R.string.multiplayer_rules_popup_subtitle_2),
        stringResource(R.string.multiplayer_rules_popup_subtitle_3),
        stringResource(R.string.multiplayer_rules_popup_subtitle_4),
        stringResource(R.string.multiplayer_rules_popup_subtitle_5),
        stringResource(R.string.multiplayer_rules_popup_subtitle_6),
        stringResource(R.string.multiplayer_rules_popup_subtitle_7)
    )
    // When state.value turns false, AnimatedVisibility animates the panel out and the page content
    // below moves up.
    AnimatedVisibility(visible = state.value) {
        Box(
            Modifier
                .padding(20.dp, 0.dp)
                .fillMaxWidth()
                .border(1.dp, Color(0x1A000000), RoundedCornerShape(12.dp))
                .background(Color(0xFFFFF7E1), RoundedCornerShape(12.dp))
        ) {
            // This hide label reuses the canvas_layers_hide string; clicking it sets the shared
            // state to false, and remember(state) rebuilds the lambda only if a different state
            // object is passed.
            Text(
                text = stringResource(R.string.canvas_layers_hide),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = 8.dp, vertical = 7.dp)
                    .noGlitchClickable(onClick = remember(state) { { state.value = false } }),
                style = textP6mediumGray5,
            )
            Column(
                Modifier.padding(15.dp, 12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // All the text is one annotated string with only the title in semibold; for
                // example, title T, subtitle S and items a, b become "T", "S", "• a", "• b" on
                // four lines.
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = SpanStyle(fontFamily = atyp_text_semibold)) {
                            append(title)
                        }
                        append("\n")
                        append(subtitle)
                        for (item in items) {
                            append("\n• ")
                            append(item)
                        }
                    },
                    style = textP5medium.copy(lineHeight = 20.sp)
                )
            }
        }
    }
}

/**
 * This is a controlled field: it shows only the text passed in and forwards every edit to onEvent,
 * so typed characters appear only after the caller feeds the new text back.
 */
@Composable
fun RoomInputEditText(
    titleId: Int,
    placeholderText: String,
    singleLine: Boolean = true,
    text: String,
    onEvent: (String) -> Unit,
) {
    // This holds the extra modifier applied to the TextField; each focus change replaces it with
    // the result of roomOnFocusChanged, which adds or removes the border.
    val modifier = remember { mutableStateOf<Modifier>(Modifier) }
    Column(
        Modifier.padding(20.dp, 0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title comes from titleId and is shown in upper case, whatever case the resource
        // uses.
        Text(
            text = stringResource(titleId).uppercase(),
            modifier = Modifier.align(Alignment.Start),
            style = textP6medium.copy(color = grayMedium8)
        )
        Spacer(Modifier.size(8.dp))
        // The modifier is read through then(modifier.value) during composition, so a change in
        // focus triggers a recomposition that swaps the border in or out.
        TextField(
            value = text,
            onValueChange = onEvent,
            modifier = Modifier
                .wrapContentSize()
                .then(modifier.value)
                .fillMaxWidth()
                .onFocusChanged(remember { { modifier.value = roomOnFocusChanged(it) } }),
            textStyle = textP4medium,
            placeholder = {
                Text(
                    text = placeholderText,
                    style = textP4medium.copy(color = grayMedium8)
                )
            },
            singleLine = singleLine,
            minLines = 3,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.White,
                disabledTextColor = Color.Transparent,
                backgroundColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ))
    }
}

/**
 * When focused, this returns a 1dp grayMedium5 border in the same 12dp rounded shape as the field;
 * otherwise it returns the empty Modifier, so losing focus removes the border.
 */
fun roomOnFocusChanged(focusState: FocusState): Modifier = if (focusState.isFocused) {
    Modifier.border(1.dp, grayMedium5, RoundedCornerShape(12.dp))
} else Modifier

/**
 * A preview of the page with a default CreateRoomState and an event handler that does nothing.
 */
@Preview
@Composable
private fun CreateRoomPagePreview() {
    CreateRoomPage(CreateRoomState()) {}
}

/**
 * A preview with sample name and description text filled in, to check how entered values look in
 * the fields.
 */
@Preview
@Composable
private fun CreateRoomPageFilledPreview() {
    CreateRoomPage(
        CreateRoomState(
            name = "Character Drawing",
            description = "Let's draw anime characters together"
        )
    ) {}
}

/**
 * A preview of the rules panel alone, visible through its default state.
 */
@Preview
@Composable
private fun CreateRoomRulesMessagePreview() {
    CreateRoomRulesMessage()
}
