/*
 * Tracks a daily drawing streak that is persisted with Hawk. extendStreak records each drawing: it
 * moves the newest timestamp into the previous slot and clears the shown flag. show then asks
 * needToShowStreak whether the newest drawing is today and the one before it was yesterday or
 * absent. If so, show increments the stored day count and marks it shown. Both the constructor and
 * the streak check reset the count once a day is skipped.
 */
package gartevo.sketchar.hints.streak

import com.orhanobut.hawk.Hawk

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.view.L

open class StreakHelper {
    /**
     * Count of consecutive days, loaded from STREAK_DAY. Each path that changes it (show, the
     * reset in needToShowStreak, throwAwayStreaks) also writes it back, and the constructor's
     * reset stores 0.
     */
    var streakDay = 0
        private set
    private var tsLastDrawing = 0L
    private var isToday = false
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    val DAY_IN_MILLIS = 86400000L

    init {
        streakDay = Hawk.get<Int>(STREAK_DAY, 0)
        // Keeps the stored count only if the last drawing was today or yesterday, because shifting
        // yesterday by a day lands in today. Otherwise, or when no drawing is stored, the streak
        // starts over at 0.
        if (!isToday(getTsLastDrawing() + DAY_IN_MILLIS) && !isToday()) {
            streakDay = 0
            Hawk.put(STREAK_DAY, 0)
        }
    }

    private fun getCurrentWeekDay(): Int {
        // Whole days since the epoch in UTC, mapped to ISO weekday 1 (Monday) to 7 (Sunday).
        return LocalDate.ofEpochDay(currentTs() / 1000 / 60L / 60L / 24L).dayOfWeek.value
    }

    var startWeekDay: Int = 0
        get() = getStartDay(streakDay)
    var streakWeekDay: Int = 0
        get() = getStreakWeekDay(streakDay)
    /**
     * First weekday of the streak within the current week, clamped to Monday. On Wednesday (3), a
     * 2-day streak gives 2 and a 5-day streak gives 1.
     */
    private fun getStartDay(streakDays: Int): Int =
        if (getCurrentWeekDay() - streakDays >= 0)
            (getCurrentWeekDay() - streakDays) + 1
        else 1

    /**
     * Number of streak days that fall within this week. On Wednesday (3), a 2-day streak gives 2
     * and a 5-day streak gives 3.
     */
    private fun getStreakWeekDay(streakDays: Int): Int =
        if (getCurrentWeekDay() - streakDays >= 0)
            streakDays
        else getCurrentWeekDay()

    private fun getTsLastDrawing(): Long {
        // Read as Any and cast safely, so any stored value that is not a Long counts as no drawing
        // (0).
        val any = Hawk.get<Any>(STREAK_TIMESTAMP_NEW, 0L)
        return (any as? Long) ?: 0
    }

    fun extendStreak() {
        if (FBConfig.giftStreakPopup) {
            val calendar = Calendar.getInstance()
            calendar.time = Date(currentTs())

            val new = calendar.timeInMillis
            // The previous newest drawing becomes the last one, so the pair holds the two most
            // recent recorded drawings. Clearing the shown flag lets show count this drawing once.
            val nullable = Hawk.get<Long>(STREAK_TIMESTAMP_NEW, 0)
            Hawk.put(STREAK_TIMESTAMP_LAST, nullable)
            Hawk.put(STREAK_TIMESTAMP_NEW, new)
            Hawk.put(STREAK_SHOWED_AFTER_DRAWING, false)
        }
    }

    companion object {
        fun currentTs() = Date().time

        // True when time lies between the start of today and the start of tomorrow
        fun isToday(time: Long): Boolean {
            // 0 marks no drawing and is never today.
            if (time == 0L) return false
            val calendar = Calendar.getInstance()
            calendar.time = Date(time)
            val tsCurrentLeft = Calendar.getInstance()
            tsCurrentLeft.time = Date(currentTs())
            // The lower bound is the current moment with hour and minute zeroed, and the upper
            // bound is the same for 24 hours later. Both comparisons below are strict.
            tsCurrentLeft.set(Calendar.HOUR, 0)
            tsCurrentLeft.set(Calendar.HOUR_OF_DAY, 0)
            tsCurrentLeft.set(Calendar.MINUTE, 0)

            val tsCurrentRight = Calendar.getInstance()
            tsCurrentRight.time = Date(currentTs() + 86_400_000)
            tsCurrentRight.set(Calendar.HOUR, 0)
            tsCurrentRight.set(Calendar.HOUR_OF_DAY, 0)
            tsCurrentRight.set(Calendar.MINUTE, 0)

            L.d(
                "calendar check",
                "${calendar.timeInMillis} vs ${tsCurrentLeft.timeInMillis} vs ${tsCurrentRight.timeInMillis}"
            )
            return tsCurrentLeft.before(calendar) && tsCurrentRight.after(calendar)
        }
    }

