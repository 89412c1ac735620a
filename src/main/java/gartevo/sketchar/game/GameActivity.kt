/*
 * Runs the bubble pairing game. initLevel builds a board with a random color scheme and attaches a
 * handler. The handler remembers the first picked bubble's pairIndex and compares it with the next
 * pick's index. A match calls onPairFound, which raises the board's pick limit or starts a new
 * board, and adds one to the score kept in Hawk. A mismatch counts an error and deselects
 * everything. resetGame and onDestroy zero the stored score, while updateBestScore only ever
 * raises the best score. onGameFinished shows the result, logs statistics and, in levels mode,
 * returns a result before closing.
 */
package gartevo.sketchar.game

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View

import androidx.compose.runtime.mutableStateOf

import com.orhanobut.hawk.Hawk

import javax.inject.Inject

import kotlin.math.abs
import kotlin.random.Random

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.appendCountAndLog
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.GrowthPlanCodes
import gartevo.sketchar.base.Logger
import gartevo.sketchar.databinding.ActivityGameBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.events.AnalyticsTracker.Companion.putParam
import gartevo.sketchar.feedback.setSafeOnClickListener
import gartevo.sketchar.game.bubblepicker.BubbleItemHandler
import gartevo.sketchar.game.bubblepicker.model.BubbleItem
import gartevo.sketchar.game.bubblepicker.rendering.BubblePicker
import gartevo.sketchar.streak.StreakHelper

class GameActivity : TransparentSystemBarsBaseActivity<ActivityGameBinding>() {

    /**
     * Pick limit of the current board. initLevel resets it to 2 and each found pair adds 2; a pair
     * found at 14 starts a new board instead.
     */
    var maxSelectedCountSaved = 2
    /**
     * Set once in onCreate and sent with every pause, so reported step time counts from creation
     * rather than from the last resume.
     */
    private var startDrawingTs: Long = 0

    /**
     * Start time of the current board; 0 until the first start.
     */
    private var lvlStartedTS: Long = 0
    /**
     * Milliseconds spent on each completed board. Its size is reported as levels_count and its
     * mean as time_per_level.
     */
    private var lvlsDurations = ArrayList<Long>()

    /**
     * True when the activity is launched with game_bubbles_levels. Only then does currentLevel
     * advance and does closing set a result.
     */
    var levels = false
        private set

    /**
     * Loaded from and saved to the Hawk key game_saved_level. onPairFound raises it only in levels
     * mode, and never past 10.
     */
    var currentLevel = 0

    /**
     * Set by the first found pair and never cleared here. It is sent back as lesson_is_finished.
     */
    var levelIsFinished = false
        private set

    /**
     * Counts wrong second picks since the last resetGame.
     */
    var errorsCount = 0

    /**
     * Cancelled before each restart and in onDestroy, so at most one countdown started here is
     * running.
     */
    private var currentTimer: CountDownTimer? = null

    /**
     * Compose state; onCreate sets it true only on the first launch of the game.
     */
    val popupVisibility = mutableStateOf(false)

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var streakHelper: StreakHelper

    /**
     * tapSound plays on a first pick and tapSound2 on a second pick. All four players are created
     * in onCreate and released in onDestroy.
     */
    lateinit var tapSound: MediaPlayer
    lateinit var tapSound2: MediaPlayer
    lateinit var finishSound: MediaPlayer
    lateinit var failSound: MediaPlayer

