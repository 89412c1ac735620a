/*
 * Walks from another user's profile to their achievements and from a sticker to its challenge. The
 * test waits for the view model's achievements, then taps the banner's text. It checks that the
 * started AchievementsActivity carries the user's id. After that, it taps over the first sticker's
 * title and checks that the next started intent targets OneContestActivity with that sticker's
 * contest id. drawn() forces the window to draw before its texts are read. tapOver() finds the
 * sticker's click target underneath its title.
 */
package gartevo.sketchar.profile.achievements

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.profile.ProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Achievements: the banner on a user's profile opens their stickers, and a sticker its challenge. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AchievementsActivityTest {

    /**
     * The texts of the window once drawn: a change that leaves the root's size alone makes Compose only invalidate,
     * and it lays out (the list's rows among it) when the window draws, which the host's frames never do.
     */
    private fun drawn(activity: Activity): List<String> {
        // Drawing into a bitmap the window's size runs the pending layout, so rows that were only
        // invalidated become present in the semantics tree.
        val window = activity.window.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        // texts() is read only after the draw, so the list reflects the new layout.
        return texts(activity)
    }

    /** Taps the smallest clickable node under the middle of [text] (a sticker's title lies over its image). */
    private fun tapOver(activity: Activity, text: String) {
        // The same depth-first search for Compose roots, limited here to this activity's own decor
        // view.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // Every unmerged semantics node under each Compose root in the window.
        val all = roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        // The first node whose texts include exactly this string. first() throws if there is none.
        val label = all.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Of the clickable nodes whose bounds contain the label's center, the smallest by area
        // wins. For example, a 100×100 sticker inside a 400×1000 list that both cover the point
        // gives the sticker.
        all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label.boundsInRoot.center) }
            .minBy { it.boundsInRoot.width * it.boundsInRoot.height }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theProfilesBannerOpensTheUsersStickersAndAStickerItsChallenge() {
        installed()
        val profile = launch(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java).putExtra("user_name", "mira"))
        val vm = ViewModelProvider(profile)["profile_mira", ProfileViewModel::class.java]
        // The summary must be loaded before the banner can show.
        until("mira's achievements") { vm.achievementsSummary.value.challengeParticipated > 0 }
        // The banner's text is looked for only after a draw.
        until("the banner") { "Achievements" in drawn(profile) }
        tap(profile, "Achievements")

        val screen = started(profile, AchievementsActivity::class.java)
        // The screen's intent carries the displayed user's id. The default of -1 would fail the
        // check if the extra were absent.
        assertEquals(vm.displayedUser.value.id, screen.intent.getLongExtra("extra_userid", -1))
        // The sticker titles come from the profile's view model, and the screen must show them
        // all.
        val stickers = vm.achievements.map { it.getTitle()!! }
        until("the stickers") { drawn(screen).containsAll(stickers) }
        tapOver(screen, stickers.first())
        var next: Intent? = null
        // nextStartedActivity removes and returns the next intent. It is read again on each check
        // until one is there.
        until("the challenge") { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(OneContestActivity::class.java.name, next!!.component?.className)
        // The challenge's id comes from the first sticker, the one whose title was tapped.
        assertEquals(vm.achievements.first().getContestId(), next!!.getLongExtra(OneContestActivity.EXTRA_CONTEST_ID, -1))
    }
}
