/*
 * Keeps star counts and the stage of each animated star in one observable state, and drives
 * buying, spending and landing of stars against it. The logged-in user's data sets balanceCount,
 * setStarCount splits a bought amount into animated stars, startFlyingStars spends one star per
 * tap, and the two landing methods mark entries of flyingCount as done. Spent stars that have
 * landed are sent to the server in batches, and their entries are then removed from the list. Work
 * runs in coroutines on the main dispatcher, and sound and vibration are moved to the IO
 * dispatcher.
 */
package gartevo.sketchar.profile.stars

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.ActivityHelper
import gartevo.sketchar.shared.data.Bounds

/**
 * applicationContext is used only during construction, to get the vibrator and load the star
 * sound.
 */
class StarsHelper(val sketchARApiKotlin: SketchARApiKotlin, applicationContext: Context) {

    val starState = MutableStateFlow(
        StarState(
            false,
            null,
            0,
            123,
            mutableStateListOf(),
            Bounds()
        )
    )

    val vibrator: Vibrator = ActivityHelper.getVibrator(applicationContext)
    var starSound = MediaPlayer.create(applicationContext, R.raw.star_2)
    private var sendStarsJob: Job? = null

    /**
     * Every launch here runs on the main thread, so the updates don't run in parallel, though they
     * can interleave at suspension points.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Held while one landed star is recorded, so its marking, bell and send-timer restart finish
     * before the next landing is handled.
     */
    var flystarmutex = Mutex()

    init {
        // Collects for the whole life of the scope; each emitted user overwrites balanceCount and
        // discards any local changes made since the last emission.
        coroutineScope.launch {
            AuthorisationHelper.getCurrentLoggedInUser().collect(UserStarsCollector(this@StarsHelper))
        }
    }
    fun onStarAnimationToSpendEnded(starIndex: Int, userName: String, userId: Long) {
        coroutineScope.launch {
            flystarmutex.withLock {
                TimberLogger.logDebug("flyingcount end", starState.value.flyingCount.size.toString())
                // flyingCount is changed in place and copy reuses the same list, so buttonCount is
                // the only new value in the copied state.
                starState.update { it ->
                    val list: SnapshotStateList<StarFlightState> =
                        it.flyingCount
                    list[starIndex] = StarFlightState.DONE
                    it.copy(
                        buttonCount = it.buttonCount + 1,
                    )
                }

                playBell()
                sendStarsJob?.cancel()
                // Stars landing within two seconds of each other are sent in one request
                sendStarsJob = coroutineScope.launch {
                    // This job isn't under the mutex, which is released as soon as the job is
                    // launched, so the wait does not block later landings.
                    delay(2000)
                    // Counted only after the wait, so three landings that are each less than two
                    // seconds apart produce one request for 3; with nothing DONE, no request is
                    // made.
                    val count = starState.value.flyingCount.count {it == StarFlightState.DONE }
                    if (count <= 0) return@launch
                    val sendStarResponse =  sketchARApiKotlin.transferStarsToUser(userId,
                        count
                    )
                    starState.update {
                        // A failed transfer clears resultMessageName instead of keeping an older
                        // name; DONE entries are removed either way, so they are never sent twice.
                        it.copy(resultMessageName = if (sendStarResponse.error==null) userName else null,
                            flyingCount = it.flyingCount.apply {
                                retainAll { it != StarFlightState.DONE }
                            },
                            )
                    }

                }
                TimberLogger.logDebug("flyingcount ended", starState.value.flyingCount.size.toString())
            }
        }
    }

    /**
     * Returns at once, while vibration and sound start side by side on the IO dispatcher.
     */
    fun playBell() {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                val hapticFeedbackDeferred = async { ActivityHelper.vibrate(vibrator) }
                val soundDeferred = async {
                    // MediaPlayer.create returns null when the sound can't be prepared, and in
                    // that case the safe call skips playback.
                    starSound?.start()
                }
                hapticFeedbackDeferred.await()
                soundDeferred.await()
            }
        }
    }

    /**
     * Records the landing of a bought star: its entry becomes DONE and its share,
     * starsPerAnimation, is added to the balance. The bell rings and true is returned only once
     * every entry is DONE; an index outside the list throws.
     */
    fun markStarDone(starIndex: Int): Boolean {
        starState.update {
            val mutableStarList = it.flyingCount
            mutableStarList[starIndex] = StarFlightState.DONE
            it.copy(
                balanceCount = it.balanceCount + it.starsPerAnimation
            )
        }

        val allReadyStarsDone = starState.value.flyingCount.all { it == StarFlightState.DONE }
        if (allReadyStarsDone) {
            playBell()
        }
        return allReadyStarsDone
    }

    fun setStarCount(starCount: Int) {
        // Larger amounts are shown with more stars, each carrying a share of the total
        val divider = when {
            starCount >= 7000 -> 50
            starCount >= 2000 -> 40
            starCount >= 500 -> 30
            starCount >= 200 -> 20
            starCount >= 100 -> 15
            else -> starCount
        }


        // Example: 250 stars give divider 20, so each star carries 12 and the leftover 10 goes
        // straight to balanceCount; below 100 the divider equals the count, which gives 1 per star
        // and no leftover.
        starState.update {
            it.copy(
                flyId = starCount,
                starsPerAnimation = starCount / divider,
                balanceCount = it.balanceCount + starCount % divider
            )
        }
        coroutineScope.launch { StarBuyClickCoroutine(divider, this@StarsHelper).run() }
    }

    fun updateStarData(y: Int, x: Int) {
        // The first argument (callers pass the x) is the offset's x, the second its y.
        val coordinates = Bounds(0, 0, IntOffset(y, x))
        starState.update { it.copy(coordinates= coordinates) }
    }

    fun startFlyingStars(onNoBalance: () -> Unit ) {
        // A balance of zero or less means there is nothing to spend, so the caller's callback runs
        // and no animation starts.
        if (starState.value.balanceCount<=0) {
            onNoBalance()
            return
        }
        // Spent at the tap, so a second quick tap already sees the lowered balance.
        starState.update { it.copy(balanceCount = it.balanceCount - 1) }
        coroutineScope.launch { StarSpendClickCoroutine(this@StarsHelper).run() }
        TimberLogger.logDebug("flyingcount started", "cancel")
        // Cancelling the pending reset before launching a new one means only the reset from the
        // latest tap runs.
        jobToClosePopup?.cancel()
        jobToClosePopup = coroutineScope.launch { StarSpendResetCoroutine(this@StarsHelper).run() }

    }

    private var jobToClosePopup: Job? = null
}