    /**
     * Pair-matching state for the picker: selectedCount is the number of picked bubbles, and
     * pairId is the index the next pick must have. Example: picking a bubble whose pairIndex is 5
     * sets the count to 1 and pairId to 5. Next, a bubble with index 5 is a match, while one with
     * index 3 is an error.
     */
    private val OnBubbleClickListener = object : BubbleItemHandler {
        private var selectedCount = 0
        private var pairId = -1

        override fun prepareItem(item: BubbleItem): BubbleItem {
            // Lowers the count by one and clamps it at zero, so extra calls cannot drive it
            // negative.
            selectedCount--
            if (selectedCount < 0) selectedCount = 0
            appendCountAndLog(selectedCount, "bubblecheck", "selected : ${item.index} looking4pair : $pairId count: ")
            return item
        }

        override fun releaseItem(item: BubbleItem): BubbleItem {
            // With 0 picked, the bubble becomes the first of a pair. With 1 picked, the pick is
            // judged. With 2 or more picked, the count only grows.
            when (selectedCount) {
                0 -> {
                    selectedCount = 1
                    pairId = item.pairIndex
                    tapSound.start()
                }

                1 -> {
                    tapSound2.start()
                    if (pairId == item.index) {
                        selectedCount = 0

                        // Only the first found pair marks the level as finished.
                        if (!levelIsFinished)
                            onLevelIsFinished()
                        // onPairFound runs at once, possibly building a new board. The matched
                        // bubble is removed 300 ms later.
                        onPairFound(binding.onboardingBubblepicker)

                        mainHandler.postDelayed(
                            {
                                binding.onboardingBubblepicker.removeFromPickerAndCenter(item)
                            },
                            300
                        )
                        pairId = -1
                    } else {
                        // Wrong pair: count the mistake and clear the selection
                        mainHandler.postDelayed(
                            {
                                // The error is counted inside the delayed callback, 500 ms after
                                // the wrong pick.
                                errorsCount++
                                binding.onboardingBubblepicker.deselectAll()
                            },
                            500
                        )
                    }
                }

                else -> selectedCount++

            }
            appendCountAndLog(selectedCount, "bubblecheck", "selected : ${item.index} looking4pair : $pairId count: ")
            return item
        }
    }

    /**
     * Starts a new board. It records the previous board's duration, then picks a hue from 0 to
     * 359, a saturation in [0, 0.5) and a value in [0.5, 1). The picker gets a BubbleColorAdapter
     * built from that color, and both backgrounds get a pale tint of the same hue. Finally it
     * resets the pick limit to 2 and shows both scores from Hawk.
     */
    fun initLevel() {
        // Zero means no level has started yet, so no duration is recorded.
        if (lvlStartedTS != 0L)
            lvlsDurations.add((System.currentTimeMillis() - lvlStartedTS))

        Logger.logDebug("gametest", "init")
        binding.gameWelldone.visibility = View.INVISIBLE

        lvlStartedTS = System.currentTimeMillis()

        maxSelectedCountSaved = 2

        // Random hue, saturation and value seeded from the clock
        val random = Random(System.currentTimeMillis())
        // Worked example: a draw of 0.6 gives a saturation of 0.3, and a draw of 0.6 for the value
        // gives 0.8.
        val h = random.nextInt(0,360).toFloat()
        val s = Random(System.currentTimeMillis()).nextFloat() / 2f
        val v = Random(System.currentTimeMillis()).nextFloat() / 2f + .5f


        val baseColor = floatArrayOf(h, s, v)
        Color.HSVToColor(baseColor)

        // Same hue at saturation 0.1 and value 0.9 gives the pale background tint.
        val backgroundColor = Color.HSVToColor(floatArrayOf(h, 0.1f, 0.9f))

        binding.onboardingBubblepicker.adapter = BubbleColorAdapter(baseColor, this)

        // Copies the RGB of backgroundColor with alpha 255, so the fill is opaque.
        val darkTransparent = Color.argb(
            255,
            Color.red(backgroundColor),
            Color.green(backgroundColor),
            Color.blue(backgroundColor)
        )

        binding.gameMaincontainer.setBackgroundColor(darkTransparent)
        binding.onboardingBubblepicker.setBackground(darkTransparent)

        binding.onboardingBubblepicker.maxSelectedCount = maxSelectedCountSaved
        binding.onboardingBubblepicker.setDeselectOldOnes(false)
        binding.onboardingBubblepicker.setListener(OnBubbleClickListener)
        // Seeds both Hawk keys with 0 on the first run.
        if (!Hawk.contains(EXTRA_BESTSCORE)) Hawk.put(EXTRA_BESTSCORE, 0)
        if (!Hawk.contains(EXTRA_SCORE)) Hawk.put(EXTRA_SCORE, 0)
        binding.onboardingBubblepicker.setCenterImmediately(true)
        binding.gameBestscore.text = Hawk.get(EXTRA_BESTSCORE, 0).toString()
        binding.onboardingBubblepicker.visibility = View.GONE
        binding.onboardingBubblepicker.visibility = View.VISIBLE
        val currentScore = Hawk.get(EXTRA_SCORE, 0)
        binding.gameScore.text = currentScore.toString()
    }

