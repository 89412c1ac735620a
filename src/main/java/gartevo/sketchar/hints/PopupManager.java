/*
 * Chooses at most one popup to show when a screen is created, and keeps the stored counters and
 * flags behind that choice. popupOnCreate walks a fixed priority list and returns the first
 * matching POPUP_ code. It reads flags from Hawk and from the default shared preferences, and
 * clears one-shot flags when it returns them. The rating and what's-wrong screens are limited by
 * lists of past show times kept in Hawk, and their checks record the current time whenever they
 * allow a show.
 */
package gartevo.sketchar.hints;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.orhanobut.hawk.Hawk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import gartevo.sketchar.ZeroActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.view.L;

public class PopupManager {

    /**
     * Filled by the injection in the constructor, which must finish before popupOnCreate runs,
     * since that method calls it once the first two branches do not match.
     */
    @Inject StreakHelper streakHelper;

    /**
     * Result codes; POPUP_NONE means no popup, and popupOnCreate returns only some of these codes.
     */
    public static final int POPUP_NONE = -1;
    public static final int POPUP_RATEUS = 0;
    public static final int POPUP_FREELESSON = 1;
    public static final int POPUP_NEWS = 2;
    public static final int POPUP_PAY_OFFER = 3;
    public static final int POPUP_PAY = 4;
    public static final int POPUP_PAY_LIMITED_OFFER = 12;
    public static final int POPUP_DRAW_RESULT = 6;
    public static final int POPUP_RATING_SCREEN = 7;
    public static final int POPUP_WHATSWRONG_SCREEN = 8;
    public static final int POPUP_SUGGESTED_CONGRATS = 9;
    public static final int POPUP_STREAK = 10;



    public static final String EXTRA_SHOULD_SHOW_RATE = "extra_should_show_rate";
    public static final String EXTRA_SHOW_COUNT = "show_count";
    public static final String EXTRA_RATING_SHOWED_TS = "EXTRA_RATING_SHOWED_TS";
    public static final String EXTRA_LAUNCH_VIDEO_HINT = "launch_video_hint_count";

    /**
     * Rating screen limits, with times in seconds: at most RATING_POPUP_COUNT_1 shows in the last
     * 86400 s (one day), and no show in the last 10800 s (three hours).
     */
    public static final int RATING_POPUP_COUNT_1 = 3;
    public static final int RATING_POPUP_COUNT_2 = 1;
    public static final int RATING_POPUP_TIME_1 = 24 * 60 * 60;
    public static final int RATING_POPUP_TIME_2 = 3 * 60 * 60;

    /**
     * What's-wrong limits work the same way; the windows are 604800 s and 86400 s, or 600 s and
     * 120 s in debug builds.
     */
    public static final int WRONG_POPUP_COUNT_1 = 3;
    public static final int WRONG_POPUP_COUNT_2 = 1;
    public static final int WRONG_POPUP_TIME_1 = BaseApplication.DEBUG ? 60 * 10 : 60 * 60 * 24 * 7;
    public static final int WRONG_POPUP_TIME_2 = BaseApplication.DEBUG ? 60 * 2 : 60 * 60 * 24;



    int popupCount = 0;
    Context context;
    /**
     * One-shot flag: the next popupOnCreate returns POPUP_FREELESSON and resets it.
     */
    private boolean popupFromPushMessage;


    public PopupManager(Context context) {
        this.context = context;
        BaseApplication.appComponent.inject(this);
    }

