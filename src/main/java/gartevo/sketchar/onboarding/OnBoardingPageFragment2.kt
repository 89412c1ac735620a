/*
 * Shows one onboarding step per fragment instance: the LAYOUT_ID argument picks a view binding,
 * and onCreateView wires that binding's buttons, lists or Compose content to the hosting
 * OnBoardingActivity2's nextPage, previousPage and openAccount. Answers go to Hawk under the
 * companion's keys or into static lists on OnBoardingActivity2, and analytics events go through
 * the injected AnalyticsHelper from click and permission callbacks. onResume then fills per-step
 * text and starts the value videos or the reason animation, and onDestroyView releases the value
 * video player. OnBoardingBubblesAdapter lists themes as toggleable chips whose checked state it
 * reads back from the stored favourite-category ids.
 */
package gartevo.sketchar.onboarding

import android.Manifest
import gartevo.sketchar.onboarding.ui.notifications.NotificationsPage
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.orhanobut.hawk.Hawk
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.databinding.IOnboarding21welcome2Binding
import gartevo.sketchar.databinding.IOnboarding21welcomeBinding
import gartevo.sketchar.databinding.IOnboarding22whyBinding
import gartevo.sketchar.databinding.IOnboarding23handBinding
import gartevo.sketchar.databinding.IOnboarding24skillBinding
import gartevo.sketchar.databinding.IOnboarding26bubbles2Binding
import gartevo.sketchar.databinding.IOnboarding26bubblesBinding
import gartevo.sketchar.databinding.IOnboarding27notifications2Binding
import gartevo.sketchar.databinding.IOnboarding27notificationsBinding
import gartevo.sketchar.databinding.IOnboarding28doneBinding
import gartevo.sketchar.databinding.IOnboarding2UserdescribeBinding
import gartevo.sketchar.databinding.IOnboarding2ValueBinding
import gartevo.sketchar.databinding.IOnboarding4NotificationsBinding
import gartevo.sketchar.databinding.IOnboarding4ThemesBinding
import gartevo.sketchar.databinding.IOnboarding4UserdescribeBinding
import gartevo.sketchar.databinding.IOnboarding4ValueBinding
import gartevo.sketchar.databinding.IOnboarding4WelcomeBinding
import gartevo.sketchar.databinding.IOnboarding4WhatforBinding
import gartevo.sketchar.databinding.IOnboardingBeforePaywallBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.onboarding.ui.before_paywall.BeforePaywallPage
import gartevo.sketchar.onboarding.ui.describe.UserDescribePage
import gartevo.sketchar.onboarding.ui.describe.UserDescribePage4
import gartevo.sketchar.onboarding.ui.themes.ThemesPage
import gartevo.sketchar.onboarding.ui.value.ValuePage
import gartevo.sketchar.onboarding.ui.welcome.WelcomePage
import gartevo.sketchar.onboarding.ui.whatfor.WhatForPage
import gartevo.sketchar.view.CheckableImageView
import gartevo.sketchar.view.CheckableTextView
import gartevo.sketchar.view.L

class OnBoardingPageFragment2 : BaseFragmentKT<IOnboarding21welcomeBinding>() {
    /**
     * Set at the start of onCreateView and read by every later lifecycle method here, so
     * onViewCreated, onResume and onDestroyView must not run before a view has been created or the
     * lateinit access throws.
     */
    lateinit var onbrBinding: ViewBinding
    /**
     * Injected in onViewCreated, after onCreateView has run, so onCreateView may only touch it
     * inside listeners and callbacks that fire later; a direct use during view creation would
     * throw on the uninitialized lateinit.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    /**
     * Themes read from the database on each view creation; null until then, so the bubble
     * adapters, the next-button analytics and findNameOf see nothing before onCreateView.
     */
    private var themes: ArrayList<ThemeDbItem>? = null

