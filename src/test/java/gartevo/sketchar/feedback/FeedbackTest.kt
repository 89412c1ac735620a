package gartevo.sketchar.feedback

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.server.BackendStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The rating popup's Send: the answers, the rating and the comment reach the backend (stand-in). */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /** The install token the app fetches at start (ZeroActivity): the backend answers anonymous calls with it only. */
    @Before
    fun install() {
        // Runs before each test so the anonymous feedback calls carry the install token.
        installed()
    }

    /** The feedbacks the stand-in holds: its db.json. */
    private fun standInFeedbacks(): List<JSONObject> {
        // Reads the whole file on each call; this throws if db.json is missing or has no feedbacks
        // array.
        val list = JSONObject(File(BackendStandIn.data, "db.json").readText()).getJSONArray("feedbacks")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    @Test
    fun aRatingWithAnswersAndACommentReachesTheBackend() {
        val comment = "Too many steps " + System.nanoTime()
        // These stored values set the content fields: "lesson", "canvas" and source
        // "feedback_rate" join into screen "lesson_canvas_feedback_rate", and the Long 17 arrives
        // as the string "17".
        Hawk.put("extra_rating_after_draw_type", "lesson")
        Hawk.put("extra_rating_after_draw_ar", "canvas")
        Hawk.put("extra_rating_after_draw_id", 17L)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        RatingDialogs.submitFeedback(
            activity, BaseApplication.appComponent.analyticsTracker(), arrayListOf("too_hard"), 4, comment, "feedback_rate"
        )
        var sent: JSONObject? = null
        val until = System.currentTimeMillis() + 15_000
        while (sent == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            sent = standInFeedbacks().firstOrNull { it.optString("comment") == comment }
        }
        // Fails here if no matching record arrived within the 15 s.
        sent!!
        assertEquals(4, sent.getInt("rating"))
        assertEquals("lesson_canvas_feedback_rate", sent.getString("screen"))
        assertEquals("lesson", sent.getString("content_type"))
        assertEquals("17", sent.getString("content_id"))
        // the answers carry the rating as one more answer, once (the analytics add it again to their list)
        val answers = sent.getJSONArray("answers").let { a -> (0 until a.length()).map { a.getString(it) } }
        assertEquals(listOf("too_hard", "rating"), answers)
    }

    @Test
    fun reasonsPickedAndClosedWithoutSendReachTheBackend() {
        val comment = "Moving to another app " + System.nanoTime()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        RatingDialogs.showWhatsWrongPopup(activity, BaseApplication.appComponent.analyticsTracker(),
            "Why?", "Tell us", "account_delete", {}, {})
        // The popup shown by showWhatsWrongPopup, taken from the application's shadow.
        val popup = shadowOf(activity.application).latestPopupWindow.contentView!!
        // taps half a second apart, as the popup's buttons take them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        popup.findViewById<View>(R.id.other)!!.performClick()
        popup.findViewById<EditText>(R.id.tell_us)!!.setText(comment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Closing the popup, with no Send, still sends the picked reason and the typed comment.
        popup.findViewById<View>(R.id.button_close)!!.performClick()
        var sent: JSONObject? = null
        val until = System.currentTimeMillis() + 15_000
        while (sent == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            sent = standInFeedbacks().firstOrNull { it.optString("comment") == comment }
        }
        sent!!
        // The source string is stored as the screen unchanged, with no content-type prefix.
        assertEquals("account_delete", sent.getString("screen"))
        assertEquals(listOf("other"), sent.getJSONArray("answers").let { a -> (0 until a.length()).map { a.getString(it) } })
    }
}