    /**
     * True when the install time is before now minus one day, so an install 30 h ago gives true
     * and one 20 h ago gives false; false if the package lookup throws.
     */
    private boolean isDayPassedAfterInstall() {
        boolean isPassed = false;

        try {
            Context appCtx = context;

            long firstInstallTime = appCtx.getPackageManager()
                    .getPackageInfo(appCtx.getPackageName(), 0).firstInstallTime;

            Calendar calendarInstallationDate = Calendar.getInstance();
            calendarInstallationDate.setTimeInMillis(firstInstallTime);

            Calendar minusOneDay = Calendar.getInstance();
            minusOneDay.add(Calendar.DAY_OF_YEAR, -1);

            isPassed = minusOneDay.after(calendarInstallationDate);
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isPassed;
    }

    /**
     * Checks whether the rating screen may show and records the show. It returns false once
     * RATING_POPUP_COUNT_1 stored times fall within the last day, or once any time falls within
     * the last three hours, and then leaves the list unchanged. Otherwise it appends now and
     * returns true. Example: shows 20 h and 10 h ago give a day count of 2 and none within three
     * hours, so the result is true.
     */
    public static boolean notEnoughRatingsShowed() {
        // popupOnCreate calls this only while the flag exists, so deleting it here uses the flag
        // up on its first check, whether or not the screen then shows.
        Hawk.delete("extra_rating_after_draw");
        if (Hawk.contains("extra_rating_screen_showed_list")) {
            ArrayList<Long> showedDates = Hawk.get("extra_rating_screen_showed_list");
            L.d("notEnoughRatingsShowed", "showedDates size:" + showedDates.size());

            Calendar calendarToCheck1 = Calendar.getInstance();
            calendarToCheck1.add(Calendar.SECOND, -1 * RATING_POPUP_TIME_1);

            Calendar calendarToCheck2 = Calendar.getInstance();
            calendarToCheck2.add(Calendar.SECOND, -1 * RATING_POPUP_TIME_2);

            DateFormat formatter1 = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a");
            L.d("notEnoughRatingsShowed", "dateTime1Ago:" + formatter1.format(calendarToCheck1.getTime()));
            L.d("notEnoughRatingsShowed", "dateTime2Ago:" + formatter1.format(calendarToCheck2.getTime()));

            int timeCount1 = 0;

            // Both checks run per entry in stored order, so a recent entry can end the scan before
            // the day count reaches its limit.
            for (Long showedDate : showedDates) {
                Calendar calendarChecking = Calendar.getInstance();
                calendarChecking.setTimeInMillis(showedDate);
                L.d("notEnoughRatingsShowed", "checking:" + formatter1.format(calendarChecking.getTime()));

                L.d("notEnoughRatingsShowed", "checking time1:" + timeCount1);
                if (calendarChecking.after(calendarToCheck1)) {
                    timeCount1++;
                    L.d("notEnoughRatingsShowed", "update time1:" + timeCount1);
                    if (timeCount1 >= RATING_POPUP_COUNT_1) { L.d("notEnoughRatingsShowed", "return1 false!");  return false; }
                }

                L.d("notEnoughRatingsShowed", "checking time2:" + timeCount1);
                if (calendarChecking.after(calendarToCheck2)) {
                    L.d("notEnoughRatingsShowed", "update time2:" + timeCount1);
                    L.d("notEnoughRatingsShowed", "return2 false!");
                    return false;
                }
            }

            L.d("notEnoughRatingsShowed", "return true!");
            showedDates.add(System.currentTimeMillis());
            Hawk.put("extra_rating_screen_showed_list", showedDates);
            return true;
        } else {
            // No list means no earlier show, so the list starts with now and the show is allowed.
            ArrayList<Long> showedDates = new ArrayList<Long>();
            showedDates.add(System.currentTimeMillis());
            Hawk.put("extra_rating_screen_showed_list", showedDates);
            L.d("notEnoughRatingsShowed", "return fresh true!");
            return true;
        }
    }

    /**
     * The same check and recording as notEnoughRatingsShowed, over the what's-wrong list with the
     * WRONG_POPUP limits, but it deletes no flag.
     */
    private boolean notEnoughWhatsWrongsShowed() {
        if (Hawk.contains("extra_whats_wrong_showed_list")) {
            ArrayList<Long> showedDates = Hawk.get("extra_whats_wrong_showed_list");
            L.d("notEnoughRatingsShowed", "showedDates size:" + showedDates.size());

            Calendar calendarToCheck1 = Calendar.getInstance();
            calendarToCheck1.add(Calendar.SECOND, -1 * WRONG_POPUP_TIME_1);

            Calendar calendarToCheck2 = Calendar.getInstance();
            calendarToCheck2.add(Calendar.SECOND, -1 * WRONG_POPUP_TIME_2);

            DateFormat formatter1 = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a");
            L.d("notEnoughRatingsShowed", "dateTime1Ago:" + formatter1.format(calendarToCheck1.getTime()));
            L.d("notEnoughRatingsShowed", "dateTime2Ago:" + formatter1.format(calendarToCheck2.getTime()));

            int timeCount1 = 0;

            for (Long showedDate : showedDates) {
                Calendar calendarChecking = Calendar.getInstance();
                calendarChecking.setTimeInMillis(showedDate);
                L.d("notEnoughRatingsShowed", "checking:" + formatter1.format(calendarChecking.getTime()));

                L.d("notEnoughRatingsShowed", "checking time1:" + timeCount1);
                if (calendarChecking.after(calendarToCheck1)) {
                    timeCount1++;
                    L.d("notEnoughRatingsShowed", "update time1:" + timeCount1);
                    if (timeCount1 >= WRONG_POPUP_COUNT_1) { L.d("notEnoughRatingsShowed", "return1 false!");  return false; }
                }

                L.d("notEnoughRatingsShowed", "checking time2:" + timeCount1);
                if (calendarChecking.after(calendarToCheck2)) {
                    L.d("notEnoughRatingsShowed", "update time2:" + timeCount1);
                    L.d("notEnoughRatingsShowed", "return2 false!");
                    return false;
                }
            }

            L.d("notEnoughRatingsShowed", "return true!");
            showedDates.add(System.currentTimeMillis());
            Hawk.put("extra_whats_wrong_showed_list", showedDates);
            return true;
        } else {
            ArrayList<Long> showedDates = new ArrayList<Long>();
            showedDates.add(System.currentTimeMillis());
            Hawk.put("extra_whats_wrong_showed_list", showedDates);
            L.d("notEnoughRatingsShowed", "return fresh true!");
            return true;
        }
    }

    /**
     * Checks in order: push flag, stored media file with database rows, streak, rating screen,
     * what's-wrong, suggested congrats, rate-us flag, unseen news. The first match wins, so later
     * checks and their side effects are skipped.
     */
    public int popupOnCreate(Intent intent) {
        popupCount++;

        Cursor cursorVideoHint = null;
        int resultType = POPUP_NONE;

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);

        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);

