/*
 * Builds the screen for creating or editing a collab from an AddCollabState and reports user
 * actions upward as AddCollabEvents through onEvent, keeping no form data of its own. The page
 * stacks a back button, an image, name and description inputs, a theme button and a bottom button
 * in a column. Depending on createStatus, it then lays a full-screen white panel over that column
 * for loading, failure or success. The state's type picks the labels in both places, so ADD and
 * EDIT share one layout. The input fields keep only a focus border in local state, and their text
 * comes back through state after each event.
 */
package gartevo.sketchar.collab.add.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import gartevo.sketchar.R
import gartevo.sketchar.collab.add.AddCollabEvent
import gartevo.sketchar.collab.add.AddCollabState
import gartevo.sketchar.collab.add.CollabMode
import gartevo.sketchar.collab.add.CreateStatus
import gartevo.sketchar.collab.ui.CollabBottomButton
import gartevo.sketchar.shared.ui.examIsRight
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.grayMedium8
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.BackButton
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Renders state as given, so callers must turn each emitted event into new state for typed text or
 * status changes to appear. The fields display state.name and state.description, not local text.
 */
@Composable
fun AddCollabPage(
    state: AddCollabState,
    onEvent: (AddCollabEvent) -> Unit,
) {
    // Fallback name: the collab tab label, a space, then today's date as two-digit day, month and
    // year separated by dots. remember fixes the date on first composition so it does not change
    // on recomposition. The same string is the name placeholder and is sent with the bottom
    // button's event.
    val defaultName = stringResource(R.string.main_tabbar_collab) + " " +
            remember{
                SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(Date())
            }

    // Later children of this Box draw on top, so the status panel below covers the form column.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Back only emits CancelEvent; this composable does not navigate by itself.
            BackButton(
                modifier = Modifier
                    .height(45.dp)
                    .align(Alignment.Start)
                    .topBarPadding(),
                onClick = { onEvent(AddCollabEvent.CancelEvent) }
            )

            Spacer(Modifier.size(12.dp))

            // The image takes a quarter of the height available to the column and is clipped to
            // 10dp rounded corners.
            ImageLoader(
                url = state.image,
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .fillMaxHeight(0.25F),
            )

            Spacer(Modifier.size(12.dp))
            // Each keystroke emits NameEvent with the whole new text. The field shows state.name,
            // so typed text appears only once state is updated from that event.
            CollabInputEditText(
                titleId = R.string.collab_create_name,
                placeholderText = defaultName,
                singleLine = true,
                text = state.name,
                onValueChange = {
                    onEvent(AddCollabEvent.NameEvent(it))
                }
            )

            Spacer(Modifier.size(12.dp))
            CollabInputEditText(
                titleId = R.string.collab_create_description,
                placeholderText = stringResource(R.string.collab_create_description_placeholder),
                singleLine = false,
                text = state.description,
                onValueChange = {
                    onEvent(AddCollabEvent.DescriptionEvent(it))
                }
            )

            Spacer(Modifier.size(12.dp))
            // Tapping the theme row emits ConfirmEvent and passes no theme data.
            CollabCategoryButton(
                themes = state.themes,
                onClick = { onEvent(AddCollabEvent.ConfirmEvent) },
            )

            // The weighted spacer absorbs leftover height, which pushes the bottom button to the
            // end of the column.
            Spacer(Modifier.weight(1F))

            // As an expression, this when must cover every CollabMode. Adding a type fails to
            // compile until each when on it is updated.
            val collabCreateButton = when (state.type) {
                CollabMode.ADD -> R.string.collab_create_button
                CollabMode.EDIT -> R.string.edit
            }
            // The bottom button sends DefaultNameEvent with the fallback name rather than
            // state.name, and what follows is up to the event handler.
            CollabBottomButton(
                labelId = collabCreateButton,
                onClick = { onEvent(AddCollabEvent.DefaultNameEvent(defaultName)) },
            )

            // A fixed 75dp gap plus the bar padding keeps the bottom button clear of the lower
            // screen edge.
            Spacer(Modifier.size(75.dp).bottomBarPadding())
        }

        // Only LOADING, ERROR and SUCCESS draw a panel; any other status falls to else and leaves
        // the form showing.
        when (state.createStatus) {
            CreateStatus.LOADING -> {
                // An opaque white full-size box hides the form while the status is LOADING.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(
                            color = sketcharARBlueColor
                        )
                        Spacer(Modifier.size(16.dp))
                        // The message follows the mode: the creating text for ADD and the updating
                        // text for EDIT.
                        val loadingText = when (state.type) {
                            CollabMode.ADD -> R.string.collab_loading_creating
                            CollabMode.EDIT -> R.string.collab_loading_updating
                        }
                        Text(
                            text = stringResource(loadingText),
                            style = textP4medium
                        )
                    }
                }
            }
            CreateStatus.ERROR -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The icon is decorative, so it has no content description, and it is
                        // tinted red to mark failure.
                        Icon(
                            painter = painterResource(R.drawable.close_button_gray),
                            contentDescription = null,
                            Modifier.size(48.dp),
                            tint = Color.Red
                        )
                        Spacer(Modifier.size(16.dp))
                        val loadingText = when (state.type) {
                            CollabMode.ADD -> R.string.collab_loading_create_failure
                            CollabMode.EDIT -> R.string.collab_loading_update_failure
                        }
                        Text(
                            text = stringResource(loadingText),
                            style = textP4medium
                        )
                    }
                }
            }
            CreateStatus.SUCCESS -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Same layout as the error panel, with a checkmark tinted examIsRight and
                        // mode-specific success text.
                        Icon(
                            painter = painterResource(R.drawable.checkmark_white),
                            contentDescription = null,
                            Modifier.size(48.dp),
                            tint = examIsRight
                        )
                        Spacer(Modifier.size(16.dp))
                        val loadingText = when (state.type) {
                            CollabMode.ADD -> R.string.collab_loading_create_success
                            CollabMode.EDIT -> R.string.collab_loading_update_success
                        }
                        Text(
                            text = stringResource(loadingText),
                            style = textP4medium
                        )
                    }
                }
            }

            else -> {}
        }
    }
}

