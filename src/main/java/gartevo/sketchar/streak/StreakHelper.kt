/*
 * Tracks a daily drawing streak stored in Hawk under StreakKeys, and publishes the day count and
 * whether the newest drawing timestamp falls today through a StateFlow. shiftTimestamps records a
 * drawing: it moves the newest timestamp into the "last" slot, stores now, and clears the
 * shown-after-drawing flag. incrementStreak then asks shouldShowStreak, which may reset the stored
 * streak when the two drawings are too far apart, and bumps the count at most once per recorded
 * drawing. The mutators finish with updateState, which reads Hawk back and emits on the main
 * dispatcher, so streakState.value can lag just after a write.
 */
package gartevo.sketchar.streak

import com.orhanobut.hawk.Hawk
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState

open class StreakHelper {
    /**
     * Twenty-four hours in milliseconds (86,400,000); the L suffix makes the product a Long.
     */
    private val DAY_IN_MILLIS = 1000 * 60 * 60 * 24L

    /**
     * Placeholder state (count 0, inactive) that holds until the first launched emission from
     * updateState runs.
     */
    private val _streakState = MutableStateFlow(
        StreakState(
            streakDayCount = 0, todayisActive = false
        )
    )
    val streakState: StateFlow<StreakState> = _streakState.asStateFlow()

    private var tsLastDrawing: Long = 0L

    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        updateState()
        // Reading as Any with a safe cast turns a missing or non-Long stored value into 0L instead
        // of throwing.
        val currentDrawing = Hawk.get<Any>(StreakKeys.getTimestampNewKey(), 0L) as? Long ?: 0L
        // Shifting by a day makes a drawing from yesterday land in today; for example, yesterday
        // 20:00 becomes today 20:00, so isToday is true and the streak survives.
        val lastDrawing = currentDrawing + (1000 * 60 * 60 * 24)

