/*
 * Builds the Compose screen for editing the signed-in user's profile: name, username, bio,
 * website, avatar and cover image. EditProfileScreen gets EditProfileViewModel from Hilt, loads
 * the current logged-in user once, renders from the view model's state flow, and sends each field
 * edit, image pick and Done tap back to the view model. It collects the view model's effects for
 * as long as the screen is composed. A Close effect goes through handleNavigationEvent, which
 * drops focus and keyboard and then launches the navigation callback. Error effects go to the
 * hosting activity's alert when that activity is a BaseBaseActivity.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.account.AuthorisationHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.EditProfileViewModel
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * These font families are built once, when the file loads, and are shared by every composable
 * below; each one wraps a single bundled Roboto weight.
 */
private val editRobotoRegular = FontFamily(Font(R.font.roboto_regular))
private val editRobotoMedium = FontFamily(Font(R.font.roboto_medium))
private val editRobotoBold = FontFamily(Font(R.font.roboto_bold))
/**
 * Index of the one slot in the flag array that handleNavigationEvent sets.
 */
const val ZERO = 0

@Composable
fun EditProfileScreen(
    onNavigationEvent: suspend (NavAction) -> Unit,
    onBack: (Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    // The safe cast gives null when the context is not a BaseBaseActivity, and the error effects
    // below then show nothing.
    val baseActivity = context as? BaseBaseActivity
    // This scope is tied to the composition, so a navigation call launched from it is cancelled if
    // the screen leaves composition first.
    val scope = rememberCoroutineScope()
    val viewModel = hiltViewModel<EditProfileViewModel>()
    val state by viewModel.state.collectAsState()
    // Set while a sheet of this screen is open; back then closes the sheet first.
    val dialogState = remember { mutableStateOf<Any?>(null) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // rememberSaveable keeps this flag across recreation while the external picker activity is in
    // front.
    var isPickingPhoto by rememberSaveable { mutableStateOf(false) }
    // A remembered one-element array gives a mutable flag that is shared by reference with
    // handleNavigationEvent; writing to it does not trigger recomposition.
    val fulfillInProgressData = remember { booleanArrayOf(false) }

    LaunchedEffect(Unit) {
        // Reads the current value of the logged-in user state once; later changes to that state
        // are not observed here.
        viewModel.loadUser(AuthorisationHelper.getCurrentLoggedInUser().value)
    }
    // Keyed on the view model, so collection restarts only if a different instance is supplied,
    // and it stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is EditProfileViewModel.Effect.Close -> handleNavigationEvent(
                    fulfillInProgressData,
                    focusManager,
                    keyboardController,
                    scope,
                    onNavigationEvent,
                    NavAction.Dismiss
                )
                is EditProfileViewModel.Effect.ShowError -> baseActivity?.alertError(effect.message)
                is EditProfileViewModel.Effect.ShowErrorRes -> baseActivity?.alertError(effect.message)
            }
        }
    }
    DisposableEffect(Unit) {
        // Hides the keyboard as the screen leaves composition, so it does not stay open over the
        // next destination.
        onDispose { keyboardController?.hide() }
    }
    // The key is the Boolean itself, so onBack runs only when the open or closed state flips, plus
    // once with false on first composition.
    LaunchedEffect(dialogState.value != null) {
        onBack(dialogState.value != null)
    }

    // Each launcher clears the picking flag before checking the result, so a cancelled pick resets
    // it too; RESULT_OK with no data Uri changes nothing.
    val pickPhotoLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isPickingPhoto = false
            if (result.resultCode == Activity.RESULT_OK) result.data?.data?.let { viewModel.setUserPicUri(it) }
        }
    // Follows the same pattern as the avatar launcher but routes the picked Uri to the background
    // picture instead.
    val pickCoverLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isPickingPhoto = false
            if (result.resultCode == Activity.RESULT_OK) result.data?.data?.let { viewModel.setBackgroundPicUri(it) }
        }

    // The theme is chosen from the system dark-mode setting each time this recomposes.
    ThemeContent(isSystemInDarkTheme()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The spinner appears while the username is being checked or the profile is being
            // saved.
            ProfileUpdateHeader(
                showDone = state.checking || state.saving,
                onClose = {
                    if (dialogState.value != null) {
                        // When a sheet is open, the close tap only dismisses the sheet and the
                        // screen stays in place.
                        dialogState.value = null
                    } else {
                        handleNavigationEvent(
                            fulfillInProgressData,
                            focusManager,
                            keyboardController,
                            scope,
                            onNavigationEvent,
                            NavAction.Dismiss
                        )
                    }
                },
                onDone = { viewModel.save() }
            )
            // Tapping the avatar picks a profile picture and tapping the cover area picks a
            // background; both open the same chooser intent.
            ProfilePhotoSection(
                photo = state.avatar,
                cover = state.background,
                onPhotoClick = {
                    isPickingPhoto = true
                    pickPhotoLauncher.launch(createPickImageIntent(context))
                },
                onEditClick = {
                    isPickingPhoto = true
                    pickCoverLauncher.launch(createPickImageIntent(context))
                }
            )
            // The editable fields; the username is checked when its field loses focus.
            ProfileInputField(
                R.string.auth_name, state.name, viewModel::setName,
                if (state.nameError) R.string.auth_name_empty_error else null, "name", onFocus = {},
                capitalization = KeyboardCapitalization.Words
            )
            // The username error is passed through as it is, because state.usernameError already
            // holds a string resource id or null.
            ProfileInputField(
                R.string.auth_username, state.username, viewModel::setUsername, state.usernameError, "username",
                onFocus = { focused -> if (!focused) viewModel.checkUsername() }
            )
            // The bio is the only multi-line field, so ProfileInputField gives it 3 to 10 lines
            // and turns autocorrect on.
            ProfileInputField(
                R.string.profile_bio_title, state.bio, viewModel::setBio, null, "bio", onFocus = {},
                singleLine = false, capitalization = KeyboardCapitalization.Sentences
            )
            // The last field asks for Done; the other single-line fields keep the default Next
            // action.
            ProfileInputField(
                R.string.profile_website_title, state.website, viewModel::setWebsite, null, "website", onFocus = {},
                imeAction = ImeAction.Done
            )
        }
    }
}