@Composable
private fun CollabCategoryButton(
    themes: ArrayList<String>,
    onClick: () -> Unit
) {
    // A fixed 48dp height with 20dp side padding, matching the horizontal padding of the input
    // columns.
    val buttonModifier = Modifier
        .padding(horizontal = 20.dp)
        .height(48.dp)

    val buttonShape = RoundedCornerShape(12.dp)

    val buttonPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)

    val buttonColor: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = Color.White,
        contentColor = Color.Black,
    )

    Button(
        onClick = onClick,
        modifier = buttonModifier,
        shape = buttonShape,
        colors = buttonColor,
        contentPadding = buttonPadding
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Shows the category prompt when no theme is chosen, otherwise the joined themes; for
            // example ["Ink", "Sky"] becomes "Ink, Sky". One line only, cut with an ellipsis, and
            // the 12dp end padding keeps text off the 12dp arrow.
            Text(
                text = if (themes.isEmpty()) {
                    stringResource(R.string.collab_create_category)
                } else {
                    // Joins the themes with ", ", skipping the separator while the result is still empty
                    themes.fold("") { names, theme ->
                        if (names.isEmpty()) theme else "$names, $theme"
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(end = 12.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textP5medium
            )
            // The back arrow is mirrored horizontally by scale(-1, 1) so it points to the end of
            // the row.
            ImageLoader(
                R.drawable.back_black_arrow,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .scale(-1f,1f)
                    .size(12.dp),
            )
        }
    }
}

@Composable
private fun CollabInputEditText(
    @StringRes
    titleId: Int,
    placeholderText: String,
    singleLine: Boolean = true,
    text: String,
    onValueChange: (String) -> Unit
) {
    // Remembered focus border, starting as the empty Modifier and replaced by the focus callback.
    // Because it is state, replacing it recomposes the field with the new border.
    val modifier = remember { mutableStateOf<Modifier>(Modifier) }

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is read from the string resource and uppercased at display time.
        Text(
            text = stringResource(titleId).uppercase(),
            modifier = Modifier
                .align(Alignment.Start),
            style = textP6medium.copy(color = grayMedium8)
        )

        Spacer(Modifier.size(8.dp))

        // Value and edits pass straight through: text comes from the caller and onValueChange
        // forwards each change unchanged.
        TextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier
                .wrapContentSize()
                .then(modifier.value)
                .fillMaxWidth()
                .onFocusChanged {
                    // Each focus change replaces the border: gaining focus adds it, and losing
                    // focus restores the plain Modifier.
                    modifier.value = onFocusChanged(it)
                },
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
                backgroundColor = Color.White,
                textColor = Color.White,
                disabledTextColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            )
        )
    }
}

@Preview
@Composable
fun AddCollabPreview() {
    // The preview uses a default AddCollabState and ignores every event.
    AddCollabPage(
        state = AddCollabState(),
        onEvent = {}
    )
}

// Border drawn around an input field while it has focus
fun onFocusChanged(focusState: FocusState): Modifier =
    if (focusState.isFocused) {
        // A 1dp border with the same 12dp corner radius as the text field's shape, so it follows
        // the field's outline.
        Modifier.border(1.dp, grayMedium5, RoundedCornerShape(12.dp))
    } else {
        // The empty Modifier, so then() in the field adds nothing while unfocused.
        Modifier
    }