        // Reset the streak unless the latest drawing was yesterday or today is already active
        if (!isToday(lastDrawing) && !isToday(currentDrawing)) {
            // A stored 0 (no drawing recorded) also lands here, since isToday rejects 0 and 0 plus
            // a day is a date in 1970.
            Hawk.put(StreakKeys.getStreakDayKey(), 0)
            updateState()
        }
    }

    /**
     * This does nothing while giftStreakPopup is off. A second call on the same day moves today's
     * earlier timestamp into the last slot, so shouldShowStreak's yesterday test fails and no
     * second popup follows.
     */
    fun shiftTimestamps() {
        if (FBConfig.giftStreakPopup) {
            val cal = Calendar.getInstance()
            cal.time = Date(Date().time)
            val currentDrawing = cal.getTimeInMillis()
            val lastDrawing = Hawk.get<Long>(StreakKeys.getTimestampNewKey(),0)!!
            Hawk.put(StreakKeys.getTimestampLastKey(), lastDrawing)
            Hawk.put(StreakKeys.getTimestampNewKey(), currentDrawing)
            Hawk.put(StreakKeys.getShowedAfterDrawingKey(), false)
            updateState()
        }
    }

    /**
     * Works from today's ISO weekday (1 Monday to 7 Sunday): on Wednesday (3) with count 2 it
     * returns 3 - 2 + 1 = 2; with count 5 the difference is negative, so it returns 1.
     */
    fun getStreakCount(): Int {
        val streakDay = _streakState.value.streakDayCount
        return if (getDayOfWeek() - streakDay < 0) 1
        else getDayOfWeek() - streakDay + 1
    }

    /**
     * Caps the count at today's weekday number: count 5 on Wednesday gives 3, count 2 gives 2.
     */
    fun getDisplayedStreak(): Int {
        val streakDay = _streakState.value.streakDayCount
        return if (getDayOfWeek() - streakDay < 0) getDayOfWeek()
        else streakDay
    }

    /**
     * Not a pure check: it can clear the stored count and previous timestamp before deciding.
     */
    fun shouldShowStreak(): Boolean {
        val defaultValue = 0L
        val newDrawing = Hawk.get<Long>(StreakKeys.getTimestampNewKey(),defaultValue)!!
        var oldDrawing = Hawk.get<Long>(StreakKeys.getTimestampLastKey(),defaultValue)!!
        val newDrawingIsToday = isToday(newDrawing)
        // True only when the previous drawing was yesterday; a stored 0 gives a 1970 date, so this
        // is false for it.
        var oldDrawingIsYesterdayOrNever = isToday(oldDrawing + DAY_IN_MILLIS)
        val oldDrawingisNotYesterday = !oldDrawingIsYesterdayOrNever
        val moreThanDayPassedAfterOldDrawing = newDrawing - oldDrawing > DAY_IN_MILLIS

        // Resets when a previous drawing exists, was not yesterday, lies over 24 hours before the
        // new one, and the new one is today. Example: previous Monday 10:00, new Thursday 09:00,
        // gap about 71 hours, so the count is zeroed. No updateState follows, so the published
        // count stays stale.
        if(oldDrawingisNotYesterday && moreThanDayPassedAfterOldDrawing && oldDrawing != defaultValue && newDrawingIsToday) {
            TimberLogger.logDebug("streakcheck","to 0 oldDrawingisNotYesterday:$oldDrawingisNotYesterday and  moreThanDayPassedAfterOldDrawing:$moreThanDayPassedAfterOldDrawing" +
                    "newDrawingIsToday:$newDrawingIsToday")
            Hawk.put(StreakKeys.getStreakDayKey(), 0)
            Hawk.put(StreakKeys.getTimestampLastKey(), defaultValue)
            // With the previous drawing treated as never, firstDrawingEver below turns true, so
            // the popup can still show and incrementStreak restarts the count at 1.
            oldDrawing = defaultValue
        }

        val firebaseEnabled = FBConfig.giftStreakPopup
        // incrementStreak sets this flag and shiftTimestamps clears it, which limits the popup to
        // once per recorded drawing.
        val notshowedAfterDrawing = !Hawk.get<Boolean>(StreakKeys.getShowedAfterDrawingKey(),false)!!
        // Recomputed because oldDrawing may have just been reset to 0.
        val oldDrawingIsYesterday = isToday(oldDrawing + DAY_IN_MILLIS)
        val firstDrawingEver = oldDrawing == defaultValue
        oldDrawingIsYesterdayOrNever = oldDrawingIsYesterday || firstDrawingEver
                TimberLogger.logDebug("streakcheck",
                    "flags:firebaseEnabled" +
                            "$firebaseEnabled notshowedAfterDrawing" +
                            "$notshowedAfterDrawing newDrawingIsToday:" +
                            "$newDrawingIsToday oldDrawingIsYesterdayOrNever:" +
                            "$oldDrawingIsYesterdayOrNever oldDrawingisNotYesterday:" +
                            "$oldDrawingisNotYesterday moreThanDayPassedAfterOldDrawing:" +
                            "$moreThanDayPassedAfterOldDrawing " +
                            "")
        // Debug-only explanation of which condition blocked the popup; the return value does not
        // depend on it.
        if (BaseApplication.DEBUG) {
            val sb = StringBuilder()
            if (!firebaseEnabled) sb.append("firebase in not enabled\n")
            if (!notshowedAfterDrawing) sb.append("streak already shown today\n")
            if (!newDrawingIsToday) {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                sb.append("last drawing was not today or canvas was not touched   \nnew  ${format.format(Date(newDrawing))}\nlast  ${format.format(Date(oldDrawing))}\n")
            }
            if (!oldDrawingIsYesterdayOrNever) {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                sb.append("the drawing before last is not yesterday (or never)\nnew  ${format.format(Date(newDrawing))}\nlast  ${format.format(Date(oldDrawing))}\n")
            }
            TimberLogger.logDebug("streakcheck", sb.toString())
        }

        val res = firebaseEnabled && notshowedAfterDrawing && newDrawingIsToday
        val res2 = res && oldDrawingIsYesterdayOrNever
        // The count test reads the published StateFlow, not Hawk.
        return res2 && _streakState.value.streakDayCount >= 0
    }

    /**
     * The count is read from Hawk, so after a reset inside shouldShowStreak it goes 0 to 1 even if
     * the flow still shows the old value.
     */
    fun incrementStreak() {
        if (shouldShowStreak()) {
            val currentDay = Hawk.get(StreakKeys.getStreakDayKey(), 0)
            val newDay = currentDay + 1
            Hawk.put(StreakKeys.getStreakDayKey(), newDay)
            Hawk.put(StreakKeys.getShowedAfterDrawingKey(), true)
            updateState()
        }
    }

    /**
     * The shown-after-drawing flag is left as it is.
     */
    fun resetStreak() {
        Hawk.put(StreakKeys.getStreakDayKey(), 0)
        Hawk.put(StreakKeys.getTimestampNewKey(), 0L)
        Hawk.put(StreakKeys.getTimestampLastKey(), 0L)
        updateState()
    }

    fun updateState() {
        val streakDay = Hawk.get(StreakKeys.getStreakDayKey(), 0)
        val isToday = isToday(Hawk.get<Any>(StreakKeys.getTimestampNewKey(), 0L) as? Long ?: 0L)
        // Dispatchers.Main posts the launch rather than running it inline, so a read of
        // streakState.value straight after this call can still see the previous state.
        scope.launch { _streakState.emit(StreakState(streakDay, isToday)) }
    }

    companion object {
        // Whether the timestamp lies between the start of today and the start of tomorrow
        fun isToday(timeToCheck: Long): Boolean {
            // Zero marks "no drawing recorded" and is never today.
            if (timeToCheck == 0L) return false
            val instance1 = Calendar.getInstance()
            instance1.time = Date(timeToCheck)

            val instance2 = Calendar.getInstance()
            instance2.time = Date(Date().time)
            // Setting both HOUR and HOUR_OF_DAY to 0 truncates to local midnight, the start of
            // today.
            instance2.set(Calendar.HOUR, 0)
            instance2.set(Calendar.HOUR_OF_DAY, 0)
            instance2.set(Calendar.MINUTE, 0)
            instance2.set(Calendar.SECOND, 0)
            instance2.set(Calendar.MILLISECOND, 0)

            val instance3 = Calendar.getInstance()
            // Now plus 24 hours, then truncated the same way, gives the start of tomorrow.
            instance3.time = Date(Date().time + 24 * 60 * 60 * 1000)
            instance3.set(Calendar.HOUR, 0)
            instance3.set(Calendar.HOUR_OF_DAY, 0)
            instance3.set(Calendar.MINUTE, 0)
            instance3.set(Calendar.SECOND, 0)
            instance3.set(Calendar.MILLISECOND, 0)

            TimberLogger.logDebug("calendar check","${instance1.timeInMillis} vs ${instance2.timeInMillis} vs ${instance3.timeInMillis}")
            // Both comparisons are strict, so a timestamp exactly at today's midnight returns
            // false.
            return (instance2.before(instance1) && instance3.after(instance1))
        }

        fun getDayOfWeek(): Int {
            // Integer division by whole days counts days since the epoch in UTC, so the weekday
            // follows UTC rather than the device time zone near midnight.
            val now = Date().time / 1000 / 60 / 60 / 24
            val dayOfWeek = java.time.LocalDate.ofEpochDay(now).dayOfWeek.value
            return dayOfWeek
        }
    }

}
