/*
 * Drives the hub's Explore tab on a 411 by 2000 dp screen. Each test signs in, opens the tab,
 * finds Compose semantics nodes by their text and invokes their OnClick actions directly. The
 * effects are checked against the backend through api, the hub's back stack and the activities the
 * hub starts. hubNodes collects the unmerged semantics trees of every Compose root in the window,
 * and clickableOver climbs from a text node to the nearest clickable ancestor. Conditions are
 * polled with until, because loads and clicks finish asynchronously.
 */
package gartevo.sketchar.explorev3

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.Products
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The hub's Explore tab, drawn (Compose lays its pages out when the window draws), tapped as a user taps it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class, qualifiers = "w411dp-h2000dp")
class ExploreTabTest {

    /**
     * Runs after each test, so a purchase recorded by the archive test does not leave later tests
     * in the paid state.
     */
    @After
    fun unpaid() = Products.ProductsHelper.clearPurchases()

    private fun shown(activity: Activity): List<String> {
        val window = activity.window.decorView
        // The bitmap is thrown away; only the drawing of the decor view into it matters.
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        return texts(activity)
    }

    /**
     * Lets the hub's start-up run through settle(3) before tapping the explore tab.
     */
    private fun explore(): HubActivityV2 = launch(HubActivityV2::class.java).also { settle(3); tap(it, "explore") }

    @Test
    fun theFeaturedCardsFollowLikeAndOpenAreTapped() {
        signIn("demo@example.com")
        val featured = viewModel(ExploreViewModel::class.java).also { m -> until { m.featuredArtist.value != null } }.featuredArtist.value!!
        // Both lambdas query the backend anew on each call, so the until conditions below see the
        // current state.
        val followed = { runBlocking { api.getUserByUsername(featured.authorUserName).data!!.is_followed == true } }
        val likes = { runBlocking { api.getContestEntry(featured.id).data!!.likes_count!! } }
        val before = likes()
        val hub = explore()
        until("the featured card") { "Follow" in shown(hub) }
        // the card: the clickable that holds the author's name; its follow button and its like (the described button)
        val card = { h: Activity -> clickableOver(hubNodes(h).first { featured.authorUserName in it.texts() }) }
        val button = { h: Activity, text: String -> clickableOver(descendants(card(h)).first { text in it.texts() }) }
        // Calls the click action itself instead of sending touches, then settles so the resulting
        // work can run.
        val click = { node: SemanticsNode -> node.config[SemanticsActions.OnClick].action!!.invoke(); settle(2) }
        click(button(hub, "Follow"))
        // the card turns to Following with the follow, and its next tap unfollows
        until("the follow") { followed() && "Following" in descendants(card(hub)).flatMap { it.texts() } }
        click(button(hub, "Following"))
        until("the unfollow") { !followed() && "Follow" in descendants(card(hub)).flatMap { it.texts() } }
        click(button(hub, "Follow"))
        until("the follow again") { followed() }
        click(descendants(card(hub)).first { it.clickable() && it.config.getOrNull(SemanticsProperties.ContentDescription) != null })
        // The count must rise by exactly one from the value read before the hub opened.
        until("the like") { likes() == before + 1 }
        click(card(hub))
        shadowOf(hub).nextStartedActivity.let {
            assertEquals(ContestEntryComposeActivity::class.java.name, it.component?.className)
            assertEquals(featured.id, it.getLongExtra("extra_contest_entry_id", -1))
        }
        // Unlikes through the api, so the like count ends where it began.
        runBlocking { api.unlikeContestEntry(featured.id) }

        // the card as the next visit loads it: followed, and a tap unfollows
        val again = explore()
        // Waits for the new visit's data: the author's name on screen and the card already reading
        // Following.
        until("the followed card") { shown(again).contains(featured.authorUserName) && descendants(card(again)).any { "Following" in it.texts() } }
        click(button(again, "Following"))
        // The test ends unfollowed, as it began.
        until("the unfollow") { !followed() }
    }

    @Test
    fun theChallengeArchiveAsksForProUntilAPurchaseAndOpensItsChallenges() {
        signIn("demo@example.com")
        val hub = explore()
        tap(hub, "Challenges archive")
        // the page on screen (the pages beside it stay composed off screen): the ended challenge, no running contest
        until("the archive") { "Participate" in shown(hub) && onScreen(hub).contains("Summer Fruits") }
        // onScreen reads only nodes with width, so a running contest composed off screen would not
        // count.
        assertFalse(onScreen(hub).contains("Still Life"))
        tap(hub, "Participate")
        shadowOf(hub).nextStartedActivity.let {
            assertEquals(PaywallActivity::class.java.name, it.component?.className)
            assertEquals(22, it.getIntExtra(PaywallActivity.EXTRA_FROM, -1))
        }
        // Takes the first "Summer" text that has width on screen, walks up its parents to the
        // first clickable node and clicks it.
        hubNodes(hub).first { it.texts().any { t -> "Summer" in t } && it.boundsInRoot.width > 0 }
            .let { generateSequence(it) { n -> n.parent }.first { n -> n.clickable() } }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
        // Opening the challenge pushes a OneContest destination for contest 3 onto the hub's back
        // stack.
        until("the challenge") { (hub.backStack.last() as? Destination.OneContest)?.contest?.id == 3L }

        // a purchase the store confirmed (made here, in the test) takes the banner away
        Products.PRODUCTS.updatePurchase(Products.PRODUCTS.ANNUAL_PRODUCT_ID)
        // A fresh visit after the purchase, so the tab reads the paid state.
        val paid = explore()
        tap(paid, "Challenges archive")
        until("the archive") { onScreen(paid).contains("Summer Fruits") }
        assertFalse("Participate" in shown(paid))
    }

    /** The texts of the nodes on screen, in order, one string (a name may stand on two lines or in two texts). */
    private fun onScreen(hub: Activity) = hubNodes(hub.also { shown(it) }).filter { it.boundsInRoot.width > 0 }
        .flatMap { it.texts() }.joinToString(" ").replace('\n', ' ')

    /**
     * Nodes without a Text property give an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null
    /**
     * Starts at the node itself; first throws if no ancestor is clickable.
     */
    private fun clickableOver(node: SemanticsNode) = generateSequence(node) { it.parent }.first { it.clickable() }
    /**
     * Depth-first, each node before its children.
     */
    private fun descendants(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { descendants(it) }
    private fun hubNodes(hub: Activity): List<SemanticsNode> {
        fun roots(view: android.view.View): List<androidx.compose.ui.node.RootForTest> = when (view) {
            is androidx.compose.ui.node.RootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The unmerged tree keeps child texts as separate nodes; a merged tree would fold them
        // into their clickable parent and break the card and button lookups.
        return roots(hub.window.decorView).flatMap { descendants(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
}
