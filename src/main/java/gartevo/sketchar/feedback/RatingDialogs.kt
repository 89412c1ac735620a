/*
 * Builds two full-screen feedback popups and sends what the user picks. showRatingPopup opens on
 * stars or on a list of reasons depending on firstQuestion, while showWhatsWrongPopup shows only
 * reasons; both inflate DialogRatingScreenBinding into a PopupWindow, slide the card in with
 * slideInRatingView and route Send or Close through submitFeedback. submitFeedback reads the
 * content context from Hawk, posts a FeedBack through MainViewModel and then logs analytics for
 * the rating and each chosen answer. animateRatingLayout shifts the card's bottom margin for the
 * keyboard and keeps the resting margin in companion state, so a closing call must follow an
 * opening one.
 */
package gartevo.sketchar.feedback

import android.animation.ValueAnimator
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.orhanobut.hawk.Hawk

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.databinding.DialogRatingScreenBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.query.FeedBack
import gartevo.sketchar.server.service.MainViewModel

/**
 * All members live in the companion, so defaultMargin is one value shared by every popup in the
 * process.
 */
class RatingDialogs {
    companion object {
        /**
         * Resting bottom margin of the card, saved when the keyboard opens and restored when it
         * closes; null until the first opening call.
         */
        private var defaultMargin: Int? = null

        /**
         * Animates the card's bottom margin between its resting value and keyboardBottomOffset.
         * Opening saves the current margin first, and closing reads it back with a non-null
         * assertion, so a closing call before any opening call throws. Example: resting margin 40
         * and offset 600 move 40 to 600 on open and 600 back to 40 on close.
         */
        fun animateRatingLayout(
            showKeyboard: Boolean,
            rateLayout: DialogRatingScreenBinding,
            keyboardBottomOffset: Int
        ) {
            if (showKeyboard) {
                val targetMargin = keyboardBottomOffset
                // Saved before the animator starts, because the update listener overwrites the
                // very margin the closing animation must return to.
                defaultMargin = (rateLayout.rateThisLessonFont.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

                val animator = ValueAnimator.ofInt(defaultMargin!!, targetMargin).apply {
                    duration = 500
                    // Both branches animate over 500 ms. They differ only in the flag passed to
                    // the margin update and in which flexbox listener runs at the end.
                    addUpdateListener { updateBottomMargin(rateLayout, it.animatedValue as Int) }
                }
                // The opening direction gets HideFlexboxAnimationListener and the closing
                // direction ShowFlexboxAnimationListener, each given the binding.
                animator.addListener(HideFlexboxAnimationListener(rateLayout))

                animator.start()
            } else {
                val animator = ValueAnimator.ofInt(keyboardBottomOffset, defaultMargin!!).apply {
                    duration = 500
                    addUpdateListener { updateBottomMargin(rateLayout, it.animatedValue as Int) }
                }
                animator.addListener(ShowFlexboxAnimationListener(rateLayout))

                animator.start()
            }
        }

        /**
         * Sends one feedback record, then logs analytics; each step is skipped if the activity is
         * finishing or destroyed. A rating counts only when it is non-null and non-zero, and then
         * rating is appended to whatswrongToggles, which is the caller's own list, so the caller
         * sees the added entries.
         */
        fun submitFeedback(
            activity: ComponentActivity,
            analyticsHelper: AnalyticsTracker,
            whatswrongToggles: ArrayList<String>,
            rating: Int?,
            tellUs: String?,
            popuptype: String
        ) {
            if (!activity.isDestroyed && !activity.isFinishing) {
                // Only the whats_wrong and feedback_rate branches and the suggested flag below
                // depend on this value.
                val contentType = Hawk.get<String>("extra_rating_after_draw_type")
                // Scoped to the activity, so every popup shown on the same activity shares one
                // MainViewModel.
                val mainViewModel: MainViewModel = ViewModelProvider(activity).get(MainViewModel::class.java)
                val feedback = FeedBack(answers = whatswrongToggles, comment = tellUs)
                if(rating != null && rating != 0){
                    feedback.rating = rating
                    whatswrongToggles.add("rating")
                }
                // Two popup types name the screen from content type, art style and popup type,
                // e.g. lesson, S and whats_wrong give lesson_S_whats_wrong; account_delete and
                // subscription_cancel use the popup type alone; any other value leaves screen
                // unassigned here.
                when(popuptype){
                    "whats_wrong" -> {
                        // The non-null cast needs this key to be stored; Hawk returns null for a
                        // missing key and the cast then throws.
                        val artstyle = Hawk.get<String>("extra_rating_after_draw_ar") as String
                        feedback.screen = "${contentType}_${artstyle}_${popuptype}"
                        feedback.content_type = contentType
                        // A content id is attached only for lesson and sketch; it is read as a
                        // Long, sent as its decimal string, and likewise needs its key to be
                        // present.
                        if(contentType == "lesson" || contentType == "sketch"){
                            val contentId = Hawk.get<Long>("extra_rating_after_draw_id") as Long
                            feedback.content_id = contentId.toString()
                        }
                    }
                    "feedback_rate" -> {
                        val artstyle = Hawk.get<String>("extra_rating_after_draw_ar") as String
                        feedback.screen = "${contentType}_${artstyle}_${popuptype}"
                        feedback.content_type = contentType
                        if(contentType == "lesson" || contentType == "sketch"){
                            val contentId = Hawk.get<Long>("extra_rating_after_draw_id") as Long
                            feedback.content_id = contentId.toString()
                        }
                    }
                    "account_delete" -> {
                        feedback.screen = popuptype
                    }
                    "subscription_cancel" -> {
                        feedback.screen = popuptype
                    }
                }
                // The result is ignored; the analytics below run whether or not the send succeeds.
                // The send takes its own copy of the answers, as the analytics below add to the list.
                mainViewModel.sendFeedback(feedback.copy(answers = ArrayList(feedback.answers))).observe(activity) {
                    //Do Nothing
                }
            }
            // Same guard as the send; with rating null or 0 only feedback_done and the per-answer
            // events are logged.
            if(!activity.isDestroyed && !activity.isFinishing) {
                if(rating != null && rating != 0){
                    val contentType = Hawk.get<String>("extra_rating_after_draw_type")
                    // suggested is true only when the stored content type is exactly
                    // suggested_lesson.
                    analyticsHelper.trackEventArgs("tap_rate",
                        *arrayOf("rate", rating.toString(), "feedback_screen", popuptype,
                            "suggested", (contentType == "suggested_lesson").toString()
                        ))

                    // Appended before the loop, so the loop below also reports rating as an
                    // answer.
                    whatswrongToggles.add("rating")
                }
                analyticsHelper.trackParamEvent("feedback_done", "feedback_screen", popuptype)
                // One feedback_type event per list entry, in list order; an empty list logs none.
                whatswrongToggles.forEach { answer ->
                    analyticsHelper.trackEventArgs(
                        "feedback_type",
                        *arrayOf("answer", answer, "feedback_screen", popuptype))
                }
            }
        }

        /**
         * Shows the reasons-only popup, with stars, comment field and Send hidden at first.
         * onClosedListener runs on every dismissal; onContinue runs after it only when the popup
         * was closed through Send.
         */
        fun showWhatsWrongPopup(
            activity: ComponentActivity,
            analyticsHelper: AnalyticsTracker,
            title: String,
            subtitle: String,
            type: String,
            onContinue: () -> Unit,
            onClosedListener: () -> Unit
        ) {
            if (activity.isDestroyed || activity.isFinishing) return
            val inflater = LayoutInflater.from(activity)
            val displayMetrics = activity.resources.displayMetrics

            val rateLayout = DialogRatingScreenBinding.inflate(inflater)
            // Set by Send: only then does the popup's closing go on with onContinue.
            val continued = Ref.BooleanRef()
            // Sized to the whole display and focusable, so it covers the activity and takes input.
            val popupWindow = PopupWindow(
                rateLayout.root,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                true
            )

            (rateLayout.rateThisLessonFont.layoutParams as FrameLayout.LayoutParams).apply {
                // Centers the card vertically; the hard cast requires the card's parent to be a
                // FrameLayout.
                gravity = Gravity.CENTER_VERTICAL
                rateLayout.rateThisLessonFont.layoutParams = this
            }
            (rateLayout.flexboxLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = 0
                // 16 dp converted to pixels, e.g. density 2.75 gives 44 px after toInt truncation.
                topMargin = (16 * displayMetrics.density).toInt()
                rateLayout.flexboxLayout.layoutParams = this
            }

            rateLayout.rateThisLesson.text = title
            rateLayout.whatWasWrong.text = subtitle

            rateLayout.fontStars.toGone()
            rateLayout.star1.toGone()
            rateLayout.star2.toGone()
            rateLayout.star3.toGone()
            rateLayout.star4.toGone()
            rateLayout.star5.toGone()

            // technicalIssues is the only reason hidden in this variant.
            rateLayout.other.toVisible()
            rateLayout.notAFan.toVisible()
            rateLayout.technicalIssues.toGone()
            rateLayout.tooExpensive.toVisible()
            rateLayout.tooHard.toVisible()
            rateLayout.preferAnotherApp.toVisible()

            rateLayout.tellUs.toGone()
            rateLayout.sendButton.toGone()

            val handler = Handler(activity.mainLooper)

            // Shared by the reason listener and both buttons, so Close and Send submit whatever
            // the listener has put here.
            val whatWasWrongToggles = arrayListOf<String>()
            val whatsWrongListener = WhatsWrongClickListener(rateLayout, whatWasWrongToggles, handler, activity)

            rateLayout.tellUs.addTextChangedListener(TellUsTextWatcher(rateLayout))

            // Close submits only when at least one reason is chosen and the thanks view is not up,
            // so Close after Send does not submit a second time. The rating is null, so no rating
            // analytics follow.
            rateLayout.buttonClose.setSafeOnClickFunction {
                analyticsHelper.trackSimpleEvent("feedback_close")
                if (!rateLayout.thanksTitle.isVisible && whatWasWrongToggles.isNotEmpty()) {
                    val tellUsMsg =
                        if (rateLayout.tellUs.text.isNullOrBlank()) "" else rateLayout.tellUs.text.toString()
                    submitFeedback(
                        activity,
                        analyticsHelper,
                        whatWasWrongToggles,
                        null,
                        tellUsMsg,
                        type
                    )
                }
                popupWindow.dismiss()
            }
            rateLayout.other.setSafeOnClickListener(whatsWrongListener)
            rateLayout.notAFan.setSafeOnClickListener(whatsWrongListener)
            rateLayout.technicalIssues.setSafeOnClickListener(whatsWrongListener)
            rateLayout.tooHard.setSafeOnClickListener(whatsWrongListener)
            rateLayout.tooExpensive.setSafeOnClickListener(whatsWrongListener)
            rateLayout.preferAnotherApp.setSafeOnClickListener(whatsWrongListener)

            rateLayout.sendButton.setSafeOnClickFunction {
                continued.element = true
                // 0 falls under submitFeedback's no-rating rule, the same as null.
                val ratingVal = 0
                val tellUsVal = if (rateLayout.tellUs.text.isNullOrBlank()) "" else rateLayout.tellUs.text.toString()
                submitFeedback(activity, analyticsHelper, whatWasWrongToggles, ratingVal, tellUsVal, type)
                rateLayout.thanksTitle.toVisible()
                rateLayout.thanksSubtitle.toVisible()
                rateLayout.rateThisLesson.toGone()
                rateLayout.whatWasWrong.toGone()
                rateLayout.flexboxLayout.toGone()
                rateLayout.sendButton.toGone()
                rateLayout.fontStars.toGone()
                rateLayout.star1.toGone()
                rateLayout.star2.toGone()
                rateLayout.star3.toGone()
                rateLayout.star4.toGone()
                rateLayout.star5.toGone()
                rateLayout.tellUs.toGone()

                // Posted on the root view, so the thanks message stays 1.5 s before the popup
                // closes and the dismiss listener fires.
                rateLayout.root.postDelayed({ popupWindow.dismiss() }, 1500L)
            }

            popupWindow.apply {
                animationStyle = R.style.popup_scrim_fade_animation
                elevation = 300F
            }
            // onClosedListener always runs first; onContinue follows only if Send set the flag.
            popupWindow.setOnDismissListener {
                onClosedListener.invoke()
                if (continued.element) onContinue.invoke()
            }

            if (!activity.isDestroyed && !activity.isFinishing) {
                try {
                    // Runs before showing so the card is already off-screen on the popup's first
                    // frame; any exception while showing is printed and the popup stays hidden.
                    slideInRatingView(rateLayout)

                    popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Shows the rating popup. With firstQuestion the stars come first and the reasons,
         * subtitle and Send are hidden; otherwise the reasons appear straight away. Only
         * onClosedListener is called on dismissal, with no continue callback.
         */
        fun showRatingPopup(activity: ComponentActivity,
                            analyticsHelper: AnalyticsTracker,
                                 popuptype: String,
                            title: String,
                            subtitle: String,
                            firstQuestion: Boolean,
                            onClosedListener: () -> Unit) {
            if (activity.isDestroyed || activity.isFinishing) return
            // Written at call time, before the later activity checks, so the timestamp is stored
            // even when the popup ends up not shown.
            Hawk.put("EXTRA_RATING_SHOWED_TS", System.currentTimeMillis())
            val inflater = LayoutInflater.from(activity)
            val displayMetrics = activity.resources.displayMetrics

            val rateLayout = DialogRatingScreenBinding.inflate(inflater)
            val pw = PopupWindow(
                rateLayout.root,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                true
            )

            val keyboard = Ref.BooleanRef()

            (rateLayout.rateThisLessonFont.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Adds the bottom inset from TransparentSystemBarsBaseActivity to the card's
                // inflated bottom margin.
                bottomMargin += TransparentSystemBarsBaseActivity.getBottomMargin()
            }

            rateLayout.star1.isVisible = firstQuestion
            rateLayout.star2.isVisible = firstQuestion
            rateLayout.star3.isVisible = firstQuestion
            rateLayout.star4.isVisible = firstQuestion
            rateLayout.star5.isVisible = firstQuestion
            rateLayout.fontStars.isVisible = firstQuestion
            rateLayout.flexboxLayout.isVisible = !firstQuestion
            rateLayout.whatWasWrong.isVisible = !firstQuestion
            rateLayout.sendButton.isVisible = !firstQuestion

            rateLayout.rateThisLesson.text = title
            rateLayout.whatWasWrong.text = subtitle

            rateLayout.tellUs.toGone()
            // Here technicalIssues is shown while tooExpensive and preferAnotherApp are hidden,
            // the reverse of showWhatsWrongPopup for those three.
            rateLayout.other.toVisible()
            rateLayout.notAFan.toVisible()
            rateLayout.technicalIssues.toVisible()
            rateLayout.tooExpensive.toGone()
            rateLayout.tooHard.toVisible()
            rateLayout.preferAnotherApp.toGone()

            val handler = Handler(activity.mainLooper)

            // A shared holder, so the star listener and both runnables see the same selection. It
            // is 0 until a star is tapped.
            val selectedRate = Ref.IntRef()

            val whatswrongToggles = arrayListOf<String>()

            // Built in reverse order of use, since each takes the next: the star listener is given
            // ThanksRunnable, which is given the handler and AutoCloseRunnable, which holds the
            // popup; all share selectedRate and whatswrongToggles.
            val autoCloseRunnable = AutoCloseRunnable(analyticsHelper, rateLayout, whatswrongToggles, activity, selectedRate, popuptype, pw)
            val thanksRunnable = ThanksRunnable(rateLayout, activity, analyticsHelper, whatswrongToggles, selectedRate, popuptype, handler,
                autoCloseRunnable)
            val starListener = StarClickListener(rateLayout, selectedRate, handler, thanksRunnable, analyticsHelper)
            val whatsWrongListener = WhatsWrongLegacyClickListener(rateLayout, whatswrongToggles, activity)

            rateLayout.tellUs.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Works out to hiding Send only when Other is checked and the comment is
                    // empty. Whitespace counts as text here, so Send shows, yet the click handler
                    // then sends the comment as null because it is blank.
                    rateLayout.sendButton.isVisible = if (rateLayout.other.isChecked && !(rateLayout.other.isChecked && rateLayout.tellUs.text.isNotEmpty())) {
                        false
                    } else {
                        true
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // All five stars share one listener and the same selectedRate holder.
            rateLayout.star1.setSafeOnClickListener(starListener)
            rateLayout.star2.setSafeOnClickListener(starListener)
            rateLayout.star3.setSafeOnClickListener(starListener)
            rateLayout.star4.setSafeOnClickListener(starListener)
            rateLayout.star5.setSafeOnClickListener(starListener)

            // Only these four reasons get a listener; the other two are hidden in this variant.
            rateLayout.other.setSafeOnClickListener(whatsWrongListener)
            rateLayout.notAFan.setSafeOnClickListener(whatsWrongListener)
            rateLayout.technicalIssues.setSafeOnClickListener(whatsWrongListener)
            rateLayout.tooHard.setSafeOnClickListener(whatsWrongListener)

            rateLayout.sendButton.setSafeOnClickFunction{
                val tellUsMsg = if(rateLayout.tellUs.text.isNullOrBlank()) null else rateLayout.tellUs.text.toString()
                // selectedRate is still 0 if no star was tapped, and submitFeedback then treats it
                // as no rating.
                submitFeedback(activity, analyticsHelper, whatswrongToggles, selectedRate.element, tellUsMsg, popuptype)

                rateLayout.thanksTitle.toVisible()
                rateLayout.thanksSubtitle.toVisible()
                rateLayout.rateThisLesson.toGone()
                rateLayout.whatWasWrong.toGone()
                rateLayout.flexboxLayout.toGone()
                rateLayout.sendButton.toGone()

                rateLayout.fontStars.toGone()
                rateLayout.star1.toGone()
                rateLayout.star2.toGone()
                rateLayout.star3.toGone()
                rateLayout.star4.toGone()
                rateLayout.star5.toGone()
                rateLayout.tellUs.toGone()

                // Closing is left to autoCloseRunnable after 1.5 s; the handler runs it on the
                // main looper.
                handler.postDelayed(autoCloseRunnable, 1500L)
            }

            rateLayout.buttonClose.setSafeOnClickFunction{
                analyticsHelper.trackSimpleEvent("feedback_close")
                // Same rule as Close in showWhatsWrongPopup, except that a star already chosen is
                // sent as the rating and a blank comment as null.
                if (!rateLayout.thanksTitle.isVisible && whatswrongToggles.isNotEmpty()) {
                    val tellUsMsg = if(rateLayout.tellUs.text.isNullOrBlank()) null else rateLayout.tellUs.text.toString()
                    submitFeedback(activity, analyticsHelper, whatswrongToggles, selectedRate.element, tellUsMsg, popuptype)
                }
                pw.dismiss()
            }

            // Fires on every layout pass of the dialog root; the listener is given the binding and
            // the keyboard holder, which persists between passes.
            rateLayout.dialogRating.viewTreeObserver.addOnGlobalLayoutListener(
                KeyboardVisibilityListener(
                    rateLayout,
                    keyboard
                )
            )

            pw.apply {
                animationStyle = R.style.popup_scrim_fade_animation
            }
            pw.setOnDismissListener {
                onClosedListener.invoke()
            }

            if (!activity.isDestroyed && !activity.isFinishing) {
                val rootView =
                    activity.window.decorView.findViewById<View>(android.R.id.content)!!
                // Posting to the content view defers showing to a later main-thread pass, so the
                // activity state is checked again when it runs.
                rootView.post {
                    // Showing a popup on a finishing or destroyed activity fails, so it is skipped.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        try {
                            slideInRatingView(rateLayout)
                            pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Writes the margin and sets the params back so the view requests a new layout; a view
         * without margin params is left unchanged.
         */
        private fun updateBottomMargin(rateLayout: DialogRatingScreenBinding, margin: Int) {
            (rateLayout.rateThisLessonFont.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = margin
                rateLayout.rateThisLessonFont.layoutParams = it
            }
        }

        /**
         * Moves the card one screen height below its place, e.g. 2400 px on a 2400 px tall
         * display, so it starts off-screen; the slide-up is posted so it begins after the current
         * pass, once the popup is showing.
         */
        fun slideInRatingView(rateLayout: DialogRatingScreenBinding) {
            rateLayout.rateThisLessonFont.translationY = rateLayout.root.resources.displayMetrics.heightPixels.toFloat()
            // Then slides it up into place, over the same 500 ms as the keyboard animations.
            rateLayout.root.post {
                rateLayout.rateThisLessonFont.animate().translationY(0f).setDuration(500).start()
            }
        }
    }
}
