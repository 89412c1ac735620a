package gartevo.sketchar.profile

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.server.BackendStandIn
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Edit profile, opened (as from the profile) once the signed-in user is in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileTest {

    private fun open(name: String): Pair<EditProfileActivity, EditProfileViewModel> {
        signIn(name = name)
        launch(ProfileActivity::class.java)
        until("user") { AuthorisationHelper.currentLoggedInUser.value.name == name }
        val activity = launch(EditProfileActivity::class.java)
        val vm = ViewModelProvider(activity)[EditProfileViewModel::class.java]
        until("form") { vm.state.value.userLoaded }
        return activity to vm
    }

    @Test
    fun theUsernameIsCheckedAndABadLinkIsRefused() {
        val (activity, vm) = open("Name Rules")
        fun check(username: String): Int? {
            vm.setUsername(username)
            vm.checkUsername()
            until("check of $username") { !vm.state.value.checking && vm.state.value.usernameError != null }
            return vm.state.value.usernameError
        }
        assertEquals(R.string.username_isnt_unique, check("mira"))
        assertEquals(R.string.username_isnt_valid, check("ab"))
        // the user's own name, though taken (by them), passes
        assertEquals(R.string.username_is_unique, check(AuthorisationHelper.currentLoggedInUser.value.username!!))
        // characters outside the allowed set are dropped as typed
        vm.setUsername("new name!")
        assertEquals("newname", vm.state.value.username)

        vm.setWebsite("not a link")
        vm.save()
        until("refused") { vm.state.value.websiteError }
        assertFalse(vm.state.value.saving)
        assertFalse(activity.isFinishing)
        assertTrue(runBlocking { SketchARApiKotlin(RuntimeEnvironment.getApplication()).getCurrentUser() }.data!!.user_url == null)
    }

    @Test
    fun anEditedNameAndBioAreSaved() {
        val (activity, vm) = open("Before Edit")
        vm.setName("After Edit")
        vm.setBio("Draws cats.")
        vm.save()
        until("closed") { activity.isFinishing }
        val user = runBlocking { SketchARApiKotlin(RuntimeEnvironment.getApplication()).getCurrentUser() }.data!!
        assertEquals("After Edit", user.name)
        assertEquals("Draws cats.", user.bio)
    }
    @Test
    fun aPhotoPickedForTheAvatarIsUploadedAndAnUnreadableOneIsRefused() {
        val (activity, vm) = open("Avatar Edit")
        val app = RuntimeEnvironment.getApplication()
        // the photo picker's (or the camera's) answer: a file the app can read
        vm.setUserPicUri(Uri.fromFile(File(app.cacheDir, "missing.png")))
        vm.save()
        until("refused") { !vm.state.value.saving }
        assertFalse(activity.isFinishing)

        val photo = File(app.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2)) }
        vm.setUserPicUri(Uri.fromFile(photo))
        vm.save()
        until("closed") { activity.isFinishing }
        val picture = runBlocking { SketchARApiKotlin(app).getCurrentUser() }.data!!.picture!!
        // the server keeps the uploaded bytes as the user's picture
        assertArrayEquals(photo.readBytes(), File(BackendStandIn.data, "files/" + picture.substringAfterLast('/')).readBytes())
    }
}