    /**
     * Starts a new round. The best score is updated before the current score is zeroed, because
     * updateBestScore reads EXTRA_SCORE. Board timings and the error count are then cleared.
     */
    fun resetGame() {
        Logger.logDebug("gametest", "reinit timer")
        currentTimer?.cancel()
        currentTimer = GameCountDownTimer(this).start()
        updateBestScore()
        binding.gameScore.text = "0"
        Hawk.put(EXTRA_SCORE, 0)
        lvlsDurations.clear()
        errorsCount = 0
        // The level in progress is timed from the start of this countdown.
        lvlStartedTS = System.currentTimeMillis()
    }

    /**
     * Reports name for the growth plan code passed in the intent. It skips -1 (no code) and final
     * steps.
     */
    fun trackGameState(name: String) {
        val growthPlanCode = intent.getIntExtra("extra_growthplan_code", -1)
        if (!GrowthPlanCodes.isFinalStep(growthPlanCode) && growthPlanCode != -1) {
            analyticsHelper.trackPlanActivity(growthPlanCode, name, "null")
        }
    }

    fun onLevelIsFinished() {
        levelIsFinished = true
    }

    /**
     * A found pair: a short vibration, the board's pick limit up by two (a pair's first bubble stays picked) until its
     * seventh pair, which brings a new board (in levels mode at the next level, up to 10), and the score up by one.
     */
    fun onPairFound(picker: BubblePicker) {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        vibrator.vibrate(if (Build.VERSION.SDK_INT >= 29) VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK) else VibrationEffect.createOneShot(100L, -1))
        // The limit runs 2, 4, …, 14 over six pairs, so the seventh pair triggers initLevel, which
        // also resets the limit to 2.
        if (maxSelectedCountSaved == 14) {
            if (levels && currentLevel < 10) currentLevel++
            initLevel()
        } else {
            maxSelectedCountSaved += 2
            picker.maxSelectedCount = maxSelectedCountSaved
        }
        // The score counts pairs across boards and is read back from Hawk, so initLevel and
        // onGameFinished see the same total.
        val score = Hawk.get(EXTRA_SCORE, 0) + 1
        Hawk.put(EXTRA_SCORE, score)
        binding.gameScore.text = score.toString()
    }

    /**
     * Copies the current score to the best score only when it is strictly higher.
     */
    fun updateBestScore() {
        val currentScore = Hawk.get(EXTRA_SCORE, 0)

        val bestScore = Hawk.get(EXTRA_BESTSCORE, 0)
        if (bestScore < currentScore) {
            Hawk.put(EXTRA_BESTSCORE, currentScore)
            binding.gameBestscore.text = Hawk.get(EXTRA_BESTSCORE, 0).toString()
        }
    }

    /**
     * In levels mode it shifts streak timestamps and returns lesson_is_finished plus the incoming
     * growth plan code as the result. Outside levels mode it just closes.
     */
    override fun onBackPressed() {
        if (levels) {
            streakHelper.shiftTimestamps()
            val intent = Intent()
            intent.putExtra("lesson_is_finished", levelIsFinished)
            intent.putExtra(
                "extra_growthplan_code",
                getIntent().run {
                    // Bundle.getInt gives 0 when the key is absent from non-null extras.
                    getExtras()
                }?.getInt("extra_growthplan_code")
            )

            setResult(Activity.RESULT_OK, intent)
        }
        finish()
        super.onBackPressed()
    }

    /**
     * Order matters here. Injection comes before analyticsHelper is used, and the players are
     * created before initLevel attaches the handler that plays them. currentLevel is loaded before
     * the first board is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.onboardingBubblepicker.setZOrderOnTop(false)
        BaseApplication.appComponent.inject(this)
        startDrawingTs = System.currentTimeMillis()
        levels = intent.getBooleanExtra("game_bubbles_levels", false)

        tapSound = MediaPlayer.create(applicationContext, R.raw.click)
        tapSound2 = MediaPlayer.create(applicationContext, R.raw.click)
        finishSound = MediaPlayer.create(applicationContext, R.raw.win)
        failSound = MediaPlayer.create(applicationContext, R.raw.fail)
        binding.gameTryAgainButton.visibility = View.GONE
        analyticsHelper.trackSimpleEvent("game_bubbles_started")
        currentLevel = Hawk.get("game_saved_level", 0)
        initLevel()

        when {
            // The flag is read only after contains succeeds. The first launch therefore shows the
            // popup without starting the countdown here, and later launches start it through
            // resetGame.
            Hawk.contains(EXTRA_GAME_POPUP_SHOWED)
                    && Hawk.get<Boolean>(EXTRA_GAME_POPUP_SHOWED) -> resetGame()

            else -> {
                Hawk.put(EXTRA_GAME_POPUP_SHOWED, true)
                popupVisibility.value = true
                analyticsHelper.trackParamEvent(
                    "plan_progress_screens",
                    "screen_id_shown",
                    "color_game_popup"
                )
            }
        }

        binding.hint.apply {
            setContent {
                GameScreenContent(activity = this@GameActivity)
            }

            bringToFront()
        }
    }

    /**
     * Zeroes the stored score so the next session starts from 0; the best score is kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        failSound.release()
        finishSound.release()
        tapSound.release()
        tapSound2.release()
        Hawk.put(EXTRA_SCORE, 0)
        currentTimer?.cancel()
    }

    /**
     * Saves currentLevel on every pause so the next onCreate resumes at that level.
     */
    override fun onPause() {
        Hawk.put("game_saved_level", currentLevel)
        trackGameState("stopped")
        val growthPlanCode = intent.getIntExtra("extra_growthplan_code", -1)
        analyticsHelper.trackPlanStepTime(growthPlanCode, "null", startDrawingTs)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.trackScreenView("game_bubbles")
        trackGameState("started")
        // Set on every resume, with RestartClickAction given this activity.
        binding.gameTryAgainButton.setSafeOnClickListener(RestartClickAction(this))
    }

    companion object {

        /**
         * Hawk keys; EXTRA_LEVELS matches the intent extra read in onCreate.
         */
        const val EXTRA_BESTSCORE = "game_bubbles_bestscore2"
        const val EXTRA_SCORE = "game_bubbles_score"
        const val EXTRA_LEVELS = "game_bubbles_levels"

        /** Opens the bubbles game outside levels mode (no result is set). */
        fun startActivity(activity: gartevo.sketchar.application.BaseBaseActivity) {
            activity.startActivity(Intent(activity, GameActivity::class.java))
        }

        /**
         * Ends the game. It plays the win sound, stores the best score, hides the board and shows
         * the best score. It logs game_bubbles_finished unless score, board count and errors are
         * all zero. In levels mode it sets a result, and in every case it finishes the activity.
         */
        internal fun onGameFinished(gameActivity: GameActivity) {
            Logger.logDebug("gametest", "finish")
            gameActivity.finishSound.start()
            gameActivity.updateBestScore()
            gameActivity.binding.onboardingBubblepicker.visibility = View.INVISIBLE
            gameActivity.binding.gameWelldone.apply {
                bringToFront()
                visibility = View.VISIBLE
                text = gameActivity.getString(R.string.bubble_game_bestscore) + ": " +
                        Hawk.get(EXTRA_BESTSCORE, 0).toString()
            }
            val finalScore = Hawk.get(EXTRA_SCORE, 0)
            if (finalScore != 0 || gameActivity.lvlsDurations.size != 0 || gameActivity.errorsCount != 0) {
                val args = hashMapOf<String, String?>()
                val b = Bundle()
                putParam(args, b, "score", finalScore.toString())
                putParam(args, b, "levels_count", gameActivity.lvlsDurations.size.toString())
                putParam(args, b, "errors_count", gameActivity.errorsCount.toString())
                var timeSum = 0.0
                var cnt = 0
                for (f in gameActivity.lvlsDurations) {
                    timeSum += f
                    cnt++
                }

                // When no board was completed, cnt is 0 and avg is NaN. NaN.toInt() is 0, so
                // time_per_level is reported as 5.
                val avg = timeSum / cnt
                // Report the average level time as the nearest bucket in seconds
                val list = arrayListOf<Int>(5, 10, 15, 20, 30, 40)
                // Example: 17 600 ms truncates to 17 s, and the nearest bucket is 15. A tie such
                // as 25 s goes to the earlier bucket, 20, because minByOrNull keeps the first
                // minimum.
                val avgs = avg.toInt() / 1000
                var closest = list.minByOrNull { abs(avgs - it) }
                putParam(args, b, "time_per_level", closest.toString())
                gameActivity.analyticsHelper.logEvent("game_bubbles_finished", args, b, viewScreen = false)
            }
            if (gameActivity.levels) {
                val intent = Intent()
                intent.putExtra("lesson_is_finished", gameActivity.levelIsFinished)
                intent.putExtra(
                    "extra_growthplan_code",
                    gameActivity.intent.run {
                        extras
                    }?.getInt("extra_growthplan_code")
                )

                gameActivity.setResult(Activity.RESULT_OK, intent)
            }
            gameActivity.finish()
        }
    }
}
