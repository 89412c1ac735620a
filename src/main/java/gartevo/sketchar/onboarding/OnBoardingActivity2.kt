/*
 * Runs the second onboarding flow as a ViewPager2 of pages whose keys come from a shared list in
 * the companion object, filtered by the set of supported keys. Swiping is disabled, so pages
 * change only through nextPage, previousPage and checkSubscription. Every page change picks a
 * background and sends an analytics event. The last page plays a video whose completion calls
 * nextPage, and from the last page nextPage marks onboarding as shown and leaves for the hub. Two
 * other events also leave for the hub or rebuild the pager: an authorisation check on every
 * resume, and a purchase flag that removes the paywall page and rebuilds the adapter.
 */
package gartevo.sketchar.onboarding

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.account.AccountActivityInterface
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.CheckSslActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.boughtState
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.databinding.ActivityOnboarding2Binding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.hub.SuggestedLessonHelper
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoCallback
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.settings.SettingsActivity
import gartevo.sketchar.ui.onBoardingBlue
import gartevo.sketchar.ui.onBoardingCyan
import gartevo.sketchar.ui.onBoardingGreen
import gartevo.sketchar.ui.onBoardingOrange
import gartevo.sketchar.ui.onBoardingPurple
import gartevo.sketchar.ui.onBoardingYellow
import gartevo.sketchar.view.L

/**
 * The callback looks up onboardingFragmentsPositions by pager position, while the adapter pages
 * come from a filtered copy of that list. The two line up only while every configured key is in
 * onboarding2supportedFragments.
 */
