/*
 * Shows one lesson page. The fragment takes the lesson id from its arguments and asks
 * MainViewModel for the lesson's steps. It stores a successful response in SketchARDatabaseHelper
 * and then fills the steps list and the title from the database. On every resume it re-reads the
 * lesson row to decide whether the lesson is unlocked, shows either the draw buttons or the buy
 * and unlock buttons, and reloads the steps. The companion's isShouldHideBlock overloads make that
 * unlock decision, whether the source is a database cursor or a network response.
 */
package gartevo.sketchar.learn.onelesson_legacy

import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseFragmentKT
import gartevo.sketchar.collab.safeSubList
import gartevo.sketchar.contests.HeaderFadeAnimation
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.SchoolFragmentLessonpageBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.feedback.setSafeOnClickListener
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.view.DebugLog
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Needs BaseApplication.appComponent injection, done in onViewCreated, before analyticsHelper is
 * used in onResume or onDestroyView.
 */
class SchoolLessonPageFragment : TransparentSystemBarsBaseFragmentKT<SchoolFragmentLessonpageBinding>() {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var suggestedLessonHelper: SuggestedLessonHelper
    /**
     * Created anew on each onResume; onDestroyView checks isInitialized because the view can be
     * destroyed before any resume.
     */
    lateinit var headerFadeAnimation: HeaderFadeAnimation
    /**
     * Set by loadStepsFromDb to the image URL of the first stored step.
     */
    private var mainStepImage: String? = null
    /**
     * Read from the activity intent's "extra_sketch_id"; stays -1 when the extra or the activity
     * is missing.
     */
    var sketchId = -1
    /**
     * 0 means no lesson was passed, and onViewCreated then finishes the activity.
     */
    var lessonId: Long = 0
    /**
     * Holds the database subscriptions made by checkPurchase and loadTitleFromDb; onPause
     * unsubscribes every one of them.
     */
    var currentObservables = arrayListOf<Subscription>()

