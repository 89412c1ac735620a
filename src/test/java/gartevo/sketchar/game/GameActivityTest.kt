package gartevo.sketchar.game

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.game.bubblepicker.BubbleItemHandler
import gartevo.sketchar.game.bubblepicker.rendering.BubblePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The colour-match bubble game of the growth plan (GameActivity in levels mode, under the real
 * SketcharApplication): its board holds pairs in the level's colours, a tapped pair finishes the
 * level, a wrong pair counts a mistake, and leaving reports the result to the plan.
 */
@RunWith(RobolectricTestRunner::class)
class GameActivityTest {

    private fun start(): GameActivity {
        // Robolectric's media player plays what it is told of: each of the game's sounds is a short clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        Hawk.put(EXTRA_GAME_POPUP_SHOWED, true)
        Hawk.put("game_saved_level", 1)
        val intent = Intent().putExtra(GameActivity.EXTRA_LEVELS, true).putExtra("extra_growthplan_code", 10200)
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
    }

    /** What the board tells of a tap: the game's own handler, as the picker holds it. */
    private fun GameActivity.taps(): BubbleItemHandler =
        BubblePicker::class.java.getDeclaredField("listener").apply { isAccessible = true }
            .get(binding.onboardingBubblepicker) as BubbleItemHandler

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

        game.taps().releaseItem(first)
        game.taps().releaseItem(partner)
        assertTrue(game.levelIsFinished)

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