/**
 * Lays out a 56dp header bar with a round close button, a centred title, a Done label and, while
 * busy, a small spinner.
 */
@Composable
fun ProfileUpdateHeader(
    showDone: Boolean,
    onClose: () -> Unit,
    onDone: () -> Unit
) {
    val currentNavTheme = NavContentLocals.currentNavLocal
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(currentNavTheme.backgroundPrimary),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A Box has no built-in role, so the semantics mark this 30dp circle as a button for
        // accessibility services.
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .size(30.dp)
                .clip(CircleShape)
                .background(Color(0x20000000))
                .semantics { role = Role.Button }
                .throttledClickable(onClose),
            contentAlignment = Alignment.Center
        ) {
            // Uses the white icon on a dark theme and the other drawable on a light one.
            Image(
                painter = painterResource(
                    if (currentNavTheme.isDark) R.drawable.close_white
                    else R.drawable.header_select_close
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
        // Weight 1f gives the title all the width left over, which centres it between the close
        // button and Done.
        Text(
            text = stringResource(R.string.profile_update_info_title),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = currentNavTheme.labelPrimary,
                fontSize = 18.sp,
                fontFamily = editRobotoBold
            )
        )
        // Done remains tappable while showDone is true; the spinner is added beside it rather than
        // replacing it.
        Text(
            text = stringResource(R.string.done),
            modifier = Modifier
                .padding(end = 16.dp)
                .throttledClickable(onDone),
            style = TextStyle(
                color = colorResource(R.color.sketchar_blue),
                fontSize = 18.sp,
                fontFamily = editRobotoBold
            )
        )
        if (showDone) CircularProgressIndicator(
            modifier = Modifier
                .padding(end = 16.dp)
                .size(20.dp),
            color = colorResource(R.color.sketchar_blue),
            strokeWidth = 2.dp
        )
    }
}

/**
 * Stacks a 200dp cover area and a 70dp avatar inside a 235dp box; the avatar starts 165dp down, so
 * it overlaps the cover's bottom 35dp and ends exactly at 235dp.
 */
@Composable
fun ProfilePhotoSection(
    photo: String?,
    cover: String?,
    onPhotoClick: () -> Unit,
    onEditClick: () -> Unit
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(235.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .throttledClickable(onEditClick)
        ) {
            // The bundled background is always drawn first, so it stays visible when the cover URL
            // is null or blank.
            Image(
                painter = painterResource(R.drawable.profile_background_1),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x33000000)),
                contentScale = ContentScale.Crop
            )

            if (!cover.isNullOrBlank())
                UrlImage(
                    url = cover,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

            // The dim overlay and add-photo icon are drawn last, so they sit over whichever cover
            // image is shown.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x33000000)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.profile_add_photo),
                    contentDescription = null
                )
            }
        }

        // 165dp top padding plus 70dp of height comes to 235dp, which fills the outer box exactly.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 165.dp)
                .size(70.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(NavContentLocals.currentNavLocal.backgroundSecondary)
                .throttledClickable(onPhotoClick),
            contentAlignment = Alignment.Center
        ) {
            // With no avatar URL, the empty-photo drawable fills the same rounded square.
            if (!photo.isNullOrBlank())
                UrlImage(
                    url = photo,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            else
                Image(
                    painter = painterResource(R.drawable.account_empty_photo),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x33000000)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.profile_add_photo),
                    contentDescription = null
                )
            }
        }
    }

}

