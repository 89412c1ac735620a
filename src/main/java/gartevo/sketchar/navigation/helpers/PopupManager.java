/*
 * Chooses which popup the hub shows, with state kept in Hawk and default shared preferences.
 * selectPopup tries sources in priority order: a push flag, a pending draw result, the streak, a
 * throttled rating screen, then a throttled what's-wrong screen, suggested congrats, rate-us, and
 * unseen news. Both throttles store a list of show timestamps. They refuse when too many shows
 * fall inside a long window, or any show falls inside a short one. On success they append the
 * current time. The constructor's component injection must supply streakHelper before selectPopup
 * reaches the streak check.
 */
package gartevo.sketchar.navigation.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

import gartevo.sketchar.ZeroActivity;
import gartevo.sketchar.account.compose.ComposeHelpers;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.base.TimberLogger;
import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState;
import gartevo.sketchar.streak.StreakHelper;

public class PopupManager
{
    /**
     * When true, the next selectPopup returns POPUP_FREELESSON and resets this flag, so the push
     * popup fires once.
     */
    private boolean popupFromPushMessage;
    public static final String EXTRA_SHOW_COUNT = "show_count";
    public static final String EXTRA_LAUNCH_VIDEO_HINT = "launch_video_hint_count";
    public static final String EXTRA_SHOULD_SHOW_RATE = "extra_should_show_rate";
    public static final int POPUP_RATEUS = 0;
    public static final int POPUP_FREELESSON = 1;
    public static final int POPUP_NEWS = 2;
    public static final int POPUP_PAY_OFFER = 3;
    public static final int POPUP_PAY = 4;
    public static final int POPUP_DRAW_RESULT = 6;
    public static final int POPUP_PAY_LIMITED_OFFER = 12;
    public static final int POPUP_NONE = -1;
    public static final int POPUP_STREAK = 10;
    public static final String EXTRA_RATING_SHOWED_TS = "EXTRA_RATING_SHOWED_TS";
    /**
     * Reaching this many rating shows within RATING_POPUP_TIME_1 blocks the rating screen.
     */
    public static final int RATING_POPUP_COUNT_1 = 3;
    /**
     * Seconds, subtracted with Calendar.SECOND: 604800 s is 7 days, and 10 * 60 is 10 minutes in
     * debug builds.
     */
    public static final int WRONG_POPUP_TIME_1 = BaseApplication.DEBUG ? 10 * 60 : 604800;
    /**
     * Seconds: 86400 s is 1 day, and 2 * 60 is 2 minutes in debug builds. Any what's-wrong show
     * inside this window blocks another.
     */
    public static final int WRONG_POPUP_TIME_2 = BaseApplication.DEBUG ? 2 * 60: 86400;
    /**
     * Reaching this many what's-wrong shows within WRONG_POPUP_TIME_1 blocks the screen.
     */
    public static final int WRONG_POPUP_COUNT_1 = 3;
    public static final int WRONG_POPUP_COUNT_2 = 1;

    public static final int RATING_POPUP_COUNT_2 = 1;
    /**
     * 86400 s is a 24-hour window for counting rating shows.
     */
    public static final int RATING_POPUP_TIME_1 = 86400;
    /**
     * 10800 s is a 3-hour window; any rating show inside it blocks another.
     */
    public static final int RATING_POPUP_TIME_2 = 10800;
    public static final int POPUP_SUGGESTED_CONGRATS = 9;
    Context context;
    /**
     * Counts selectPopup calls on this instance.
     */
    int popupCount=0;
    StreakHelper streakHelper;
    public static final int POPUP_RATING_SCREEN = 7;
    public static final int POPUP_WHATSWRONG_SCREEN = 8;