        int shouldShowRate = sPref.getInt(EXTRA_LAUNCH_VIDEO_HINT , 0);
        int showCount = sPref.getInt(EXTRA_SHOW_COUNT , 0);
        // Adds one to the stored show count on each call; apply writes it asynchronously.
        if (showCount >= 0) {
            shouldShowRate = showCount + 1;
            sPref.edit().putInt(EXTRA_SHOW_COUNT , shouldShowRate).apply();
        }

        // The key is never removed here, so POPUP_DRAW_RESULT comes back on each call while the
        // database still has rows for that file.
        if (Hawk.contains("extra_popup_filename")) {
            String fileName = Hawk.get("extra_popup_filename");
            cursorVideoHint = SketchARDatabaseHelper.getInstanceToRead(context).getMedia(fileName);
        }
        boolean hasVideoHint = cursorVideoHint != null && cursorVideoHint.getCount() > 0;
        // The cursor is closed before any branch returns.
        if (cursorVideoHint != null) {
            cursorVideoHint.close();
        }


        if (popupFromPushMessage) {
            popupFromPushMessage = false;
            return POPUP_FREELESSON;
        } else if (hasVideoHint) {
            return POPUP_DRAW_RESULT;
        }
        else if (streakHelper.needToShowStreak()) {
            // On streak day 1 this only sets the rate-us flag; a later call that reaches the
            // rate-us branch returns it.
            if (streakHelper.getStreakDay() == 1) {
                Hawk.put(EXTRA_SHOULD_SHOW_RATE, true);
            }
            return POPUP_STREAK; //STREAK
        } else if ( Hawk.contains("extra_rating_after_draw") && notEnoughRatingsShowed()) { //RATES SCREEN
            return POPUP_RATING_SCREEN; //RATES SCREEN
        } else if (Hawk.contains("extra_whats_wrong") && Hawk.<Boolean>get("extra_whats_wrong") && notEnoughWhatsWrongsShowed()) { //WHATS WRONG SCREEN
            Hawk.put("extra_whats_wrong", false);
            return POPUP_WHATSWRONG_SCREEN; //WHATS WRONG SCREEN
        }
        else if (Hawk.contains("extra_should_show_suggested_congrats") && Hawk.<Boolean>get("extra_should_show_suggested_congrats")) { //Suggested congrats popup
            Hawk.put("extra_should_show_suggested_congrats", false);
            return POPUP_SUGGESTED_CONGRATS; //Suggested congrats popup
        } else if (Hawk.get(EXTRA_SHOULD_SHOW_RATE, false)) {
            Hawk.put(EXTRA_SHOULD_SHOW_RATE, false);
            return POPUP_RATEUS; //RATE
        } else if (ZeroActivity.newsToShow != null && ZeroActivity.newsToShow.getData() != null) { //News
            Set<String> ids = PreferenceManager.getDefaultSharedPreferences(context)
                    .getStringSet("showed_news_list", null);
            String id = String.valueOf(ZeroActivity.newsToShow.getData().getId());
            if (ids == null || !ids.contains(id)) {
                return POPUP_NEWS;
            }
            return resultType;
        }

        return resultType;
    }


}