/**
 * Emits a label, the text field and an optional error line as separate siblings, so they stack in
 * whatever Column the caller provides.
 */
@Composable
fun ProfileInputField(
    label: Int,
    value: String,
    onValueChange: (String) -> Unit,
    error: Int?,
    description: String,
    onFocus: (Boolean) -> Unit,
    placeholder: Int? = null,
    singleLine: Boolean = true,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    imeAction: ImeAction = ImeAction.Next
) {
    val currentNavTheme = NavContentLocals.currentNavLocal
    val shape = RoundedCornerShape(12.dp)

    // Locale.ROOT keeps uppercasing independent of the device language, such as the Turkish dotted
    // i.
    Text(
        text = stringResource(label).uppercase(Locale.ROOT),
        style = TextStyle(
            color = currentNavTheme.labelSecondary,
            fontSize = 16.sp,
            fontFamily = editRobotoMedium
        )
    )

    // The input text and the placeholder share this style; the placeholder only swaps in the
    // secondary colour.
    val textStyle = TextStyle(
        color = currentNavTheme.labelPrimary,
        fontSize = 16.sp,
        fontFamily = editRobotoRegular
    )
    // Focus changes report hasFocus to onFocus. Single-line fields are fixed at one line with
    // autocorrect off, and multi-line fields grow from 3 to 10 lines.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .semantics { contentDescription = description }
            .onFocusChanged { onFocus(it.hasFocus) },
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            capitalization = capitalization,
            autoCorrectEnabled = !singleLine,
            // Multi-line fields keep the Enter key for new lines
            imeAction = if (singleLine) imeAction else ImeAction.Default
        ),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else 10,
        minLines = if (singleLine) 1 else 3,
        cursorBrush = SolidColor(colorResource(R.color.sketchar_blue)),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        if (error != null) colorResource(R.color.sketchar_red) else currentNavTheme.labelSecondary,
                        shape
                    )
                    .padding(16.dp)
            ) {
                // The placeholder shows only when the field is empty and one was given; none of
                // the calls in this file pass one.
                if (value.isEmpty() && placeholder != null) {
                    Text(
                        text = stringResource(placeholder),
                        style = textStyle.copy(color = currentNavTheme.labelSecondary)
                    )
                }
                innerTextField()
            }
        }
    )
    // An error both turns the border red and adds this centred message below the field.
    if (error != null)
        Text(
            text = stringResource(error),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(R.color.sketchar_red),
                fontSize = 12.sp,
                fontFamily = editRobotoRegular
            )
        )
}

// On dismiss, marks the screen as closing and drops focus and keyboard before forwarding the event
fun handleNavigationEvent(
    fulfillInProgressData: BooleanArray,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    scope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
    event: NavAction
) {
    // Only Dismiss gets the flag, focus and keyboard cleanup; any other event is forwarded
    // unchanged.
    if (event == NavAction.Dismiss) {
        fulfillInProgressData[ZERO] = true
        focusManager.clearFocus(force = true)
        keyboardController?.hide()
    }
    // onNavigationEvent is a suspend function while its callers are plain callbacks, so it is
    // launched in the caller's scope instead of being called directly.
    scope.launch { onNavigationEvent(event) }
}

/**
 * Returns a chooser that wraps an ACTION_PICK request over external-storage images.
 */
fun createPickImageIntent(context: Context): Intent {
    val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    // Create URI for storing image before pick
    val tmpPhotoUri: Uri = FileProvider.getUriForFile(
        context,
        "gartevo.sketchar.provider",
        File(context.cacheDir, "userPicTmp.png"))
    // FileProvider.getUriForFile throws if the authority or cache path is not set up for the
    // provider; the launchers above read only result.data?.data, not this file.
    pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpPhotoUri)

    // Passing null as the title leaves the chooser without a custom heading.
    return Intent.createChooser(pickIntent, null)
}