    /**
     * Consumes the rating-after-draw flag on every call, whatever the result. It then applies the
     * rating throttle, recording the current time whenever it returns true.
     */
    public static boolean canShowRatingPopup() {
        Hawk.delete("extra_rating_after_draw");

        String wrongTimestampKey = "extra_rating_screen_showed_list";
        if (Hawk.contains(wrongTimestampKey)) {
            // Each entry is epoch milliseconds. The list is changed in memory and written back
            // only on success.
            ArrayList<Long> showedDates = Hawk.get(wrongTimestampKey);
            TimberLogger.logDebug("notEnoughRatingsShowed", "showedDates" + " size:" + showedDates.size());

            // Both cutoffs are "now minus window", so checkedTime.after(cutoff) means the show
            // happened inside that window.
            Calendar dateTime1Ago = Calendar.getInstance();
            dateTime1Ago.add(Calendar.SECOND, -RATING_POPUP_TIME_1);
            Calendar dateTime2Ago = Calendar.getInstance();
            dateTime2Ago.add(Calendar.SECOND, -RATING_POPUP_TIME_2);

            // Used only to format debug log text; it does not affect the decision.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a");

            TimberLogger.logDebug("notEnoughRatingsShowed", "dateTime1Ago:" + sdf.format(dateTime1Ago.getTime()));
            TimberLogger.logDebug("notEnoughRatingsShowed", "dateTime2Ago:" + sdf.format(dateTime2Ago.getTime()));

            int time1 = 0;
            // Example: shows at 20 h and 10 h ago give a count of 2 and none within 3 h, so the
            // loop ends and returns true. Adding a show 5 h ago brings the 24-hour count to 3, so
            // it returns false. A single show 2 h ago returns false through the 3-hour check.
            for (Long time : showedDates)
            {
                Calendar checkedTime = Calendar.getInstance();
                checkedTime.setTimeInMillis(time);

                TimberLogger.logDebug("notEnoughRatingsShowed", "checking:" + sdf.format(checkedTime.getTime()));
                TimberLogger.logDebug("notEnoughRatingsShowed", "checking time1:" + time1);
                if (checkedTime.after(dateTime1Ago)) {
                    ComposeHelpers.logCountedMessage(++time1, "update time1:", "notEnoughRatingsShowed");
                    if (time1 >= RATING_POPUP_COUNT_1) {
                        TimberLogger.logDebug("notEnoughRatingsShowed", "return1 false!");
                        return false;
                    }
                }
                TimberLogger.logDebug("notEnoughRatingsShowed", "checking time2:" + time1);
                boolean b = checkedTime.after(dateTime2Ago);
                if (b) {
                    TimberLogger.logDebug("notEnoughRatingsShowed", "update time2:" + time1);
                    TimberLogger.logDebug("notEnoughRatingsShowed", "return2 false!");
                    return false;
                }
            }
            TimberLogger.logDebug("notEnoughRatingsShowed", "return true!");

            // Old entries are never removed; they just fall outside both windows.
            showedDates.add(System.currentTimeMillis());
            Hawk.put(wrongTimestampKey, showedDates);
            return true;
        } else {
            // First call ever: starts the list with this show and allows the popup.
            ArrayList<Long> showedDates = new ArrayList<>();
            showedDates.add(System.currentTimeMillis());
            Hawk.put(wrongTimestampKey, showedDates);
            TimberLogger.logDebug("notEnoughRatingsShowed", "return fresh true!");
            return true;
        }
    }


    /**
     * Needs BaseApplication.appComponent to exist already. streakHelper is only assigned from
     * outside this class, as PopupManagerFactory.injectStreakHelper does.
     */
    public PopupManager(Context context)
    {
        this.context = context;
        BaseApplication.appComponent.inject(this);
    }

    public int selectPopup()
    {
        this.popupCount++;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.US);
        SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(context);

        int launch_video_hint = sharedPreferences1.getInt("launch_video_hint_count", 0);

        int openCount = sharedPreferences1.getInt("show_count", 0);
        // A negative stored count is never incremented, so it stays at its value.
        if(openCount >= 0) {
            sharedPreferences1.edit().putInt("show_count", openCount + 1).apply();
        }

        int popupId = POPUP_NONE;
        String mediaId;

        if(Hawk.contains("extra_popup_filename")) {
            mediaId = Hawk.get("extra_popup_filename");
            DatabaseHelper.getReadInstance(context).getMediasByFilename(mediaId).close();
        }

