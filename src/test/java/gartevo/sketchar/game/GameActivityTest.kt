package gartevo.sketchar.game

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.game.bubblepicker.model.BubbleItem
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.game.bubblepicker.BubbleItemHandler
import gartevo.sketchar.game.bubblepicker.rendering.BubblePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The colour-match bubble game of the growth plan (GameActivity in levels mode, under the real
 * SketcharApplication): its board holds pairs in the level's colours, a tapped pair finishes the
 * level and scores, the board's seventh brings the next level's board, a wrong pair counts a mistake,
 * and leaving reports the result to the plan; its link opens the game, whose round is played to the
 * countdown's end and keeps its best score (the host's media player: StartApplication).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GameActivityTest {

    private fun start(): GameActivity {
        Hawk.put(EXTRA_GAME_POPUP_SHOWED, true)
        Hawk.put("game_saved_level", 1)
        val intent = Intent().putExtra(GameActivity.EXTRA_LEVELS, true).putExtra("extra_growthplan_code", 10200)
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
    }

    /** What the board tells of a tap: the game's own handler, as the picker holds it. */
    private fun GameActivity.taps(): BubbleItemHandler =
        BubblePicker::class.java.getDeclaredField("listener").apply { isAccessible = true }
            .get(binding.onboardingBubblepicker) as BubbleItemHandler

    /** A finger's tap on the bubble of the board's item [index], where the board holds it. */
    private fun GameActivity.touch(index: Int) {
        val picker = binding.onboardingBubblepicker
        fun Any.get(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val bubble = (picker.get("bubbles") as List<*>).single { (it!!.get("item") as BubbleItem).index == index }!!
        val origin = IntArray(2).also { picker.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, action, origin[0] + bubble.get("x") as Float, origin[1] + bubble.get("y") as Float, 0))
    }

    @Test
    fun theLinkOpensTheGameWhoseRoundIsPlayedToTheCountdownsEnd() {
        installed()
        val hub = launch(HubActivityV2::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("sketchar://colormatchgame")))
        var intent: Intent? = null
        until("the game") { generateSequence { shadowOf(hub).nextStartedActivity }.firstOrNull { it.component?.className == GameActivity::class.java.name }?.also { intent = it } != null }
        val game = launch(GameActivity::class.java, intent)
        assertFalse(game.levels)
        // the first game explains itself; its start starts the countdown
        tap(game, "Start")
        assertTrue(game.binding.gameTimer.text.startsWith("00:5"))
        // the board's seven pairs (its bubbles 2n and 2n + 1 are of one colour): each found one scores on the screen
        val board = game.binding.onboardingBubblepicker.adapter
        for (pair in 0 until 7) {
            game.touch(2 * pair)
            game.touch(2 * pair + 1)
            assertEquals("${pair + 1}", game.binding.gameScore.text.toString())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
        assertTrue(game.levelIsFinished)
        // the seventh brings a new board
        assertNotSame(board, game.binding.onboardingBubblepicker.adapter)
        assertEquals(14, game.binding.onboardingBubblepicker.adapter!!.getCount())
        // the round ends with the countdown, showing the best score, which is kept
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))
        assertFalse(game.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(game.isFinishing)
        assertEquals("Best score: 7", game.binding.gameWelldone.text.toString())
        assertEquals(7, Hawk.get(GameActivity.EXTRA_BESTSCORE, 0))
    }

    @Test
    fun aMatchedPairFinishesTheLevelAndTheResultGoesBackToThePlan() {
        val game = start()
        assertEquals(1, game.currentLevel)
        val board = game.binding.onboardingBubblepicker.adapter!!
        assertEquals(14, board.getCount())
        val first = board.getItem(0)
        val partner = board.getItem(1)
        assertEquals(Color.parseColor(bubbleLevel2[0]), first.gradient!!.startColor)
        assertEquals(first.gradient!!.startColor, partner.gradient!!.startColor)
        assertEquals(1, first.pairIndex)

        game.touch(0)
        game.touch(1)
        assertTrue(game.levelIsFinished)
        // the board's seventh pair brings the next level's board
        for (pair in 1 until 7) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            game.touch(2 * pair)
            game.touch(2 * pair + 1)
        }
        assertEquals(2, game.currentLevel)
        assertEquals(Color.parseColor(bubbleLevel3[0]), game.binding.onboardingBubblepicker.adapter!!.getItem(0).gradient!!.startColor)
        assertEquals("7", game.binding.gameScore.text.toString())

        game.onBackPressed()
        val result = shadowOf(game).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        assertTrue(result.getBooleanExtra("lesson_is_finished", false))
        assertEquals(10200, result.getIntExtra("extra_growthplan_code", 0))
    }

    @Test
    fun aWrongPairCountsAMistakeAndLeavesTheLevelOpen() {
        val game = start()
        val board = game.binding.onboardingBubblepicker.adapter!!
        val first = board.getItem(0)
        board.getItem(1)
        val other = board.getItem(2)
        game.taps().releaseItem(first)
        game.taps().releaseItem(other)
        assertEquals(0, game.errorsCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, game.errorsCount)
        assertFalse(game.levelIsFinished)

        game.onBackPressed()
        assertFalse(shadowOf(game).resultIntent.getBooleanExtra("lesson_is_finished", true))
    }
}