    /**
     * Returns the name of the first theme whose id equals the given id, or an empty string when
     * the id is null, the themes are not loaded yet or no theme matches; the null check sits
     * inside the predicate so a null id matches nothing.
     */
    private fun findNameOf(id:Long?) : String {
        return (themes?.firstOrNull {
            id != null && it.id == id
        }?.name?:"")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Chooses the binding from the LAYOUT_ID argument; a missing or unknown id falls back to
        // the first welcome layout. The three value ids share one binding class and are told apart
        // only in onResume by the raw argument.
        onbrBinding =  when (arguments?.getString(LAYOUT_ID)) {
            "welcome" -> IOnboarding21welcomeBinding.inflate(inflater)
            "whatfor" -> IOnboarding22whyBinding.inflate(inflater)
            "user_describe" -> IOnboarding2UserdescribeBinding.inflate(inflater)
            "welcome_march_23" -> IOnboarding21welcome2Binding.inflate(inflater)
            "user_describe_november_23" -> IOnboarding4UserdescribeBinding.inflate(inflater)
            "hand" -> IOnboarding23handBinding.inflate(inflater)
            "skill" -> IOnboarding24skillBinding.inflate(inflater)
            "value_1" -> IOnboarding2ValueBinding.inflate(inflater)
            "value_2" -> IOnboarding2ValueBinding.inflate(inflater)
            "value_3" -> IOnboarding2ValueBinding.inflate(inflater)
            "themes" -> IOnboarding26bubblesBinding.inflate(inflater)
            "themes_april_23" -> IOnboarding26bubbles2Binding.inflate(inflater)
            "notifications" -> IOnboarding27notificationsBinding.inflate(inflater)
            "notifications_april_23" -> IOnboarding27notifications2Binding.inflate(inflater)
            "personalizing" -> IOnboarding28doneBinding.inflate(inflater)
            "before_paywall" -> IOnboardingBeforePaywallBinding.inflate(inflater)
            "whatfor_november_23" -> IOnboarding4WhatforBinding.inflate(inflater)
            "notifications_november_23" -> IOnboarding4NotificationsBinding.inflate(inflater)
            "value_november_23" -> IOnboarding4ValueBinding.inflate(inflater)
            "themes_november_23" -> IOnboarding4ThemesBinding.inflate(inflater)
            "welcome_november_23" -> IOnboarding4WelcomeBinding.inflate(inflater)
            else -> IOnboarding21welcomeBinding.inflate(inflater)
        }

        // Each block below tests a distinct generated binding class, so at most one of them runs
        // for a given page.
        if (onbrBinding is IOnboarding22whyBinding) {
            val onboarding: IOnboarding22whyBinding = onbrBinding as IOnboarding22whyBinding
            // The option texts live in a static list on the activity and are filled only when
            // empty, so they survive page recreation; if the Compose branch further down filled it
            // first, it holds five entries and the sixth view here is hidden.
            if (OnBoardingActivity2.onboardingWhatFors.size == 0) {
                OnBoardingActivity2.onboardingWhatFors = arrayListOf(
                    getString(R.string.onboarding_whatfor_learntodraw),
                    getString(R.string.onboarding_whatfor_createart),
                    getString(R.string.onboarding_whatfor_prizes),
                    getString(R.string.onboarding_whatfor_collaborate),
                    getString(R.string.onboarding_whatfor_createnft),
                    getString(R.string.onboarding_whatfor_portfolio),
                )
            }
            val views = arrayOf(
                onboarding.onboardingWhatFor01,
                onboarding.onboardingWhatFor02,
                onboarding.onboardingWhatFor03,
                onboarding.onboardingWhatFor04,
                onboarding.onboardingWhatFor05,
                onboarding.onboardingWhatFor06,
            )
            // Pairs views with options by index: with six options all six views get text, with
            // five the last view is set to GONE rather than left empty.
            views.forEachIndexed{ index, checkableTextView ->
                if (index < OnBoardingActivity2.onboardingWhatFors.size) {
                    checkableTextView.text = OnBoardingActivity2.onboardingWhatFors[index]
                } else {
                    checkableTextView.visibility = View.GONE
                }
            }
            val choiceListener = ChoiceToggleListener(views, onboarding)


            views.forEach {
                it.setSafeOnClickListener(choiceListener)
            }
            onboarding.onboardingNext.setSafeOnClickListener(WhatForClickListener(
                views,
                this
            )
            )
            // Both the back button and the step counter go back one page.
            onboarding.onboardingBackButton.setSafeOnClickListener{
                (activity as? OnBoardingActivity2)?.previousPage()
            }
            onboarding.onboardingTopCounter.setSafeOnClickListener{
                (activity as? OnBoardingActivity2)?.previousPage()
            }
            // Shows the counter text passed to newInstance; null when none was given.
            onboarding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)
        }
        if (onbrBinding is IOnboarding21welcomeBinding) {
            val onboarding: IOnboarding21welcomeBinding = onbrBinding as IOnboarding21welcomeBinding
            onboarding.onboardingLetsGoButton.setOnClickListener {
                (activity as? OnBoardingActivity2)?.nextPage()
            }
            onboarding.onboardingLoginButton.setOnClickListener {
                (activity as? OnBoardingActivity2)?.openAccount()
            }
        }

