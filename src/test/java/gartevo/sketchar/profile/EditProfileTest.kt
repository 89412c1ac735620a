package gartevo.sketchar.profile

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.R
import gartevo.sketchar.account.AppUnderTest
import gartevo.sketchar.account.AppUnderTest.until
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Edit profile, opened (as from the profile) once the signed-in user is in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileTest {

    companion object {
        @BeforeClass @JvmStatic
        fun standIn() = AppUnderTest.standIn()
    }

    @Before
    fun start() = AppUnderTest.start()

    @After
    fun finish() = AppUnderTest.finish()

    private fun open(name: String): Pair<EditProfileActivity, EditProfileViewModel> {
        AppUnderTest.signedInUser(name)
        AppUnderTest.launch(ProfileActivity::class.java)
        until("user") { AuthorisationHelper.currentLoggedInUser.value.name == name }
        val activity = AppUnderTest.launch(EditProfileActivity::class.java)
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
}