    /**
     * Reads the lesson row on the main thread with a wait indicator. When the cursor has no rows,
     * it only hides the indicator. Stream errors and exceptions thrown while subscribing are
     * logged, and the indicator is hidden.
     */
    private fun checkPurchase(lesson_id: Long) {
        val sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(activity?.applicationContext)
        try {
            currentObservables.add(
                sketchARDatabaseHelper.getLessonObservable(lesson_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe({ (activity as? BaseActivity<*>)?.showWait() })
                    .subscribe({ dbItems ->
                        if (dbItems.count > 0) {
                            dbItems.moveToFirst()
                            // True means unlocked: the draw buttons show, while the buy button,
                            // the PRO unlock button and the gradient hide. A locked, unpurchased
                            // and unsuggested lesson gives false, so all three purchase views
                            // show.
                            val isShouldHide = isShouldHideBlock(dbItems, lesson_id,
                                SuggestedLessonHelper.getCurrentLesson())
                            binding!!.drawScreen.visibility = if (isShouldHide) View.VISIBLE else View.GONE
                            binding!!.drawArText.visibility = if (isShouldHide) View.VISIBLE else View.GONE
                            binding!!.buyButton.visibility = if (isShouldHide) View.GONE else View.VISIBLE
                            // The PRO unlock button always mirrors the buy button's visibility.
                            binding!!.root.findViewById<View>(R.id.unlock_via_pro_button)!!.visibility = binding!!.buyButton.visibility
                            binding!!.lessonUnpurchasedGradient.visibility =
                                if (isShouldHide) View.GONE else View.VISIBLE
                            if (!isShouldHide) {
                                // Logs a "purchase_lock" screen event only when the lesson stays
                                // locked.
                                analyticsHelper.sendScreenEvent("purchase_lock")
                            }
                            // Rebuilds the step list on every resume, so a change in purchase
                            // state also changes how many steps are listed.
                            loadStepsFromInternet()
                        }
                        (activity as? BaseActivity<*>)?.hideWait()
                    }
                    ) { e: Throwable ->
                        DebugLog.e("SketchARApi", "7ERROR:" + e.message, e)
                        (activity as? BaseActivity<*>)?.hideWait()
                    })
        } catch (e2: Exception) {
            e2.printStackTrace()
            DebugLog.e("8ERROR", e2.message, e2)
            (activity as? BaseActivity<*>)?.hideWait()
        }
    }

    /**
     * Uses the LiveData from MainViewModel.getSteps, tied to the view lifecycle. Progress rises in
     * two halves of 50 around the database work. A null or error response hides the progress and
     * shows the no-internet alert instead.
     */
    fun loadStepsFromInternet() {
        val applicationContext = FacebookSdk.getApplicationContext()
        val sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(applicationContext)
        val mainViewModel = ViewModelProvider(this).get(
            MainViewModel::class.java)
        (activity as? BaseActivity<*>)?.showProgressWait()
        val observable = mainViewModel.getSteps(lessonId.toString())
        observable.observe(viewLifecycleOwner, { lessonsResponse: LessonsResponse? ->
            if (lessonsResponse != null && lessonsResponse.error == null) {
                val baseActivity: BaseActivity<*>? = activity as? BaseActivity<*>
                baseActivity?.addProgress(50)
                try {
                    // Must run before both loads below, since they read what putLessons writes.
                    sketchARDatabaseHelper.putLessons(lessonsResponse)
                    loadStepsFromDb(lessonId, lessonsResponse)
                    loadTitleFromDb(lessonId)
                    baseActivity?.addProgress(50)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                baseActivity?.hideProgressWait()
            } else {
                DebugLog.d("SketchARApi", "ERROR: getLessons " + lessonsResponse?.error?.name)
                val baseActivity: BaseActivity<*>? = activity as? BaseActivity<*>
                baseActivity?.hideProgressWait()
                if (baseActivity != null) {
                    baseActivity.alertError(activity?.resources?.getString(R.string.alert_message_no_internet))
                }
            }
        })
    }

    /**
     * Writes the "title" column to both the title and the collapsing header. Any exception inside
     * the callback, such as a cursor with no rows, is ignored.
     */
    fun loadTitleFromDb(lessonId: Long) {
        val sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(activity?.applicationContext)
        try {
            currentObservables.add(
                sketchARDatabaseHelper.getLessonObservable(lessonId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe({ (activity as? BaseActivity<*>)?.showWait() })
                    .subscribe({ dbItems ->
                        try {
                            dbItems.moveToFirst()
                            val title = dbItems.getString(dbItems.getColumnIndex("title"))
                            requireBinding().lessonTitle.text = title
                            requireBinding().lessonHeader.text = title
                            (activity as? BaseActivity<*>)?.hideWait()
                        } catch (ignored: Exception) {
                        }
                    }
                    ) { e: Throwable ->
                        DebugLog.e("SketchARApi", "6ERROR:" + e.message, e)
                        (activity as? BaseActivity<*>)?.hideWait()
                    })
        } catch (e2: Exception) {
            e2.printStackTrace()
            DebugLog.e("9ERROR", e2.message, e2)
            (activity as? BaseActivity<*>)?.hideWait()
        }
    }

    override fun onDestroyView() {
        // logScreenEnd is called both before and after the animation is removed.
        analyticsHelper.logScreenEnd()
        if (this::headerFadeAnimation.isInitialized) {
            headerFadeAnimation.remove()
        }
        analyticsHelper.logScreenEnd()
        super.onDestroyView()
    }

    override fun onPause() {
        // Unsubscribing stops pending database callbacks from touching the views while the
        // fragment is paused.
        super.onPause()
        for (item in currentObservables) {
            item.unsubscribe()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a purchase made in PaywallActivity shows up when the user
        // returns.
        checkPurchase(lessonId)
        headerFadeAnimation = HeaderFadeAnimation(binding!!.lessonHeader, binding!!.appbar, binding!!.lessonTitle)
        headerFadeAnimation.animate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseApplication.appComponent.inject(this)
        // Casts the activity to BaseActivity without a null check, so this fragment only works
        // inside a BaseActivity.
        TransparentSystemBarsBaseActivity.hideSystemBars(activity as BaseActivity<*>, binding)
        val i = activity?.intent
        sketchId = i?.getIntExtra("extra_sketch_id", -1) ?: -1
        // The header's unlock and the purchase block's PRO button open the same paywall.
        val buy = View.OnClickListener {
            if ((context as ViewLessonActivity?)!!.intent.getStringExtra("extra_origin").equals(ViewLessonActivity.FROM_COURSE)) {
                PaywallActivity.startActivity(requireActivity(), 23)
            } else {
                PaywallActivity.startActivity(requireActivity(), 0)
            }
        }
        binding!!.buyButton.setSafeOnClickListener(buy)
        binding!!.root.findViewById<View>(R.id.unlock_via_pro_button)!!.setSafeOnClickListener(buy)
        binding!!.backButton.setSafeOnClickListener { onBackPressed() }

        // Finishes the activity and returns when no id was passed; the click listeners above are
        // already set by then.
        lessonId = arguments?.getLong("lesson_id", 0) ?: 0
        if (lessonId==0L){
            activity?.finish()
            return
        }
        context?.let { ctx ->

            binding!!.stepsRecyclerview.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
            // The first step load; checkPurchase in onResume triggers another one.
            loadStepsFromInternet()
            // Both buttons open the lesson with index 0 and with the "suggested_lesson" or
            // "lesson" label, chosen by the intent origin; drawScreen passes true and drawArText
            // passes false.
            binding!!.drawScreen.setSafeOnClickListener {
                if ((ctx as ViewLessonActivity?)!!.intent.getStringExtra("extra_origin").equals(ViewLessonActivity.FROM_SUGGESTED)) {
                    (ctx as? ViewLessonActivity?)?.openLesson(lessonId,0,true,"suggested_lesson")
                } else {
                    (ctx as? ViewLessonActivity?)?.openLesson(lessonId,0,true,"lesson")
                }
            }
            binding!!.drawArText.setSafeOnClickListener {
                if ((ctx as ViewLessonActivity?)!!.intent.getStringExtra("extra_origin").equals(ViewLessonActivity.FROM_SUGGESTED)) {
                    (ctx as? ViewLessonActivity?)?.openLesson(lessonId,0,false,"suggested_lesson")
                }

                else {
                    (ctx as? ViewLessonActivity?)?.openLesson(lessonId,0,false,"lesson")
                }
            }
        }

    }

    /**
     * Here the lock state comes from the network response, not from the database row. The skill
     * level falls back to 1 when the stored lesson has none. An empty step list leaves the adapter
     * unset, and the dbItems[0] read then ends in the catch block.
     */
    fun loadStepsFromDb(lessonId: Long, it: LessonsResponse) {
        val sketchARDatabaseHelper = SketchARDatabaseHelper.getInstance(activity?.applicationContext)
        try {
            val dbItems = sketchARDatabaseHelper.getAllSteps(lessonId)
            val lessonDbItem = sketchARDatabaseHelper.getLessonDbItem(lessonId)
            if (dbItems.size > 0) {
                if (!isShouldHideBlock(it, lessonId, SuggestedLessonHelper.getCurrentLesson())) {
                    // Locked lessons only show a preview of the first steps
                    val dbItems1 = ArrayList(dbItems?.safeSubList(0, 3) ?: listOf())
                    binding!!.stepsRecyclerview.adapter = SchoolStepsAdapter(dbItems1, lessonId,
                            lessonDbItem.getSkillLevelId() ?: 1)

                } else {
                    binding!!.stepsRecyclerview.adapter = SchoolStepsAdapter(dbItems, lessonId,
                            lessonDbItem.getSkillLevelId() ?: 1)
                }
            }
            mainStepImage = dbItems[0].image.imageUrl
            (activity as? BaseActivity<*>)?.hideWait()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(lessonId: Long): Fragment {
            val fragment = SchoolLessonPageFragment()
            val args = Bundle()
            args.putLong("lesson_id", lessonId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Shared by all instances; a lesson whose id is in this list is not treated as free, even
         * when its row says so.
         */
        private var bannerBlockedLessons = arrayListOf<Long>()
        /**
         * Rewinds the cursor and reads product_id; the lesson counts as free when the locked
         * column is 0.
         */
        @JvmStatic fun isShouldHideBlock(lesson: Cursor, lessonId: Long, suggestedLessonId: Long): Boolean {
            lesson.moveToFirst()
            return isShouldHideBlock(lessonId, lesson.getString(lesson.getColumnIndex("product_id")),
                lesson.getInt(lesson.getColumnIndex("locked")) == 0,suggestedLessonId)
        }

        /**
         * Uses only the first data entry. With null data, the sku is null and isLocked defaults to
         * false, so the lesson counts as free.
         */
        private fun isShouldHideBlock(lesson: LessonsResponse, lessonId: Long, suggestedLessonId: Long): Boolean {
            return isShouldHideBlock(lessonId,
                lesson.data?.get(0)?.productId,
                !(lesson.data?.get(0)?.isLocked?:false),suggestedLessonId)
        }

        /**
         * Unlocked if any one condition holds. For example, a locked lesson that matches
         * suggestedLessonId returns true even with no purchase.
         */
        private fun isShouldHideBlock(lessonId: Long,
                                      lessonSku: String?,
                                      lessonIsFree:Boolean,
                                      suggestedLessonId: Long): Boolean {
            val purchased = Products.PRODUCTS.isPurchased(lessonSku?:"")
            val bought = boughtState.value
            val bannerBlocked = bannerBlockedLessons.contains(lessonId)
            val favouriteLessons = Hawk.get<ArrayList<Long>>("onboarding_extra_favourite_lessons")
            // The favourites list is only consulted when isAppGalleryVersion is set, because &&
            // skips the lookup otherwise.
            val isFavourite = BaseActivity.isAppGalleryVersion && favouriteLessons.contains(lessonId)
            val isSuggested = suggestedLessonId==lessonId
            return (BaseApplication.allLessonsIsFree
                    || (!bannerBlocked && lessonIsFree)
                    || purchased
                    || bought
                    || isFavourite
                    || isSuggested)
        }
    }
}