class OnBoardingActivity2 : TransparentSystemBarsBaseActivity<ActivityOnboarding2Binding>(),
    AccountActivityInterface {

    /**
     * Created fresh in onCreate. Its predPaywallState is read when the "before_paywall" page is
     * selected.
     */
    lateinit var onBoardingHelper: OnBoardingHelper

    lateinit var getPaywallLaunchResult: ActivityResultLauncher<Intent>

    /**
     * Starts at -1 and is held as Compose state, so composables that read it recompose when it is
     * set.
     */
    val selectedElementWhatForElement: MutableState<Int> = mutableStateOf(-1)

    /**
     * Forwards this activity's extras and data URI to CheckSslActivity. NEW_TASK with CLEAR_TASK
     * empties the back stack, so back cannot return to onboarding, and finish closes this instance
     * as well.
     */
    private fun GoToHub(){
        startActivity(Intent(applicationContext, CheckSslActivity::class.java).apply {
            putExtras(this@OnBoardingActivity2.intent)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            data = this@OnBoardingActivity2.intent.data
        })
        finish()
    }

    /**
     * Fires the view model loads, each observed for this activity's lifecycle. Errors are only
     * logged and never stop the flow. Courses and user results each call addProgress(5) on every
     * emission they deliver.
     */
    private fun preloadAllData() {
        val dataBaseHelper = DatabaseHelper.getInstance(this)
        val mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        mainViewModel.getSections(dataBaseHelper).observe(this){
            if(it.error != null) {
                L.e("SketchARApi", "ERROR: getSections THEMES_ID ${it.error?.name}")
            }
        }

        mainViewModel.getLessons(dataBaseHelper).observe(this){
            if (it.error != null) {
                L.e("SketchARApi", "ERROR: getLessons ${it.error?.name}")
            } else{
                // The current suggested lesson is preloaded only after lessons load without error
                // and only once favourite categories have been stored in Hawk.
                if(Hawk.contains("onboarding_extra_favourite_categories")) {
                    ZeroActivity.preloadLesson(this,
                        sketchARApiKotlin, SuggestedLessonHelper.getCurrentLesson()
                    ) {}
                }
            }
        }

        mainViewModel.getCourses(dataBaseHelper).observe(this){
            addProgress(5)
            if (it.error != null) {
                L.e("SketchARApi", "ERROR: getCourses ${it.error?.name}")
            }
        }

        mainViewModel.getContests(dataBaseHelper).observe(this){

            if (it.error != null) {
                L.e("SketchARApi", "ERROR: getContests ${it.error?.name}")
            } else{
                // The challenge contest is requested only after contests load without an error,
                // and a null response or null data is only logged.
                mainViewModel.getChallengeContest(dataBaseHelper).observe(this){ response->

                    if (response == null || response.data == null) {
                        L.e("SketchARApi", "ERROR: getChallengeContest ")
                    }
                }
            }
        }

        mainViewModel.getUserResults().observe(this){
            addProgress(5)
        }

        mainViewModel.getFeedBanners().observe(this){

        }
        mainViewModel.getFeaturedCollections(dataBaseHelper, 0).observe(this){

        }
    }

    companion object{
        /**
         * Each ViewsSliderAdapter init sets this to the index of "paywall" in its filtered pages,
         * or to -1 when there is no paywall page. createFragment compares against it.
         */
        var paywallPosition: Int = -1

        /**
         * Keys this activity can render. A configured key outside this set gets no page.
         */
        var onboarding2supportedFragments = setOf("welcome", "welcome_march_23", "whatfor", "user_describe", "hand",
            "skill", "themes","themes_april_23", "notifications", "notifications_april_23"
                                                 ,"value_1", "value_2", "value_3", "paywall", "personalizing", "welcome_november_23", "user_describe_november_23",
                                                "whatfor_november_23","value_november_23","themes_november_23","notifications_november_23",
                                                "before_paywall")

        /**
         * Default page order, replaced in onCreate by a copy of the config when the config is
         * non-empty. checkSubscription removes "paywall" from it. As a companion field it outlives
         * a single activity instance.
         */
        var onboardingFragmentsPositions:ArrayList<String> = arrayListOf("welcome", "whatfor", "hand", "skill", "themes", "paywall", "personalizing")
        var onboardingWhatFors = arrayListOf<String>()
        var onboardingWhatForsAnalytics = arrayListOf<String>()
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin
    /**
     * Builds its page list once, in init. For example, the positions [welcome, foo, paywall,
     * personalizing] give layouts [welcome, paywall, personalizing] and paywallPosition 1. Any
     * later change to the list needs a new adapter.
     */
    class ViewsSliderAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        var layouts: ArrayList<String> = arrayListOf()
        init {
            for (position in onboardingFragmentsPositions){
                if (onboarding2supportedFragments.contains(position)){
                    layouts.add(position)
                }
            }
            paywallPosition = layouts.indexOf("paywall")
        }
        override fun createFragment(position: Int): Fragment {
            // For 7 pages, position 3 gives "3/5".
            val pageDescription = "${position}/${itemCount - 2}"
            return if (position == paywallPosition) {
                // The third argument tells the paywall whether the config contains a
                // "before_paywall" page.
                PaywallFragment.newInstance(3, 0, OnBoardingHelper.onBoardingConfig.contains("before_paywall"))
            } else {
                OnBoardingPageFragment2.newInstance(layouts[position], pageDescription)
            }
        }

        override fun getItemCount(): Int {
            return layouts.size
        }
    }
    /**
     * Replaced by checkSubscription and set to null in onDestroy.
     */
    var adapter: ViewsSliderAdapter? = null


    var screenWidth = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read from the system display metrics, before super.onCreate runs.
        screenWidth = Resources.getSystem().displayMetrics.widthPixels
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // A window feature must be requested before content is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Injection must happen before analyticsHelper or sketchARApiKotlin are used.
        BaseApplication.appComponent.inject(this)


        onBoardingHelper = OnBoardingHelper()

        if (OnBoardingHelper.onBoardingConfig.isNotEmpty()){
            // Copies the config into a new list, so removing "paywall" later leaves
            // OnBoardingHelper.onBoardingConfig unchanged.
            onboardingFragmentsPositions = (ArrayList<String>().apply { addAll(OnBoardingHelper.onBoardingConfig) })
        }

        // Created only after the list is replaced, because the adapter's init reads it.
        adapter = ViewsSliderAdapter(this)
        binding.onboardingViewpager.adapter = adapter
        binding.onboardingViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Lets the background and analytics work run once per distinct page. The video check
            // at the end of onPageSelected still runs on every call.
            var previousPosition = -1

            override fun onPageSelected(position: Int) {
                if (previousPosition != position){
                    previousPosition = position
                    // Dated keys get a fixed image or a solid colour. All other keys fall through
                    // to a drawable picked by position.
                    if(onboardingFragmentsPositions[position]== "welcome_march_23") {
                        binding.onboardingBackground.setImageResource(R.drawable.onboarding2_1welcome2_bg)
                        binding.onboardingBackground.isVisible = true
                    }  else if(onboardingFragmentsPositions[position]== "notifications_april_23"){
                        binding.onboardingBackground.setImageResource(R.drawable.onboarding2_7notifications2_bg)
                        binding.onboardingBackground.isVisible = true
                    } else if (onboardingFragmentsPositions[position] == "welcome_november_23") {
                        binding.onboardingBackground.isGone = true
                        binding.root.setBackgroundColor(onBoardingOrange.toArgb())
                    } else if (onboardingFragmentsPositions[position] == "user_describe_november_23") {
                        binding.onboardingBackground.isGone = true
                        binding.root.setBackgroundColor(onBoardingOrange.toArgb())
                    } else if (onboardingFragmentsPositions[position] == "whatfor_november_23") {
                        binding.onboardingBackground.isGone = true
                        binding.root.setBackgroundColor(onBoardingYellow.toArgb())
                    } else if (onboardingFragmentsPositions[position] == "value_november_23") {
                        binding.onboardingBackground.isGone = true
                        binding.root.setBackgroundColor(onBoardingGreen.toArgb())
                    } else if (onboardingFragmentsPositions[position] == "themes_november_23") {
                        binding.onboardingBackground.isGone = true
                        binding.root.setBackgroundColor(onBoardingCyan.toArgb())
                    } else if (onboardingFragmentsPositions[position] == "notifications_november_23") {
                        binding.onboardingBackground.isGone = true
                        binding.root.setBackgroundColor(onBoardingBlue.toArgb())
                    } else if (onboardingFragmentsPositions[position] == "before_paywall") {
                        ((onBoardingHelper.predPaywallState.value as OnBoardingHelper.PredPaywallState).backgroundImageUrl as? String)?.let {
                            binding.onboardingBackground.isVisible = true
                            binding.onboardingBackground.setImageURI(it)
                        } ?: run {
                            binding.onboardingBackground.isGone = true
                            binding.root.setBackgroundColor(onBoardingPurple.toArgb())
                        }
                    } else {
                        binding.onboardingBackground.isGone = true
                        // Cycles through seven backgrounds by position. For example, position 8
                        // gives 8 % 7 = 1, which is page2_bg. Remainder 5 maps to page7 and
                        // remainder 6 maps to page6.
                        when (position % 7) {
                            0 -> binding.root.setBackgroundResource(R.drawable.onboarding2_page1_bg)
                            1 -> binding.root.setBackgroundResource(R.drawable.onboarding2_page2_bg)
                            2 -> binding.root.setBackgroundResource(R.drawable.onboarding2_page3_bg)
                            3 -> binding.root.setBackgroundResource(R.drawable.onboarding2_page4_bg)
                            4 -> binding.root.setBackgroundResource(R.drawable.onboarding2_page5_bg)
                            5 -> binding.root.setBackgroundResource(R.drawable.onboarding2_page7_bg)
                            6 -> binding.root.setBackgroundResource(R.drawable.onboarding2_page6_bg)
                            else -> binding.root.setBackgroundResource(R.drawable.hub_element_sketches_bg_onboarding2)
                        }
                    }
                    startPersonalizingVideoCheck(position)

                    // Several keys share one event id; for example, every welcome variant sends
                    // "onboarding_welcome". "personalizing" sends its own event, and any unlisted
                    // key sends nothing.
                    when (onboardingFragmentsPositions[position]) {
                        "welcome_november_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_welcome")
                        "user_describe_november_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_describe")
                        "whatfor_november_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_whatfor")
                        "value_november_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_value_1")
                        "themes_november_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_categories")
                        "notifications_november_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_notifications")

                        "welcome_march_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_welcome")

                        "themes_april_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_categories")
                        "notifications_april_23" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_notifications")

                        "welcome" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_welcome")
                        "user_describe" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_describe")
                        "whatfor" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_whatfor")
                        "hand" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_hand")
                        "skill" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_skill_level")
                        "value_1" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_value_1")
                        "value_2" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_value_2")
                        "value_3" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_value_3")
                        "themes" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_categories")
                        "notifications" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_notifications")
                        "paywall" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_paywall")
                        "personalizing" -> analyticsHelper.sendEvent("onboarding_personalized")
                        "before_paywall" -> analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "before_paywall")
                    }
                }
                startPersonalizingVideoCheck(position)
                super.onPageSelected(position)
            }
        })

        // With auto restart off, the video completes once and onCompletion advances a single page.
        binding.onboardingVideobg.setAutoFullscreen(true);
        binding.onboardingVideobg.setAutoPlay(true);
        binding.onboardingVideobg.setThemeColorRes(R.color.black);
        binding.onboardingVideobg.disableControls();
        binding.onboardingVideobg.hideControls();
        binding.onboardingVideobg.setAutoRestart(false);
        // Swiping is off, so pages change only through setCurrentItem calls in this class.
        binding.onboardingViewpager.isUserInputEnabled = false
        binding.onboardingVideobg.callback = object : EasyVideoCallback {
            override fun onStarted(player: EasyVideoPlayer?) {
            }

            override fun onPaused(player: EasyVideoPlayer?) {
            }

            override fun onPreparing(player: EasyVideoPlayer?) {
            }

            override fun onPrepared(player: EasyVideoPlayer?) {
            }

            override fun onBuffering(percent: Int) {
            }

            override fun onError(player: EasyVideoPlayer?, e: java.lang.Exception?) {
            }

            override fun onCompletion(player: EasyVideoPlayer?) {
                // On the last page this takes nextPage's finishing path: it marks onboarding as
                // shown and leaves for the hub.
                nextPage()
            }

            override fun onRetry(player: EasyVideoPlayer?, source: Uri?) {
            }

            override fun onSubmit(player: EasyVideoPlayer?, source: Uri?) {
            }

        }


        // Once a purchase is registered, the paywall page is dropped
        lifecycleScope.launch {
            // Collects in lifecycleScope until the activity is destroyed, and each true value
            // calls checkSubscription.
            boughtState.collect{
                if(it) checkSubscription()
            }
        }
    }

    override fun onDestroy() {
        adapter = null
        // Releases the video player and detaches the adapter from the pager before
        // super.onDestroy.
        binding.onboardingVideobg.free()
        binding.onboardingViewpager.setAdapter(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back already signed in goes straight to the hub.
        checkAuthorisation()

    }

    override fun accountClose() {
        // Does nothing when no fragment has the "account_fragment" tag.
        val fragment = supportFragmentManager.findFragmentByTag("account_fragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * When not authorised, nothing happens and onboarding continues.
     */
    fun checkAuthorisation() {
        if (AuthorisationHelper.isAuthorised()) {
            // This flag is set both here and on normal completion in nextPage.
            Hawk.put("onboarding_showed_2", true)
            analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "onboarding_log_in")
            GoToHub()
        }
    }

    /**
     * The work is posted to mainHandler rather than done inline. When the list has no "paywall",
     * nothing changes.
     */
    fun checkSubscription(){
        L.d("paymenttch", "checkSubscription")
        mainHandler.post(Runnable {
            L.d("paymenttch", "isUnlocked")
            var index = onboardingFragmentsPositions.indexOf("paywall")
            L.d("paymenttch", "index $index")
            if (index != -1) {
                // Outside the paywall, the flow restarts at page 0. On the paywall, the index is
                // kept, and after removal it shows the next page. For example, in [welcome,
                // whatfor, paywall, personalizing], index 2 becomes personalizing.
                if (onboardingFragmentsPositions[binding.onboardingViewpager.currentItem] != "paywall") {
                    index = 0;
                }
                onboardingFragmentsPositions.remove("paywall")
                // A new adapter is needed because layouts and paywallPosition are computed only in
                // init. The new init sets paywallPosition to -1.
                adapter = ViewsSliderAdapter(this)
                binding.onboardingViewpager.adapter = adapter
                binding.onboardingViewpager.setCurrentItem(index, false)
                L.d("paymenttch", "indexUpdated $index")
            }
        })

    }

    override fun finishWithResult() {
        // Treated the same as a resume: leave for the hub only once authorised.
        checkAuthorisation()
    }

    /**
     * Holds the last target computed by nextPage.
     */
    var nextPos = -1
    fun nextPage() {
        // With 5 pages and currentItem 4, nextPos is 5, which is past the last index 4, so
        // onboarding finishes.
        nextPos = binding.onboardingViewpager.currentItem +1
        if (nextPos <= (binding.onboardingViewpager.adapter as FragmentStateAdapter).itemCount - 1) {
            binding.onboardingViewpager.setCurrentItem(nextPos, false)
            // Runs the video check right away, besides the run in the page callback, so the last
            // page starts its video.
            startPersonalizingVideoCheck(nextPos)
        } else {
            Hawk.put("onboarding_showed_2", true)
            analyticsHelper.sendEvent("onboarding_complete")
            GoToHub()
        }
    }

    override fun onBackPressed() {
        // Pages 0 and 1 fall through to the default back handling, so back never moves from page 1
        // to page 0.
        if (binding.onboardingViewpager.currentItem > 1) {
            previousPage()
        } else {
            super.onBackPressed()
        }
    }

    fun openAccount() {
        // Without a stored token doAfterAuthorisation opens the sign-in screen (AccountActivity) and
        // runs the check after login; checkAuthorisation may then leave for the hub.
        authorisationHelper?.doAfterAuthorisation("onboarding") {
            checkAuthorisation()
        }
    }

    fun previousPage() {
        val prevPos = binding.onboardingViewpager.currentItem -1
        // Page 0 has no previous page, and the move skips animation like nextPage.
        if (prevPos >= 0) {
            binding.onboardingViewpager.setCurrentItem(prevPos, false)
        }
    }


    fun showTerms() {
        // Opens settings directly on its terms page.
        val mIntent = Intent(this, SettingsActivity::class.java)
        mIntent.putExtra(SettingsActivity.EXTRA_START_PAGE, SettingsActivity.PAGE_TERMS)
        startActivity(mIntent)
    }

    /**
     * Acts only when the given position is the adapter's last page, where the personalization
     * video plays. Any other position hides the video.
     */
    fun startPersonalizingVideoCheck(nextPos: Int){
        L.d("startPersonalizingVideoCheck","INVISIBLE $nextPos")

        // This local shadows the adapter field. That is why the update below goes through
        // this.adapter.
        val adapter = binding.onboardingViewpager.adapter as FragmentStateAdapter
        if(nextPos == adapter.itemCount - 1){
            binding.onboardingBackground.isInvisible = true
            binding.root.setBackgroundColor(Color.BLACK)

            BannersHelper.initTimer("closed_paywall")

            // The isPlaying check keeps the source from being reset while the video is already
            // playing.
            if (!binding.onboardingVideobg.isPlaying ){

                binding.onboardingVideobg.setSource(Uri.parse("asset://OnBoardingPagePersonalization.mp4"))
                L.d("startPersonalizingVideoCheck","VISIBLE")
                binding.onboardingVideobg.visibility = View.VISIBLE

                this.adapter?.notifyDataSetChanged()
                // Data loading starts only when the last page sets up its video.
                preloadAllData()
            }
        } else {
            binding.onboardingVideobg.visibility = View.GONE
        }

    }

}