        //from last push notification
        if(popupFromPushMessage) {
            // Reset before choosing, so the push popup is shown once per flag.
            popupFromPushMessage = false;
            popupId = POPUP_FREELESSON;
        } else
            if(Hawk.contains("extra_popup_filename") || Hawk.contains("error_text")) {
                // Chosen while either key exists; this method does not remove them, so it repeats
                // until other code does.
                popupId = POPUP_DRAW_RESULT;
            } else if (streakHelper.shouldShowStreak()) {
                StreakState streakState = streakHelper.getStreakState().getValue();

                // A first-day streak queues rate-us. That popup can only come from a later call,
                // because this call returns POPUP_STREAK.
                if (streakState.getStreakDayCount() == 1) Hawk.put(EXTRA_SHOULD_SHOW_RATE, true);
                popupId = POPUP_STREAK;
            } else if (Hawk.contains("extra_rating_after_draw")
                    && canShowRatingPopup()) {
                popupId = POPUP_RATING_SCREEN;
            }  else {
                // Branches here return directly instead of setting popupId, so any branch that
                // returns nothing falls through to POPUP_NONE.
                String wrongTimestampKey = "extra_whats_wrong_showed_list";
                Boolean shouldShowWhatsWrong = false;
                if (Hawk.contains("extra_whats_wrong")) {
                    shouldShowWhatsWrong = Hawk.get("extra_whats_wrong");
                }

                // shown too often recently: skip this screen and check the next popups
                whatsWrongCheck:
                if (shouldShowWhatsWrong) {
                    // Same throttle as canShowRatingPopup, with a 7-day count limit of 3 and a
                    // 1-day block. Example: shows 2 and 4 days ago give a count of 2 and none
                    // inside 1 day, so the screen is shown.
                    if (Hawk.contains(wrongTimestampKey)) {
                        ArrayList<Long> showedDates = Hawk.get(wrongTimestampKey);
                        TimberLogger.logDebug("notEnoughRatingsShowed", "showedDates" + " size:" + showedDates.size());

                        Calendar dateTime1Ago = Calendar.getInstance();
                        dateTime1Ago.add(Calendar.SECOND, -WRONG_POPUP_TIME_1);
                        Calendar dateTime2Ago = Calendar.getInstance();
                        dateTime2Ago.add(Calendar.SECOND, -WRONG_POPUP_TIME_2);

                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a");

                        TimberLogger.logDebug("notEnoughRatingsShowed", "dateTime1Ago:" + sdf.format(dateTime1Ago.getTime()));
                        TimberLogger.logDebug("notEnoughRatingsShowed", "dateTime2Ago:" + sdf.format(dateTime2Ago.getTime()));

                        int time1 = 0;
                        for (Long time : showedDates)
                        {
                            Calendar checkedTime = Calendar.getInstance();
                            checkedTime.setTimeInMillis(time);

                            TimberLogger.logDebug("notEnoughRatingsShowed", "checking:" + sdf.format(checkedTime.getTime()));
                            TimberLogger.logDebug("notEnoughRatingsShowed", "checking time1:" + time1);
                            if (checkedTime.after(dateTime1Ago)) {
                                ComposeHelpers.logCountedMessage(++time1, "update time1:", "notEnoughRatingsShowed");
                                if (time1 >= WRONG_POPUP_COUNT_1) {
                                    TimberLogger.logDebug("notEnoughRatingsShowed", "return1 false!");
                                    break whatsWrongCheck;
                                }
                            }
                            TimberLogger.logDebug("notEnoughRatingsShowed", "checking time2:" + time1);
                            boolean b = checkedTime.after(dateTime2Ago);
                            if (b) {
                                TimberLogger.logDebug("notEnoughRatingsShowed", "update time2:" + time1);
                                TimberLogger.logDebug("notEnoughRatingsShowed", "return2 false!");
                                break whatsWrongCheck;
                            }
                        }
                        TimberLogger.logDebug("notEnoughRatingsShowed", "return true!");

                        showedDates.add(System.currentTimeMillis());
                        Hawk.put(wrongTimestampKey, showedDates);
                        // Clearing the request means each set of extra_whats_wrong produces at
                        // most one screen.
                        Hawk.put("extra_whats_wrong", false);
                        return POPUP_WHATSWRONG_SCREEN;
                    } else {
                        // First show ever: start the timestamp list and show without checking.
                        ArrayList<Long> showedDates = new ArrayList<>();
                        showedDates.add(System.currentTimeMillis());
                        Hawk.put(wrongTimestampKey, showedDates);
                        TimberLogger.logDebug("notEnoughRatingsShowed", "return fresh true!");
                        Hawk.put("extra_whats_wrong", false);
                        return POPUP_WHATSWRONG_SCREEN;
                    }
                }

                // One-shot flag, turned off as it is returned.
                if (Hawk.contains("extra_should_show_suggested_congrats") && (boolean)Hawk.get("extra_should_show_suggested_congrats")) {
                    Hawk.put("extra_should_show_suggested_congrats", false);
                    return POPUP_SUGGESTED_CONGRATS;
                }

                // Defaults to false when absent; reset so rate-us appears once per request,
                // including the one queued by a first-day streak.
                if (Hawk.get(EXTRA_SHOULD_SHOW_RATE, false)) {
                    Hawk.put(EXTRA_SHOULD_SHOW_RATE, false);
                    return POPUP_RATEUS;
                }

                if (ZeroActivity.newsToShow!= null && ZeroActivity.newsToShow.getData() != null) {
                    SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(context);
                    Set<String> newsList = sharedPreferences2.getStringSet("showed_news_list", null);
                    // Shown while the news id is missing from showed_news_list or the set is
                    // absent. This method does not add the id, so the news repeats until other
                    // code records it.
                    if(!(newsList != null && newsList.contains(String.valueOf(ZeroActivity.newsToShow.getData().getId())))) {
                        return POPUP_NEWS;
                    }
                }
            }
        // Holds POPUP_NONE, POPUP_FREELESSON, POPUP_DRAW_RESULT, POPUP_STREAK or
        // POPUP_RATING_SCREEN here; the else-branch popups returned earlier.
        return popupId;
    }
}
