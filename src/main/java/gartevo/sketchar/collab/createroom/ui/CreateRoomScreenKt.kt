/*
 * Compose UI for creating a multiplayer room: a scrollable form with a back button, a rules panel,
 * name and description fields, a canvas size dropdown and a confirm button, all drawn from a
 * CreateRoomState. Every user action goes out as a CreateRoomEvent through onEvent. The form keeps
 * no field values of its own, so text and size change only when the caller passes back a new
 * state. RoomInputField holds only its local focus-border state, and RulesPopup shows or hides its
 * panel from a MutableState. An overlay drawn over the form in the same Box shows the loading,
 * success or error stage of createStatus.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.annotation.StringRes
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomState
import gartevo.sketchar.collab.createroom.CreateStatus
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.labelTextStyle
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.BackButton
import gartevo.sketchar.collab.ui.TabButton

@Composable
fun CreateRoomScreen(
    state: CreateRoomState,
    onEvent: (CreateRoomEvent) -> Unit
) {
    // Tablet widths cap blocks at maxBlockWidth, and phones use the full width. The same modifier
    // goes to the rules panel, both fields and the dropdown so their edges line up. The confirm
    // button gets a plain Modifier and is not held to this width.
    val contentModifier = if (SketcharTheme.isTabletWidth()) {
        Modifier.widthIn(max = SketcharTheme.maxBlockWidth)
    } else {
        Modifier.fillMaxWidth()
    }

    // The form Column and the status overlay are both children of this Box. Because the overlay is
    // drawn after the Column, it covers the form whenever a status branch is shown.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(
                color = NavContentLocals.themeColorFromEditor(),
                shape = RectangleShape
            )
    ) {
        // verticalScroll lets the whole form scroll as one block, so the confirm button stays
        // reachable on short screens or when the keyboard takes up space.
        Column(
            modifier = Modifier.fillMaxSize()
                .topInsetPadding(true)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BackButton(
                modifier = Modifier.height(45.dp)
                    .align(Alignment.Start),
                onClick = { onEvent(CreateRoomEvent.NavigateBack) }
            )
            Spacer(modifier = Modifier.size(12.dp))

            // No visibleState is passed here, so RulesPopup remembers its own one, which starts as
            // visible.
            RulesPopup(modifier = contentModifier)

            Spacer(modifier = Modifier.size(16.dp))

            // The arguments are positional: label resource, placeholder text, singleLine, current
            // text, width modifier, change handler. The name field uses the same string for its
            // label and its placeholder, and it is single-line.
            RoomInputField(
                R.string.multiplayer_createroom_name,
                stringResource(
                    R.string.multiplayer_createroom_name
                ),
                true,
                state.name,
                contentModifier,
                { onEvent(CreateRoomEvent.OnNameChanged(it)) },
            )

            Spacer(modifier = Modifier.size(12.dp))

            // The description field takes its label and its placeholder from different strings.
            // Passing false for singleLine lets it wrap over several lines.
            RoomInputField(
                R.string.multiplayer_createroom_descr,
                stringResource(
                    R.string.multiplayer_createroom_descr_hint
                ),
                false,
                state.description,
                contentModifier,
                { onEvent(CreateRoomEvent.OnDescChanged(it)) },
            )
            Spacer(modifier = Modifier.size(12.dp))

            // The dropdown shows state.sizeOption and reports each pick as OnSizeChanged. The
            // value it shows changes only once the caller's state reflects that event.
            CanvasSizeDropdown(state.sizeOption, { onEvent(CreateRoomEvent.OnSizeChanged(it)) }, contentModifier)

            Spacer(modifier = Modifier.size(48.dp))

            //confirm
            TabButton(
                titleId = R.string.multiplayer_createroom_button,
                onClick = { onEvent(CreateRoomEvent.CreateRoomRequested) },
                modifier = Modifier
            )

            // This spacer adds room at the end of the scroll, with systemBarsPaddingIf applied on
            // top, so the confirm button is not left right at the bottom edge.
            Spacer(modifier = Modifier.size(75.dp).systemBarsPaddingIf(true))
        }

        //status
        when (state.createStatus) {
            // While loading, the overlay uses the same background colour as the screen, so the
            // form underneath is fully hidden. Any status not matched here goes to the else
            // branch, which draws nothing and leaves the form visible.
            CreateStatus.LOADING -> {
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(color = NavContentLocals.themeColorFromEditor(), shape = RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = NavContentLocals.colors.accent)
                        Spacer(modifier = Modifier.size(16.dp))
                        val loadingText = stringResource(R.string.multiplayer_room_creating)
                        Text(
                            text = loadingText,
                            style = getTextP4mediumThemed()
                        )
                    }
                }
            }
            // The success overlay looks like the loading one, but shows a checkmark tinted with
            // the success colour where the spinner was.
            CreateStatus.SUCCESS -> {
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(color = NavContentLocals.themeColorFromEditor(), shape = RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        //success icon
                        Icon(
                            painter = painterResource(R.drawable.checkmark_white),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = NavContentColors.success,
                        )
                        Spacer(modifier = Modifier.size(16.dp))
                        val loadingText = stringResource(R.string.multiplayer_room_create_success)
                        Text(
                            text = loadingText,
                            style = getTextP4mediumThemed()
                        )
                    }
                }
            }
            // The error overlay fills the screen with the error colour instead of the theme
            // background, and shows a white close icon with the failure text.
            CreateStatus.ERROR -> {
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(color = NavContentColors.error, shape = RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            painter = painterResource(R.drawable.close_button_gray),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = NavContentColors.white,
                        )
                        Spacer(modifier = Modifier.size(16.dp))
                        val errorText = stringResource(R.string.multiplayer_room_create_failure)
                        Text(
                            text = errorText,
                            style = getTextP4mediumThemed()
                        )
                    }
                }

            }
            else -> {
            }
        }
    }
}

// Predefined set of rules shown when creating a room
@Composable
fun RulesPopup(
    visibleState: MutableState<Boolean> = remember { mutableStateOf(true) },
    modifier: Modifier = Modifier.fillMaxWidth()
) {
    // Subtitle 0 is passed on its own as the lead line. Subtitles 1 to 7 become the bullet list,
    // in that order.
    val title = stringResource(R.string.multiplayer_rules_popup_title)

    val subtitle0 = stringResource(R.string.multiplayer_rules_popup_subtitle_0)
    val subtitle1 = stringResource(R.string.multiplayer_rules_popup_subtitle_1)
    val subtitle2 = stringResource(R.string.multiplayer_rules_popup_subtitle_2)
    val subtitle3 = stringResource(R.string.multiplayer_rules_popup_subtitle_3)
    val subtitle4 = stringResource(R.string.multiplayer_rules_popup_subtitle_4)
    val subtitle5 = stringResource(R.string.multiplayer_rules_popup_subtitle_5)
    val subtitle6 = stringResource(R.string.multiplayer_rules_popup_subtitle_6)
    val subtitle7 = stringResource(R.string.multiplayer_rules_popup_subtitle_7)

    val allValues = listOf(subtitle1, subtitle2, subtitle3, subtitle4, subtitle5, subtitle6, subtitle7)
    // Show the details with animation
    AnimatedVisibility(
        visible = visibleState.value
    ) {
        RoomInfoPanelContent(
            title = title,
            subtitle0 = subtitle0,
            bullets = allValues,
            visible = visibleState,
            widthModifier = modifier
        )
    }
}


// Upper-cased label above an outlined text field; the field gets a border while focused
@Composable
fun RoomInputField(
    @StringRes labelRes: Int,
    placeholderText: String,
    singleLine: Boolean = true,
    text: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    onEvent: (String) -> Unit
) {
    // This holds either a border modifier or the empty Modifier, and it is spliced into the
    // field's modifier chain. Because it is remembered, the focus border lasts across
    // recompositions until focus changes again.
    var focusedModifier by remember {
        mutableStateOf<Modifier>(
            value = Modifier
        )
    }
    val colors = NavContentLocals.colors
    val textFieldColor = colors.accent

    Column(
        modifier = Modifier.padding(horizontal = 20.dp)
            .then(modifier)
    ) {
        // Kotlin's String.uppercase() does not depend on locale, so the label is upper-cased the
        // same way on every device.
        val labelText = stringResource(labelRes).uppercase()
        Text(
            text = labelText,
            modifier = Modifier.align(Alignment.Start),
            style = labelTextStyle().copy(color = colors.labelPrimary)
        )

        Spacer(modifier = Modifier.size(8.dp))

        val textStyle = getTextP4mediumThemed()
        val modifiers = Modifier
            .wrapContentHeight()
            .then(focusedModifier)
            .fillMaxWidth()
        // The handler is keyed on textFieldColor, so it is built again only when the accent colour
        // changes. Without the key, it would keep drawing the border in the colour from the first
        // composition.
        val focusHandler: (FocusState) -> Unit = remember(textFieldColor) {
            { focusState: FocusState ->
                focusedModifier = if (focusState.isFocused) {
                    // RoundedCornerShape with an Int takes a percentage, so the border's 12
                    // percent corners match the field's own shape below.
                    Modifier.border(1.dp, textFieldColor, RoundedCornerShape(12))
                } else {
                    Modifier
                }
            }
        }
        // Every border colour is set to transparent, which hides the OutlinedTextField's built-in
        // outline. The only sign of focus is then the border added by focusedModifier.
        val fieldColors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = colors.labelPrimary,
            disabledTextColor = Color.Transparent,
            backgroundColor = colors.fillTertiary,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent,
        )
        // The value always comes from the caller, and onValueChange passes raw input straight to
        // onEvent. The field therefore shows only text the caller stores back into its state.
        OutlinedTextField(
            value = text,
            onValueChange = onEvent,
            modifier = modifiers.onFocusChanged(focusHandler),
            textStyle = textStyle,
            placeholder = { Text(placeholderText) },
            singleLine = singleLine,
            minLines = 3,
            shape = RoundedCornerShape(12),
            colors = fieldColors,
        )

    }
}
