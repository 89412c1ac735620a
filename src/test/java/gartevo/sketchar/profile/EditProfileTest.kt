/*
 * Drives the edit-profile screen under Robolectric. Each test signs a user in, opens their profile
 * and reaches the edit screen through the top bar's menu, then works the EditProfileViewModel
 * directly or taps its UI. open() covers that path. It gathers Compose semantics nodes from every
 * window through nodes(), invokes their OnClick actions, and returns the started
 * EditProfileActivity together with the view model taken from that activity's ViewModelProvider.
 * Saved results are read back through SketchARApiKotlin.getCurrentUser. For pictures, they are
 * compared with the bytes under BackendStandIn.data's files directory.
 */
package gartevo.sketchar.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import android.view.View
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Edit profile, opened from the profile's menu once the signed-in user is in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileTest {

    /** The nodes of every window: the profile's menu is a window of its own. */
    private fun nodes(): List<SemanticsNode> {
        // WindowManagerGlobal is a hidden framework class, so it is reached by name. Its mViews
        // field lists the root view of every attached window, which includes the menu's window
        // that lies outside the activity's decor view.
        val global = Class.forName("android.view.WindowManagerGlobal")
        // getInstance is static, hence invoke(null). The field is made accessible before it is
        // read, and its value is cast to a List.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        // A depth-first walk of a view tree: a RootForTest ends the descent, any other ViewGroup
        // recurses into each child in order, and a leaf view adds nothing.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Flattens a semantics subtree in preorder, with the node first and then each child's
        // subtree.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The unmerged tree keeps clickable icons and text nodes as separate nodes instead of
        // folding them into their parents, which the lookups in open() depend on.
        return views.filterIsInstance<View>().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * The signedIn block runs after signIn and before the profile launches, so a test can put data
     * on the server for the new user first. It returns the edit screen and the view model that
     * screen's ViewModelProvider holds.
     */
    private fun open(name: String, signedIn: () -> Unit = {}): Pair<EditProfileActivity, EditProfileViewModel> {
        signIn(name = name)
        signedIn()
        val profile = launch(ProfileActivity::class.java)
        // The until condition matches the signed-in user's name against the one given to signIn.
        // The lookup that follows keeps clickable nodes with an empty content description and a
        // width from 1 to 60 px. minWith then takes the topmost one and breaks ties on the negated
        // right edge. For example, two icons at top 10 with right edges 300 and 340 give the one
        // at 340.
        until("user") { AuthorisationHelper.currentLoggedInUser.value.name == name }
        // the top bar's three dots (the icon at its end), then the menu's "edit profile"
        nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.config.contains(SemanticsActions.OnClick) && it.boundsInRoot.width in 1f..60f }
            .minWith(compareBy({ it.boundsInRoot.top }, { -it.boundsInRoot.right })).config[SemanticsActions.OnClick].action!!.invoke()
        // the menu's window comes with the screen's next frame
        fun edit() = nodes().firstOrNull { "Редактировать профиль" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // Drawing the decor view into a throwaway bitmap forces a frame. edit() is evaluated again
        // each time the condition is checked, until the menu's text node is found.
        until("the menu") { profile.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }; edit() != null }
        // The node holding the text may carry no click action of its own.
        var item = edit()
        // Climbs parent by parent to the nearest node with OnClick. If the root is passed without
        // finding one, item becomes null and the !! throws.
        while (item!!.config.getOrNull(SemanticsActions.OnClick) == null) item = item.parent
        item.config[SemanticsActions.OnClick].action!!.invoke()
        // peekNextStartedActivity only looks at the next started intent without removing it from
        // the shadow's queue.
        until("the edit screen") { shadowOf(profile).peekNextStartedActivity() != null }
        val activity = started(profile, EditProfileActivity::class.java)
        // ViewModelProvider with the activity as owner returns the EditProfileViewModel stored in
        // that activity's ViewModelStore, and creates one if none is there yet.
        val vm = ViewModelProvider(activity)[EditProfileViewModel::class.java]
        // The form's fields are only read or changed after userLoaded turns true.
        until("form") { vm.state.value.userLoaded }
        return activity to vm
    }

    /**
     * The username check's three outcomes, the filtering of typed characters, and a website that
     * blocks the save.
     */
    @Test
    fun theUsernameIsCheckedAndABadLinkIsRefused() {
        val (activity, vm) = open("Name Rules")
        // usernameError holds a string resource id for every outcome, including username_is_unique
        // for a pass. So check() returns that id once checking has ended and the id is set.
        fun check(username: String): Int? {
            vm.setUsername(username)
            vm.checkUsername()
            until("check of $username") { !vm.state.value.checking && vm.state.value.usernameError != null }
            return vm.state.value.usernameError
        }
        // "mira" belongs to another account, so it is reported as not unique.
        assertEquals(R.string.username_isnt_unique, check("mira"))
        // "ab" is refused as invalid rather than reported as taken.
        assertEquals(R.string.username_isnt_valid, check("ab"))
        // the user's own name, though taken (by them), passes
        assertEquals(R.string.username_is_unique, check(AuthorisationHelper.currentLoggedInUser.value.username!!))
        // characters outside the allowed set are dropped as typed
        vm.setUsername("new name!")
        // The space and the "!" are removed from "new name!", leaving "newname".
        assertEquals("newname", vm.state.value.username)

        // An invalid website must stop the save before anything reaches the server.
        vm.setWebsite("not a link")
        vm.save()
        // The refusal shows as websiteError. saving is back to false and the activity stays open.
        until("refused") { vm.state.value.websiteError }
        assertFalse(vm.state.value.saving)
        assertFalse(activity.isFinishing)
        // The server's user_url is still null, so no update carrying the link was sent.
        assertTrue(runBlocking { SketchARApiKotlin(RuntimeEnvironment.getApplication()).getCurrentUser() }.data!!.user_url == null)
    }

    /**
     * A name and bio set on the view model and then saved come back from the server.
     */
    @Test
    fun anEditedNameAndBioAreSaved() {
        val (activity, vm) = open("Before Edit")
        vm.setName("After Edit")
        vm.setBio("Draws cats.")
        vm.save()
        // The activity finishing marks a successful save. The server is read only after that.
        until("closed") { activity.isFinishing }
        val user = runBlocking { SketchARApiKotlin(RuntimeEnvironment.getApplication()).getCurrentUser() }.data!!
        assertEquals("After Edit", user.name)
        assertEquals("Draws cats.", user.bio)
    }
    /**
     * A name-only edit must leave the server's wallet_address unchanged.
     */
    @Test
    fun aStoredWalletAddressStaysWhenTheNameIsEdited() {
        val app = RuntimeEnvironment.getApplication()
        // "0x" followed by the same two characters 20 times, 42 characters in all. The exact
        // string is compared at the end.
        val wallet = "0x" + "5a".repeat(20)
        val (activity, vm) = open("Wallet Owner") {
            // the address the user gave earlier, kept by the server
            var stored = false
            // The callback-based SketchARApi stores the address before the profile is opened.
            // onError leaves stored false, so the until below is never satisfied.
            SketchARApi(app).updateUser(UserUpdate(wallet_address = wallet), object : SketchARApi.ResponseCallback {
                override fun onSuccess(response: BaseResponse?) { stored = true }
                override fun onError(response: ErrorType?) {}
            })
            until("the wallet") { stored }
        }
        // Only the name changes. The wallet is not touched through the view model.
        vm.setName("Wallet Owner Edited")
        vm.save()
        until("closed") { activity.isFinishing }
        val user = runBlocking { SketchARApiKotlin(app).getCurrentUser() }.data!!
        assertEquals("Wallet Owner Edited", user.name)
        // The address set before the edit screen opened is still on the user after the save.
        assertEquals(wallet, user.wallet_address)
    }

    /**
     * An avatar uri that cannot be read blocks the save. A readable file is uploaded byte for
     * byte.
     */
    @Test
    fun aPhotoPickedForTheAvatarIsUploadedAndAnUnreadableOneIsRefused() {
        val (activity, vm) = open("Avatar Edit")
        val app = RuntimeEnvironment.getApplication()
        // the photo picker's (or the camera's) answer: a file the app can read
        vm.setUserPicUri(Uri.fromFile(File(app.cacheDir, "missing.png")))
        vm.save()
        // With saving back to false and the activity not finishing, the save was refused and the
        // screen stays for another try.
        until("refused") { !vm.state.value.saving }
        assertFalse(activity.isFinishing)

        // A small file in the cache directory, whose bytes are compared with the server's copy at
        // the end.
        val photo = File(app.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2)) }
        vm.setUserPicUri(Uri.fromFile(photo))
        vm.save()
        until("closed") { activity.isFinishing }
        // The picture's last path segment names the stored file under BackendStandIn.data's files
        // directory.
        val picture = runBlocking { SketchARApiKotlin(app).getCurrentUser() }.data!!.picture!!
        // the server keeps the uploaded bytes as the user's picture
        assertArrayEquals(photo.readBytes(), File(BackendStandIn.data, "files/" + picture.substringAfterLast('/')).readBytes())
    }

    /**
     * Tapping the avatar starts a chooser. The camera's output uri, once written and returned, is
     * uploaded when Done is tapped.
     */
    @Test
    fun aSelfieWrittenToTheAvatarPickersOutputUriIsUploaded() {
        val (activity, _) = open("Selfie Edit")
        val app = RuntimeEnvironment.getApplication()
        // the avatar: the photo section's clickable 70 dp square
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The code expects the content view's first child to be a ViewGroup whose own first child
        // is the Compose root.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        // 70 dp converted to pixels and rounded. At density 1.0 this is 70. At 2.625 it is 183.75,
        // which rounds to 184.
        val side = Math.round(70 * activity.resources.displayMetrics.density)
        // single() fails if no clickable node, or more than one, has exactly that width and
        // height.
        nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .single { it.config.getOrNull(SemanticsActions.OnClick) != null && it.size.width == side && it.size.height == side }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // nextStartedActivityForResult removes the chooser intent from the queue. receiveResult
        // later needs that same intent to route the result back.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // The chooser carries the underlying pick intent in EXTRA_INTENT. That intent is where
        // EXTRA_OUTPUT is set.
        @Suppress("DEPRECATION") val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // a camera app answering the chooser writes its shot where EXTRA_OUTPUT points and hands that uri back
        @Suppress("DEPRECATION") val output = pick.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val selfie = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 7, 7, 7)
        // The bytes are written through the content resolver to the exact uri the app handed out.
        app.contentResolver.openOutputStream(output)!!.use { it.write(selfie) }
        // Returns RESULT_OK to the activity as the answer to the chooser it started, with the
        // output uri as the result's data.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(output))
        // The avatar state shows the uri string once the result has reached the view model.
        until("the avatar") { ViewModelProvider(activity)[EditProfileViewModel::class.java].state.value.avatar == output.toString() }

        // Done runs the save through the UI instead of calling vm.save().
        tap(activity, app.getString(R.string.done))
        until("closed") { activity.isFinishing }
        val picture = runBlocking { SketchARApiKotlin(app).getCurrentUser() }.data!!.picture!!
        // The server's copy must equal the bytes written to the output uri.
        assertArrayEquals(selfie, File(BackendStandIn.data, "files/" + picture.substringAfterLast('/')).readBytes())
    }
}