        if (onbrBinding is IOnboarding21welcome2Binding) {
            val onboarding = onbrBinding as IOnboarding21welcome2Binding
            // The host's background plate is shown while this welcome page is on screen.
            val firstLaunchPlate = (activity as? OnBoardingActivity2)?.binding?.onboardingBackground
            firstLaunchPlate?.visibility = View.VISIBLE
            // Only the lets-go path hides the plate again, after moving on; the login button
            // leaves it as it is.
            onboarding.onboardingLetsGoButton.setOnClickListener {
                (activity as? OnBoardingActivity2)?.nextPage()
                (activity as? OnBoardingActivity2)?.binding?.onboardingBackground?.visibility = View.GONE
            }
            onboarding.onboardingLoginButton.setOnClickListener {
                (activity as? OnBoardingActivity2)?.openAccount()
            }
        }
        if (onbrBinding is IOnboarding23handBinding) {
            val onboarding = (onbrBinding as IOnboarding23handBinding)
            onboarding.onboardingRighthand.setSafeOnClickListener{
                // Stores the handedness under the raw key "lefthanded" (not a companion constant)
                // before advancing, so later pages can read it from Hawk.
                Hawk.put("lefthanded",false)
                analyticsHelper.sendHandEvent("right")
                (activity as? OnBoardingActivity2)?.nextPage()
            }

            onboarding.onboardingLefthand.setSafeOnClickListener{
                Hawk.put("lefthanded",true)
                analyticsHelper.sendHandEvent("left")
                (activity as? OnBoardingActivity2)?.nextPage()
            }
            onboarding.onboardingBackButton.setSafeOnClickListener{
                (activity as? OnBoardingActivity2)?.previousPage()
            }
            onboarding.onboardingTopCounter.setSafeOnClickListener{
                (activity as? OnBoardingActivity2)?.previousPage()
            }
            onboarding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)
        }
        if (onbrBinding is IOnboarding24skillBinding) {
            // One listener serves all four skill options and behaves like a radio group: it clears
            // every option, checks the clicked one, records the choice and advances.
            val skillClick = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Each option is reached through a safe cast of the field rather than a
                    // captured local, so the lookups yield null, and the assignment is skipped, if
                    // the field ever held another binding.
                    onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillPro }?.isChecked = false
                    onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillGood }?.isChecked = false
                    onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillJuststarted }?.isChecked = false
                    onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillNotsure }?.isChecked = false
                    // The cast holds because this listener is attached only to the four skill
                    // views below.
                    val castedCheckable = view as CheckableTextView
                    castedCheckable.isChecked = true
                    // The when compares the clicked view with each option by equality, which for
                    // views means identity, so exactly one branch matches a click on one of the
                    // four.
                    when(castedCheckable) {
                        onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillJuststarted }->{
                            // The analytics value and the stored value differ for the same choice:
                            // this branch sends "beginner" but stores "juststarted".
                            analyticsHelper.sendOneParamEvent(
                                "skill_level_selected",
                                "skill_level",
                                "beginner"
                            )
                            Hawk.put(EXTRA_SKILL,"juststarted")
                        }
                        onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillPro }->{
                            analyticsHelper.sendOneParamEvent(
                                "skill_level_selected",
                                "skill_level",
                                "pro"
                            )
                            Hawk.put(EXTRA_SKILL,"pro")
                        }
                        onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillNotsure }->{
                            analyticsHelper.sendOneParamEvent(
                                "skill_level_selected",
                                "skill_level",
                                "dontknow"
                            )
                            Hawk.put(EXTRA_SKILL,"notsure")
                        }
                        onbrBinding.let { onbrBinding -> (onbrBinding as? IOnboarding24skillBinding )?.onboardingSkillGood }->{
                            // Likewise sends "ok" for analytics while storing "notbad" under
                            // EXTRA_SKILL.
                            analyticsHelper.sendOneParamEvent("skill_level_selected","skill_level","ok")
                            Hawk.put(EXTRA_SKILL,"notbad")
                        }
                    }
                    (activity as? OnBoardingActivity2)?.nextPage()
                }
            }

            val onboarding = (onbrBinding as IOnboarding24skillBinding)
            onboarding.onboardingSkillPro.setSafeOnClickListener(skillClick)
            onboarding.onboardingSkillGood.setSafeOnClickListener(skillClick)
            onboarding.onboardingSkillJuststarted.setSafeOnClickListener(skillClick)
            onboarding.onboardingSkillNotsure.setSafeOnClickListener(skillClick)

            onboarding.onboardingBackButton.setSafeOnClickListener{
                (activity as? OnBoardingActivity2)?.previousPage()
            }
            onboarding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)
        }
        // Loaded before the when below because both bubble layouts and the themes Compose page
        // read this field.
        themes = SketchARDatabaseHelper.getInstanceToRead(context).themesList
        when(onbrBinding) {
            is IOnboarding26bubblesBinding -> {
                val bubbleBinding = (onbrBinding as IOnboarding26bubblesBinding )
                // Clears any earlier selection each time the page's view is created, so every chip
                // binds unchecked until the user taps it.
                Hawk.delete(EXTRA_FAVOURITE_CATEGORIES)
                L.d("EXTRA_FAVOURITE_CATEGORIES", "delete ")
                val themeList = this.themes
                // The adapter is attached only when at least one theme exists; with none the list
                // stays without adapter or layout manager.
                if (themeList != null && themeList.size > 0) {
                    // Wrapping rows of stretched chips, so as many chips fit per row as their
                    // widths allow.
                    val manager = FlexboxLayoutManager(activity)
                    manager.flexWrap = FlexWrap.WRAP
                    manager.flexDirection = FlexDirection.ROW
                    manager.alignItems = AlignItems.STRETCH
                    bubbleBinding.onboardingCategoriesList.layoutManager = manager
                    bubbleBinding.onboardingCategoriesList.adapter = OnBoardingBubblesAdapter(themeList, false)
                }
                bubbleBinding.onboardingBackButton.setSafeOnClickListener{
                    (activity as? OnBoardingActivity2)?.previousPage()
                }
                bubbleBinding.onboardingNext.setSafeOnClickListener{
                    // Reads the ids toggled by the adapter's click handler; null when nothing was
                    // ever stored since the delete above.
                    val list = Hawk.get<ArrayList<Long>>(EXTRA_FAVOURITE_CATEGORIES)
                    // One summary event when at least one category was chosen, then one event per
                    // chosen id below.
                    if (list != null && list.size > 0) {
                        analyticsHelper.sendEvent("categories_selected")
                    }
                    // The analytics name comes from the first theme with that id; an id with no
                    // matching theme sends a null parameter value.
                    list?.forEach { categoryId ->
                        val analyticsName = themes?.firstOrNull { it.id == categoryId }?.analytics_name
                        analyticsHelper.sendOneParamEvent("categories_selected", "category_id", analyticsName)
                    }
                    (activity as? OnBoardingActivity2)?.nextPage()
                }
                bubbleBinding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)
            }
            is IOnboarding26bubbles2Binding -> {
                val bubbleBinding = (onbrBinding as IOnboarding26bubbles2Binding )
                Hawk.delete(EXTRA_FAVOURITE_CATEGORIES)
                L.d("EXTRA_FAVOURITE_CATEGORIES", "delete ")
                val themeList = this.themes
                if (themeList != null && themeList.size > 0) {
                    // The newer chip layout uses a fixed three-column grid, and the adapter flag
                    // picks the matching item layout.
                    bubbleBinding.onboardingCategoriesList.layoutManager = GridLayoutManager(activity, 3)
                    bubbleBinding.onboardingCategoriesList.adapter = OnBoardingBubblesAdapter(themeList, true)
                }
                bubbleBinding.onboardingBackButton.setSafeOnClickListener{
                    (activity as? OnBoardingActivity2)?.previousPage()
                }
                bubbleBinding.onboardingNext.setSafeOnClickListener{
                    val list = Hawk.get<ArrayList<Long>>(EXTRA_FAVOURITE_CATEGORIES)
                    if (list != null && list.size > 0) {
                        analyticsHelper.sendEvent("categories_selected")
                    }
                    list?.forEach { categoryId ->
                        val analyticsName = themes?.firstOrNull { it.id == categoryId }?.analytics_name
                        analyticsHelper.sendOneParamEvent("categories_selected", "category_id", analyticsName)
                    }
                    (activity as? OnBoardingActivity2)?.nextPage()
                }
                bubbleBinding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)
            }
            is IOnboarding27notificationsBinding -> {
                val notificationsBinding = (onbrBinding as IOnboarding27notificationsBinding)
                // Registered during view creation, before the fragment is started, as the Activity
                // Result API requires. The callback ignores the granted flag, so it advances and
                // sends the allowed event whether the user granted or denied.
                val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    (activity as? OnBoardingActivity2)?.nextPage()
                    analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "push_notifications_allowed")
                }
                notificationsBinding.onboardingBackButton.setSafeOnClickListener{
                    (activity as? OnBoardingActivity2)?.previousPage()
                }
                notificationsBinding.onboardingAllowButton.setSafeOnClickListener{
                    // Runtime notification permission exists only from API 33; older devices
                    // advance without asking.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        // Already granted: advance directly without the launcher, so the
                        // callback's event is not sent on this path.
                        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            (activity as? OnBoardingActivity2)?.nextPage()
                        } else {
                            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }
                    } else {
                        (activity as? OnBoardingActivity2)?.nextPage()
                    }

                }
                // The separate next button skips the permission request entirely.
                notificationsBinding.onboardingNextButton.setSafeOnClickListener{ (activity as? OnBoardingActivity2)?.nextPage() }
                notificationsBinding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)

            }
            is IOnboarding2ValueBinding -> {
                val valueBinding = (onbrBinding as IOnboarding2ValueBinding)
                valueBinding.onboardingNext.setSafeOnClickListener{
                    (activity as? OnBoardingActivity2)?.nextPage()
                }
                valueBinding.onboardingBackButton.setSafeOnClickListener{
                    (activity as? OnBoardingActivity2)?.previousPage()
                }
                valueBinding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)
            }
            is IOnboarding27notifications2Binding -> {
                val notificationsBinding = (onbrBinding as IOnboarding27notifications2Binding)
                // Same permission flow as the older notifications page, but the callback first
                // logs all three reason switches as one event, each state as "true" or "false".
                val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    analyticsHelper.sendEventWithParams(
                        "notification_selected",
                        "daily_drawing",
                        notificationsBinding.onboardingNotificationsReason0Checkbox.isChecked.toString(),
                        "becoming_top",
                        notificationsBinding.onboardingNotificationsReason1Checkbox.isChecked.toString(),
                        "update_content",
                        notificationsBinding.onboardingNotificationsReason2Checkbox.isChecked.toString()
                    )
                    (activity as? OnBoardingActivity2)?.nextPage()
                    analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "push_notifications_allowed")
                }
                notificationsBinding.onboardingBackButton.setSafeOnClickListener{
                    (activity as? OnBoardingActivity2)?.previousPage()
                }
                notificationsBinding.onboardingAllowButton.setSafeOnClickListener{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        // When the permission is already held the launcher callback never runs, so
                        // this path logs each checked reason as its own event, or "none" when none
                        // is checked, before advancing.
                        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                            if (notificationsBinding.onboardingNotificationsReason0Checkbox.isChecked) {
                                analyticsHelper.sendOneParamEvent("notification_selected", "checked_is", "daily_drawing")
                            }
                            if (notificationsBinding.onboardingNotificationsReason1Checkbox.isChecked) {
                                analyticsHelper.sendOneParamEvent("notification_selected", "checked_is", "becoming_top ")
                            }
                            if (notificationsBinding.onboardingNotificationsReason2Checkbox.isChecked) {
                                analyticsHelper.sendOneParamEvent("notification_selected", "checked_is", "update_content")
                            }
                            if (!notificationsBinding.onboardingNotificationsReason0Checkbox.isChecked
                                && !notificationsBinding.onboardingNotificationsReason1Checkbox.isChecked
                                && !notificationsBinding.onboardingNotificationsReason2Checkbox.isChecked) {
                                analyticsHelper.sendOneParamEvent("notification_selected", "checked_is", "none")
                            }
                            (activity as? OnBoardingActivity2)?.nextPage()
                        } else {
                            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }
                    } else {
                        (activity as? OnBoardingActivity2)?.nextPage()
                    }

                }
                notificationsBinding.onboardingTopCounter.text = arguments?.getString(TOP_COUNTER)
                // switches get a highlighted track while checked
                val switchListener: (CompoundButton, Boolean) -> Unit = { compoundButton, isChecked ->
                    (compoundButton as? SwitchCompat)?.let { switchCompat ->
                        switchCompat.trackDrawable = if (isChecked) {
                            context?.getDrawable(R.drawable.newartwork_switch_bg_selected)
                        } else {
                            context?.getDrawable(R.drawable.newartwork_switch_bg)
                        }
                    }
                }
                notificationsBinding.onboardingNotificationsReason0Checkbox.setOnCheckedChangeListener(switchListener)
                notificationsBinding.onboardingNotificationsReason1Checkbox.setOnCheckedChangeListener(switchListener)
                notificationsBinding.onboardingNotificationsReason2Checkbox.setOnCheckedChangeListener(switchListener)

            }
            is IOnboarding2UserdescribeBinding -> {
                val describeBinding = (onbrBinding as IOnboarding2UserdescribeBinding)
                // Compose content hosted inside the view binding; the page and its actions take
                // the fragment itself so they can reach the host activity.
                describeBinding.main.setContent {
                    // Selection index starts at -1 and is kept across recompositions by remember;
                    // the same state object goes to the confirm action so it reads what the page
                    // set.
                    val selected = remember { mutableStateOf(-1) }
                    UserDescribePage(
                        arguments?.getString(TOP_COUNTER),
                        BackNavigationAction(this@OnBoardingPageFragment2),
                        selected,
                        DescribeConfirmAction(selected, this@OnBoardingPageFragment2)
                    )
                }
            }
            is IOnboarding4WelcomeBinding -> {
                val welcomeBinding = (onbrBinding as IOnboarding4WelcomeBinding)
                welcomeBinding.main.setContent {
                    WelcomePage(
                        NextPageAction(this@OnBoardingPageFragment2),
                        OpenAccountAction(this@OnBoardingPageFragment2)
                    )
                }
            }
            is IOnboardingBeforePaywallBinding -> {
                val beforePaywallBinding = (onbrBinding as IOnboardingBeforePaywallBinding)
                beforePaywallBinding.main.setContent {
                    // Hard cast, unlike the safe casts elsewhere: this page needs the host's
                    // predPaywallState, and any other host would throw here.
                    BeforePaywallPage(
                        (activity as OnBoardingActivity2).onBoardingHelper.predPaywallState,
                        NextStepAction(this@OnBoardingPageFragment2),
                        BackStepAction(this@OnBoardingPageFragment2)
                    )
                }
            }
            is IOnboarding4WhatforBinding -> {
                val whatForBinding = (onbrBinding as IOnboarding4WhatforBinding)
                whatForBinding.main.setContent {
                    // Filled inside composition but guarded by the emptiness check, so only the
                    // first composition that finds the list empty builds both lists.
                    if (OnBoardingActivity2.onboardingWhatFors.size == 0) {
                        OnBoardingActivity2.onboardingWhatFors = arrayListOf(
                            getString(R.string.onboarding_whatfor_learntodraw),
                            getString(R.string.onboarding_whatfor_createart),
                            getString(R.string.onboarding_whatfor_prizes),
                            getString(R.string.onboarding_whatfor_collaborate),
                            getString(R.string.onboarding_whatfor_createnft),
                        )
                        // analytics values are always taken from the English strings
                        val res = resources
                        // The resources' locale is switched to English, read from, and then
                        // restored, so the analytics list holds English strings regardless of the
                        // device language while the displayed list stays localized.
                        val configuration = res.configuration
                        val locale = configuration.locale
                        configuration.locale = Locale.ENGLISH
                        res.updateConfiguration(configuration, null)
                        // Kept index-parallel to onboardingWhatFors; spaces become underscores, so
                        // a value such as "a b" is stored as "a_b".
                        OnBoardingActivity2.onboardingWhatForsAnalytics = arrayListOf(
                            res.getString(R.string.onboarding_whatfor_learntodraw).replace(" ", "_"),
                            res.getString(R.string.onboarding_whatfor_createart).replace(" ", "_"),
                            res.getString(R.string.onboarding_whatfor_prizes).replace(" ", "_"),
                            res.getString(R.string.onboarding_whatfor_collaborate).replace(" ", "_"),
                            res.getString(R.string.onboarding_whatfor_createnft).replace(" ", "_"),
                        )
                        // Restores the saved locale so later string lookups on these resources use
                        // the device language again.
                        configuration.locale = locale
                        res.updateConfiguration(configuration, null)
                    }
                    WhatForPage(
                        OnBoardingActivity2.onboardingWhatFors,
                        BackToEarlierAction(this@OnBoardingPageFragment2),
                        (activity as? OnBoardingActivity2)?.selectedElementWhatForElement,
                        ForwardIfWhatForAction(this@OnBoardingPageFragment2)
                    )
                }
            }
            is IOnboarding4ValueBinding -> {
                val valueBinding = (onbrBinding as IOnboarding4ValueBinding)
                valueBinding.main.setContent {
                    ValuePage(
                        (activity as? OnBoardingActivity2)?.selectedElementWhatForElement?.value ?: 0,
                        BackToPreviousAction(this@OnBoardingPageFragment2),
                        ForwardToNextAction(this@OnBoardingPageFragment2)
                    )
                }
            }
            is IOnboarding4UserdescribeBinding -> {
                val describeBinding = (onbrBinding as IOnboarding4UserdescribeBinding)
                describeBinding.main.setContent {
                    val selected = remember { mutableStateOf(-1) }
                    UserDescribePage4(
                        BackToPriorAction(this@OnBoardingPageFragment2),
                        selected,
                        DescribeSubmitAction(selected, this@OnBoardingPageFragment2)
                    )
                }
            }
            is IOnboarding4ThemesBinding -> {
                val themesBinding = (onbrBinding as IOnboarding4ThemesBinding)
                // Clears the stored favourites, as the bubble pages do, so the selection starts
                // empty.
                Hawk.delete(EXTRA_FAVOURITE_CATEGORIES)
                // Created outside setContent so recompositions share one list; a new view creation
                // starts a fresh empty one.
                val selectedThemes = mutableStateOf(ArrayList<Long>())
                themesBinding.main.setContent {
                    // The toggle action is remembered with the selection state as its key, so it
                    // is rebuilt only if that state object changes.
                    ThemesPage(
                        themes,
                        selectedThemes,
                        PreviousPageAction(this@OnBoardingPageFragment2),
                        NextPageAction(this@OnBoardingPageFragment2),
                        remember(selectedThemes) { ThemesToggleAction(selectedThemes) }
                    )
                }
            }
            is IOnboarding4NotificationsBinding -> {
                val notificationsBinding = (onbrBinding as IOnboarding4NotificationsBinding)
                // Switch states live outside composition so the permission callback registered
                // below can read their final values when the result arrives.
                val check1State = mutableStateOf(false)
                val check2State = mutableStateOf(false)
                val check3State = mutableStateOf(false)
                // As on the older pages, the callback logs the three choices and advances whatever
                // the permission result was.
                val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    analyticsHelper.sendEventWithParams(
                        "notification_selected",
                        "daily_drawing",
                        check1State.value.toString(),
                        "becoming_top",
                        check2State.value.toString(),
                        "update_content",
                        check3State.value.toString()
                    )
                    (activity as? OnBoardingActivity2)?.nextPage()
                    analyticsHelper.sendOneParamEvent("onboarding_events", "event_id", "push_notifications_allowed")
                }
                notificationsBinding.main.setContent {
                    NotificationsPage(
                        check1State,
                        check2State,
                        check3State,
                        PreviousPageAction(this@OnBoardingPageFragment2),
                    ) {
                        // The permission result above logs the choices and moves on; before API 33
                        // there is no runtime prompt, so the page moves on at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            (activity as? OnBoardingActivity2)?.nextPage()
                        }
                    }
                }
            }
        }


        // The root of whichever binding was chosen above is the fragment's view; onViewCreated
        // pads it afterwards.
        return onbrBinding.root
    }

    /**
     * Springs the view's horizontal scale, vertical scale and alpha from 0.8 back to 1 at medium
     * stiffness. With strong set, the low-bouncy damping ratio is used, which is the higher of the
     * two, so the view settles with less overshoot than without it.
     */
    fun animateButton(view: View, strong: Boolean) {
        val animX = SpringAnimation(view, DynamicAnimation.SCALE_X, 1F)
        val animY = SpringAnimation(view, DynamicAnimation.SCALE_Y, 1F)
        val alpha = SpringAnimation(view, DynamicAnimation.ALPHA, 1F)

        animX.setStartValue(0.8F)
        animX.spring?.dampingRatio = if (strong) SpringForce.DAMPING_RATIO_LOW_BOUNCY else SpringForce.DAMPING_RATIO_HIGH_BOUNCY
        animX.spring?.stiffness = SpringForce.STIFFNESS_MEDIUM
        animY.setStartValue(0.8F)
        animY.spring?.dampingRatio = if (strong) SpringForce.DAMPING_RATIO_LOW_BOUNCY else SpringForce.DAMPING_RATIO_HIGH_BOUNCY
        animY.spring?.stiffness = SpringForce.STIFFNESS_MEDIUM
        alpha.setStartValue(0.8F)
        alpha.spring?.dampingRatio = if (strong) SpringForce.DAMPING_RATIO_LOW_BOUNCY else SpringForce.DAMPING_RATIO_HIGH_BOUNCY
        alpha.spring?.stiffness = SpringForce.STIFFNESS_MEDIUM
        animX.start()
        animY.start()
        alpha.start()
    }

    /**
     * Linear interpolation from from to to, truncated toward zero: from 10, to 20, range 0.25
     * gives diff 10, add 2 (2.5 cut to 2) and returns 12; from 20, to 10, range 0.25 gives add -2
     * and returns 18.
     */
    fun inRange(from: Int, to: Int, range: Float) : Int {
        val diff = to - from
        val add = (diff * range).toInt()
        return from + add
    }



    override fun onDestroyView() {
        // Only the value pages hold a video player, started by playVideo in onResume.
        when (onbrBinding) {
            is IOnboarding2ValueBinding -> {
                val binding = onbrBinding as IOnboarding2ValueBinding
                // Released before super so the binding's view is still reachable.
                binding.valueVideo.player?.release()
                // Detaches the released player (BaseActivity.playVideo attached it) from the view.
                binding.valueVideo.player = null
            }
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val type = arguments?.getString(LAYOUT_ID)
        // Fills the title of the older themes page on each resume, so a name stored after the view
        // was created still appears.
        if (type == "themes") {
            val title = context?.resources?.getString(R.string.onboarding_categories_title)

            // Replaces only the first "%@" placeholder: a title "Hi %@" with stored name X becomes
            // "Hi X", and without a stored name becomes "Hi ".
            val titleWithNameOfUser = if (Hawk.contains(EXTRA_NAME_OF_USER)) {
                title?.replaceFirst("%@", Hawk.get<String>(EXTRA_NAME_OF_USER) ?: "")
            } else
                title?.replaceFirst("%@", "")
            (onbrBinding as? IOnboarding26bubblesBinding)?.onboardingTitle?.text = titleWithNameOfUser
        }
        // The older notifications page animates its reasons each time it resumes.
        if (type == "notifications") {
            (onbrBinding as? IOnboarding27notificationsBinding)?.let {
                // Runs in the fragment's lifecycleScope, so the work is cancelled when the
                // fragment is destroyed; each resume starts a new run.
                lifecycleScope.launch {
                    NotificationReasonsAnimator(
                        it
                    )
                }
            }
        }
        // The three value pages share one layout and differ only in the key prefix used for their
        // title, text and background video URL.
        if (type == "value_1") {
            (onbrBinding as? IOnboarding2ValueBinding)?.let { onbrBinding ->
                val onboardingHelper = (activity as OnBoardingActivity2).onBoardingHelper
                onbrBinding.let {
                    val binding = (it)
                    val baseActivity = activity as BaseActivity<*>
                    binding.valueTitle.text =
                        onboardingHelper.getAdaptyString("value_1_title")
                    binding.valueSubtitle.text =
                        onboardingHelper.getAdaptyString("value_1_text")
                    // Started on every resume; the player it attaches is released in
                    // onDestroyView.
                    baseActivity.playVideo(
                        onboardingHelper.getAdaptyURL("value_1_background_video_url"),
                        binding.valueVideo
                    )
                }
            }
        }
        if (type == "value_2") {
            (onbrBinding as? IOnboarding2ValueBinding)?.let { onbrBinding ->
                val onboardingHelper = (activity as OnBoardingActivity2).onBoardingHelper
                onbrBinding.let {
                    val binding = (it)
                    val baseActivity = activity as BaseActivity<*>
                    binding.valueTitle.text =
                        onboardingHelper.getAdaptyString("value_2_title")
                    binding.valueSubtitle.text =
                        onboardingHelper.getAdaptyString("value_2_text")
                    baseActivity.playVideo(
                        onboardingHelper.getAdaptyURL("value_2_background_video_url"),
                        binding.valueVideo
                    )
                }
            }
        }
        if (type == "value_3") {
            (onbrBinding as? IOnboarding2ValueBinding)?.let { onbrBinding ->
                val onboardingHelper = (activity as OnBoardingActivity2).onBoardingHelper
                onbrBinding.let {
                    val binding = (it)
                    val baseActivity = activity as BaseActivity<*>
                    binding.valueTitle.text =
                        onboardingHelper.getAdaptyString("value_3_title")
                    binding.valueSubtitle.text =
                        onboardingHelper.getAdaptyString("value_3_text")
                    baseActivity.playVideo(
                        onboardingHelper.getAdaptyURL("value_3_background_video_url"),
                        binding.valueVideo
                    )
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the bottom by the margin computed by TransparentSystemBarsBaseActivity, so content
        // stays above the system navigation area.
        onbrBinding.root.setPadding(0,0,0,TransparentSystemBarsBaseActivity.resultBottomMargin)
        // Fills analyticsHelper; this runs after onCreateView, which is why analyticsHelper
        // appears there only inside callbacks.
        BaseApplication.appComponent.inject(this)
    }

    /**
     * Lists themes as checkable chips; newDesign selects the item layout, and selection state is
     * not kept in the adapter but read from Hawk on each bind.
     */
    class OnBoardingBubblesAdapter(private val themes: ArrayList<ThemeDbItem>?, private val newDesign: Boolean) : RecyclerView.Adapter<OnBoardingBubblesAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            // A null list shows no items.
            return themes?.size?:0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The holder keeps the bound theme id so its click handler toggles the right category.
            themes?.get(position)?.let { pack ->
                holder.id = pack.id
                // Checked when the stored favourite ids contain this theme's id; a missing list
                // counts as not selected.
                val selected = Hawk.get<ArrayList<Long>>(OnBoardingPageFragment2.EXTRA_FAVOURITE_CATEGORIES)?.contains(pack.id) == true
                holder.textView.isChecked = selected
                holder.borderView?.isChecked = selected
                holder.bg?.isChecked = selected
                holder.textView.text = pack.name
                // A non-blank thumb shows the image with its shadow and hides the plain
                // background; a blank thumb does the reverse; a thumb that is not a String changes
                // no visibility.
                when(val thumb = pack.thumb_url) {
                    is String -> {
                        when {
                            thumb.isNotBlank() -> {
                                holder.bg?.visibility = View.INVISIBLE
                                holder.shadow?.visibility = View.VISIBLE
                                holder.imageView?.visibility = View.VISIBLE
                                holder.imageView?.setImageURI(thumb)
                                holder.imageContainer?.visibility = View.VISIBLE
                            }
                            else -> {
                                holder.bg?.visibility = View.VISIBLE
                                holder.shadow?.visibility = View.INVISIBLE
                                holder.imageView?.visibility = View.INVISIBLE
                                holder.imageContainer?.visibility = View.GONE
                            }
                        }
                    }
                    else -> {}
                }
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Picks the newer chip layout when newDesign is set, else the older one.
            if (newDesign)
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.i_onboarding2_6bubbles2_item,parent,false)
            )
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.i_onboarding2_6bubbles_item,parent,false)
            )
        }

        /**
         * Only the text view is required in the item layout; the other views are looked up with
         * safe casts and stay null when a layout lacks them.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var textView = view.findViewById<View>(R.id.text) as CheckableTextView
            var bg: CheckableImageView? = (view.findViewById<View>(R.id.bg) as? CheckableImageView)
            var imageContainer: View? = view.findViewById<View>(R.id.image_container)
            var imageView: SimpleDraweeView? = view.findViewById<View>(R.id.image) as? SimpleDraweeView
            var borderView: CheckableImageView? = view.findViewById<View>(R.id.border) as? CheckableImageView
            var imageUri: String? = null
            var shadow: View? = view.findViewById<View>(R.id.shadow)
            /**
             * -1 until onBindViewHolder sets the theme id.
             */
            var id: Long = -1
            init {
                // Flips the visible check states of the text, border and background, then passes
                // the bound id to OnBoardingStatics.toggleCategoryById; the view state is toggled,
                // not recomputed from storage.
                val click: (View) -> Unit = {
                    textView.toggle()
                    borderView?.toggle()
                    bg?.toggle()
                    OnBoardingStatics.toggleCategoryById(id)
                }
                // Taps on the text, the background or the image all toggle; the border view gets
                // no listener.
                textView.setOnClickListener(click)
                bg?.setOnClickListener(click)
                imageView?.setOnClickListener(click)

            }
        }
    }

    companion object {
        /**
         * Hawk key for the chosen theme ids, written by the chip toggles and read by the next
         * buttons and the adapter.
         */
        const val EXTRA_FAVOURITE_CATEGORIES = "onboarding_extra_favourite_categories"
        const val EXTRA_ONBOARDING_SHOWED = "onboarding_showed_2"
        const val EXTRA_FAVOURITE_LESSONS = "onboarding_extra_favourite_lessons"
        const val EXTRA_NAME_OF_USER = "onboarding_extra_name_of_user"
        const val EXTRA_MONEY = "onboarding_extra_money"
        /**
         * Hawk key for the chosen skill value from the skill page.
         */
        const val EXTRA_SKILL = "onboarding_extra_skill"
        const val EXTRA_USER_DESCRIBE = "user_describe"
        /**
         * Argument key for the step counter text shown at the top of a page.
         */
        const val TOP_COUNTER = "TOP_COUNTER"

        /**
         * Argument key whose value selects the binding in onCreateView and the per-step work in
         * onResume.
         */
        const val LAYOUT_ID = "LAYOUT_ID"
        /**
         * Builds a page with its arguments; a null argument is simply not stored, so a missing
         * layout id falls back to the first welcome layout and a missing counter leaves the
         * counter text null.
         */
        fun newInstance(layoutId: String?, topCounter: String?): OnBoardingPageFragment2 {
            return OnBoardingPageFragment2().apply {
                arguments = Bundle().apply {
                    layoutId?.let {
                        putString(LAYOUT_ID, it)
                    }
                    topCounter?.let {
                        putString(TOP_COUNTER, it)
                    }
                }
            }
        }
    }
}