    fun isToday(): Boolean {
        return isToday(getTsLastDrawing())
    }

    fun needToShowStreak(): Boolean {
        var newDrawingIsToday: Boolean

        val tsNew = Hawk.get<Long>(STREAK_TIMESTAMP_NEW, 0L)
        var tsOld = Hawk.get<Long>(STREAK_TIMESTAMP_LAST, 0L)
        newDrawingIsToday = isToday(tsNew)

        val oldDrawingisNotYesterday = !isToday(tsOld + DAY_IN_MILLIS)
        // For two drawings on the same day, old plus a day falls tomorrow, so the flag above is
        // true. The gap is under a day, though, so no reset happens.
        val moreThanDayPassedAfterOldDrawing = tsNew - tsOld > DAY_IN_MILLIS

        // A gap since the previous drawing (for example, old three days ago and new today) resets
        // the count and clears LAST. The check below then treats this drawing as a first drawing,
        // and the streak restarts.
        if (oldDrawingisNotYesterday && moreThanDayPassedAfterOldDrawing && tsOld != 0L && newDrawingIsToday) {
            L.d(
                "streakcheck",
                "to 0 oldDrawingisNotYesterday:$oldDrawingisNotYesterday and  moreThanDayPassedAfterOldDrawing:$moreThanDayPassedAfterOldDrawing" +
                        "newDrawingIsToday:$newDrawingIsToday"
            )
            Hawk.put(STREAK_DAY, 0)
            streakDay = 0
            Hawk.put(STREAK_TIMESTAMP_LAST, 0L)
            tsOld = 0L
        }
        val firebaseEnabled = FBConfig.giftStreakPopup
        val notShowedAfterDrawing = !Hawk.get<Boolean>(STREAK_SHOWED_AFTER_DRAWING, false)
        // A second drawing on the same day fails this, since its LAST is today rather than
        // yesterday.
        val oldDrawingIsYesterdayOrNever = isToday(tsOld + DAY_IN_MILLIS) || tsOld == 0L

        val to_show = firebaseEnabled
                && notShowedAfterDrawing
                && newDrawingIsToday
                && (oldDrawingIsYesterdayOrNever)


        L.d(
            "streakcheck",
            "flags:firebaseEnabled$firebaseEnabled" +
                    " notshowedAfterDrawing$notShowedAfterDrawing" +
                    " newDrawingIsToday:$newDrawingIsToday" +
                    " oldDrawingIsYesterdayOrNever:$oldDrawingIsYesterdayOrNever" +
                    " oldDrawingisNotYesterday:$oldDrawingisNotYesterday" +
                    " moreThanDayPassedAfterOldDrawing:$moreThanDayPassedAfterOldDrawing " +
                    ""
        )
        // Debug builds log which condition blocked showing the streak, along with both timestamps.
        if (BaseApplication.DEBUG) {
            val stringBuilder = StringBuilder()
            if (!firebaseEnabled) {
                stringBuilder.append("firebase in not enabled\n")
            }
            if (!notShowedAfterDrawing) {
                stringBuilder.append("streak already shown today\n")
            }
            if (!newDrawingIsToday) {
                stringBuilder.append("last drawing was not today or canvas was not touched   \n")
                val date = Date(tsNew)
                val date1 = Date(tsOld)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val todayDrawingDate = sdf.format(date)
                val lastDrawingDate = sdf.format(date1)
                stringBuilder.append("new  $todayDrawingDate\n")
                stringBuilder.append("last  $lastDrawingDate\n")
            }
            if (!oldDrawingIsYesterdayOrNever) {
                stringBuilder.append("the drawing before last is not yesterday (or never)\n")
                val date = Date(tsNew)
                val date1 = Date(tsOld)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val todayDrawingDate = sdf.format(date)
                val lastDrawingDate = sdf.format(date1)
                stringBuilder.append("new  $todayDrawingDate\n")
                stringBuilder.append("last  $lastDrawingDate\n")
            }
            L.d(
                "streakcheck",
                stringBuilder.toString()
            )
        }
        return to_show && streakDay >= 0
    }


    fun setToday(isToday: Boolean) {
        this.isToday = isToday
    }

    fun show() {
        // Increments only when the check passes. The shown flag then blocks a second increment
        // until extendStreak records another drawing.
        if (needToShowStreak()) {
            streakDay++
            Hawk.put(STREAK_DAY, streakDay)
            Hawk.put(STREAK_SHOWED_AFTER_DRAWING, true)
        }
    }

    /**
     * Clears the count and both timestamps but leaves the shown flag as it is.
     */
    fun throwAwayStreaks() {
        Hawk.put(STREAK_DAY, 0)
        Hawk.put(STREAK_TIMESTAMP_NEW, 0L)
        Hawk.put(STREAK_TIMESTAMP_LAST, 0L)
        streakDay = 0
    }

}
