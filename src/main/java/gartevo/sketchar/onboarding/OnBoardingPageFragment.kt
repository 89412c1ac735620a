/*
 * Renders one onboarding page per fragment instance, chosen by the layout resource id passed to
 * newInstance. onCreateView inflates that layout and wires only the controls it actually contains:
 * the hand choice, the name field, the skill buttons and the category bubble picker. Each of these
 * writes the user's choice to Hawk storage and enables the activity's next button. onResume maps
 * the layout id to its index in layouts and fills page titles from those stored values, so the
 * categories page must store three ids before the skill and done pages read indices 0 to 2. The
 * theme and skill cursors opened in onCreateView are closed in onDestroyView, and the done page's
 * delayed callback on handler is cancelled in onPause.
 */
package gartevo.sketchar.onboarding

import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.viewbinding.ViewBinding
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.game.bubblepicker.BubblePickerListener
import gartevo.sketchar.game.bubblepicker.adapter.BubblePickerAdapter
import gartevo.sketchar.game.bubblepicker.model.BubbleGradient
import gartevo.sketchar.game.bubblepicker.model.PickerItem
import gartevo.sketchar.game.bubblepicker.rendering.BubblePicker
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper
import gartevo.sketchar.view.CheckableTextView
import gartevo.sketchar.view.L

class OnBoardingPageFragment : BaseFragmentKT<ViewBinding>(), View.OnClickListener {

    /**
     * Theme rows with "_id" and "name" columns, opened in onCreateView; both findNameOf and the
     * bubble adapter move this one shared cursor, so its position changes as either reads it.
     */
    private var titles: Cursor? = null
    /**
     * Skill level cursor; it is opened and closed alongside titles, and the skill click listener's
     * else branch is the only place that moves it.
     */
    private var skillLvls: Cursor? = null
    /**
     * Holds the done page's delayed callback; onPause drops every pending message on it.
     */
    private val handler = Handler()

    /**
     * The order of this array defines the page positions that onResume compares with the
     * OnBoardingActivity position constants; a layout id not listed here gives index -1, which
     * matches no page.
     */
    private val layouts = intArrayOf(R.layout.i_onboarding_1welcome, R.layout.i_onboarding_2hand,
            R.layout.i_onboarding_3name, R.layout.i_onboarding_5bubbles, R.layout.i_onboarding_6skill,
            R.layout.i_onboarding_7fact2, R.layout.i_onboarding_8done)

    /**
     * Scans every row of titles for a matching "_id" and returns its name with newlines stripped,
     * so "Street\nArt" becomes "StreetArt"; returns "" when the cursor is null or empty, when no
     * row matches, or when the id is null.
     */
    private fun findNameOf(integer: Int?): String {
        titles?.let {
            if (it.count > 0) {
                it.moveToFirst()
                val idIndex = it.getColumnIndex("_id")
                val nameIndex = it.getColumnIndex("name")
                for (i in 0 until it.count) {
                    it.moveToPosition(i)
                    val id = it.getInt(idIndex)
                    val name = it.getString(nameIndex)
                    if (id == integer) {
                        return name.replace("\n","")
                    }
                }
            }
        }
        return ""
    }

    /**
     * Springs scale X, scale Y and alpha from 0.8 back to 1 with stiffness 1500; strong picks the
     * less bouncy damping ratio, and every call in this class passes false.
     */
    fun animateButton(view: View, strong: Boolean) {
        val xAnim = SpringAnimation(view, DynamicAnimation.SCALE_X, 1f)
        val yAnim = SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f)
        val aAnim = SpringAnimation(view, DynamicAnimation.ALPHA, 1f)

        xAnim.setStartValue(0.8f)
        xAnim.spring?.dampingRatio = if (strong) SpringForce.DAMPING_RATIO_LOW_BOUNCY else SpringForce.DAMPING_RATIO_HIGH_BOUNCY
        xAnim.spring?.stiffness = 1500f

        yAnim.setStartValue(0.8f)
        yAnim.spring?.dampingRatio = if (strong) SpringForce.DAMPING_RATIO_LOW_BOUNCY else SpringForce.DAMPING_RATIO_HIGH_BOUNCY
        yAnim.spring?.stiffness = 1500f

        aAnim.setStartValue(0.8f)
        aAnim.spring?.dampingRatio = if (strong) SpringForce.DAMPING_RATIO_LOW_BOUNCY else SpringForce.DAMPING_RATIO_HIGH_BOUNCY
        aAnim.spring?.stiffness = 1500f

        xAnim.start()
        yAnim.start()
        aAnim.start()
    }

    /**
     * Linear interpolation truncated toward zero: from 10, to 20, range 0.35 gives (10 *
     * 0.35).toInt() = 3, plus 10 = 13; a range outside 0..1 extrapolates past the bounds.
     */
    fun inRange(from: Int, to: Int, range: Float): Int {
        return ((to - from) * range).toInt() + from
    }

    companion object {
        /**
         * A null layoutId leaves "LAYOUT_ID" out of the bundle, so later getInt calls read 0 and
         * onResume finds no matching page.
         */
        fun newInstance(layoutId: Int?): OnBoardingPageFragment {
            val fragment = OnBoardingPageFragment()
            val args = Bundle()
            layoutId?.let { args.putInt("LAYOUT_ID", it) }
            fragment.arguments = args
            return fragment
        }

        /**
         * Hawk keys shared between the pages; processIsDone writes true under the
         * onboarding-showed key.
         */
        const val EXTRA_FAVOURITE_CATEGORIES = "onboarding_extra_favourite_categories"
        const val EXTRA_FAVOURITE_LESSONS = "onboarding_extra_favourite_lessons"
        const val EXTRA_SKILL = "onboarding_extra_skill"
        const val EXTRA_ONBOARDING_SHOWED = "onboarding_showed_2"
        const val EXTRA_NAME_OF_USER = "onboarding_extra_name_of_user"
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Closes both cursors before the view goes away; the bubble adapter and findNameOf read
     * titles, so they must not run after this point.
     */
    override fun onDestroyView() {
        titles?.close()
        skillLvls?.close()
        super.onDestroyView()
    }
    /**
     * Cancels the pending done-page callback; the next onResume posts a fresh 11000 ms delay, so
     * the wait restarts from zero.
     */
    override fun onPause() {
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onClick(view: View?) {
        // Only views at full opacity react, so a view that is dimmed or still mid animation is
        // ignored; the click is forwarded to the activity, and the name field is then unfocused if
        // the clicked view contains it.
        if (view != null && view.alpha == 1f) {
            var context = AlbumsHelper.getContextFromView(view)
            if (context is OnBoardingActivity) {
                context.onClick(view)
            }

            val nameView = view.findViewById<EditText>(R.id.onboarding_name)
            nameView?.let {
                it.clearFocus()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val integer = arguments?.getInt("LAYOUT_ID")
        val position = layouts.indexOf(integer ?: 0)

        L.d("onBind", ":$position")

        // The hand page hides its subtitle until a hand is picked; the hand listeners in
        // onCreateView make it visible again.
        if (position == OnBoardingActivity.hand_position) {
            val viewById = view?.findViewById<TextView>(R.id.onboarding_subtitle)
            viewById?.visibility = View.INVISIBLE
        }

        if (position == OnBoardingActivity.name_position) {
            view?.findViewById<EditText>(R.id.onboarding_name)?.requestFocus()
            // The non-null cast requires an attached activity; the keyboard is forced open so the
            // name can be typed at once.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }

        // The first "%@" becomes the stored name, or "" if none has been typed, and the second
        // becomes a literal "%"; for example "A %@ B %@" with name Ann gives "A Ann B %".
        if (position == OnBoardingActivity.fact1_position) {

            // A missing "lefthanded" value reads as null and falls through to the right-hand
            // title.
            if (Hawk.get<Boolean>("lefthanded") == true) {
                var resources = context?.resources?.getString(R.string.onboarding_fact1_left_hand_title)

                resources = if (Hawk.contains(EXTRA_NAME_OF_USER)) {
                    resources?.replaceFirst("%@", Hawk.get<String>(EXTRA_NAME_OF_USER) ?: "")
                } else {
                    resources?.replaceFirst("%@", "")
                }
                resources = resources?.replaceFirst("%@", "%")
                this.view?.findViewById<TextView>(R.id.onboarding_title)?.setText(resources)
            } else {
                var resources = context?.resources?.getString(R.string.onboarding_fact1_right_hand_title)
                resources = if (Hawk.contains(EXTRA_NAME_OF_USER)) {
                    resources?.replaceFirst("%@", Hawk.get<String>(EXTRA_NAME_OF_USER) ?: "")
                } else {
                    resources?.replaceFirst("%@", "")
                }
                resources = resources?.replaceFirst("%@", "%")
                this.view?.findViewById<TextView>(R.id.onboarding_title)?.setText(resources)
            }
        }

        if (position == OnBoardingActivity.bubbles_position) {
            // Stored categories are cleared each time this page resumes, so onBubbleSelected
            // rebuilds the list starting from empty.
            Hawk.delete(EXTRA_FAVOURITE_CATEGORIES)
            var resources = context?.resources?.getString(R.string.onboarding_categories_title)
            resources = if (Hawk.contains(EXTRA_NAME_OF_USER)) {
                resources?.replaceFirst("%@", Hawk.get<String>(EXTRA_NAME_OF_USER) ?: "")
            } else {
                resources?.replaceFirst("%@", "")
            }
            view?.findViewById<TextView>(R.id.onboarding_title)?.setText(resources)
        }

        if (position == OnBoardingActivity.skill_position) {
            var resources = context?.resources?.getString(R.string.onboarding_skill_level_title)
            resources = if (Hawk.contains(EXTRA_NAME_OF_USER)) {
                resources?.replaceFirst("%@", Hawk.get<String>(EXTRA_NAME_OF_USER) ?: "")
            } else {
                resources?.replaceFirst("%@", "")
            }

            // After the name is substituted, the next three "%@" markers take the names of the
            // stored category ids in the order they were picked.
            val arrayList = Hawk.get<java.util.ArrayList<Int>>(EXTRA_FAVOURITE_CATEGORIES)
            val res_repl_cat_1 = arrayList?.get(0)
            resources = resources?.replaceFirst("%@", findNameOf(res_repl_cat_1))
            val res_repl_cat_2 = arrayList?.get(1)
            resources = resources?.replaceFirst("%@", findNameOf(res_repl_cat_2))
            val res_repl_cat_3 = arrayList?.get(2)
            resources = resources?.replaceFirst("%@", findNameOf(res_repl_cat_3))

            view?.findViewById<TextView>(R.id.onboarding_title)?.setText(resources)
        }

        // The done page first shows the personalizing title and subtitle, then after 11000 ms
        // switches to the final text and asks the activity to show its done state.
        if (position == OnBoardingActivity.done_position) {
            view?.findViewById<TextView>(R.id.onboarding_process_title)?.setText(R.string.onboarding_personalizing_title)
            this.view?.findViewById<TextView>(R.id.onboarding_title)?.visibility = View.GONE
            var resources = context?.resources?.getString(R.string.onboarding_personalizing_subtitle)

            view?.findViewById<TextView>(R.id.onboarding_subtitle)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.onboarding_subtitle)?.text = resources

            handler.postDelayed(object : Runnable {
                override fun run() {
                    processIsDone()
                    // The fragment's context is read when the callback runs, so it is null and
                    // nothing is called if the fragment has been detached by then.
                    val context = context
                    if (context is OnBoardingActivity) {
                        context.setDoneVisible()
                    }
                }
            }, 11000)

        }
    }

    /**
     * Shows the all-set title with the name, fills the done subtitle with the three category
     * names, stores the onboarding-shown flag and sends a completion event. The event maps the
     * stored skill string to a user_type; a string outside the four known ones sends no event.
     */
    fun processIsDone() {
        this.view?.findViewById<TextView>(R.id.onboarding_process_title)?.visibility = View.INVISIBLE
        var resources = context?.resources?.getString(R.string.onboarding_all_set_title)
        resources = if (Hawk.contains(EXTRA_NAME_OF_USER)) {
            resources?.replaceFirst("%@", Hawk.get<String>(EXTRA_NAME_OF_USER) ?: "")
        } else {
            resources?.replaceFirst("%@", "")
        }
        this.view?.findViewById<TextView>(R.id.onboarding_title)?.visibility = View.VISIBLE
        this.view?.findViewById<TextView>(R.id.onboarding_title)?.setText(resources)
        resources = context?.resources?.getString(R.string.onboarding_done_subtitle)
        val arrayList = Hawk.get<java.util.ArrayList<Int>>(EXTRA_FAVOURITE_CATEGORIES)
        val res_repl_cat_1 = arrayList?.get(0)
        resources = resources?.replaceFirst("%@", findNameOf(res_repl_cat_1))
        val res_repl_cat_2 = arrayList?.get(1)
        resources = resources?.replaceFirst("%@", findNameOf(res_repl_cat_2))
        val res_repl_cat_3 = arrayList?.get(2)
        resources = resources?.replaceFirst("%@", findNameOf(res_repl_cat_3))
        this.view?.findViewById<TextView>(R.id.onboarding_subtitle)?.setText(resources)
        Hawk.put(EXTRA_ONBOARDING_SHOWED, true)

        when (Hawk.get<Any>(EXTRA_SKILL) as String) {
            "juststarted" -> (context as? BaseActivity<*>)?.sendOneParamEvent("onboarding_complete", "user_type", "beginner")
            "notsure" -> (context as? BaseActivity<*>)?.sendOneParamEvent("onboarding_complete", "user_type", "dontknow")
            "pro" -> (context as? BaseActivity<*>)?.sendOneParamEvent("onboarding_complete", "user_type", "pro")
            "notbad" -> (context as? BaseActivity<*>)?.sendOneParamEvent("onboarding_complete", "user_type", "ok")
        }
    }

    /**
     * findViewById returns null for views missing from the inflated layout, so each region below
     * silently does nothing on pages that lack its controls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val integer = arguments?.getInt("LAYOUT_ID")
        val contentView = integer?.let { inflater.inflate(it, container, false) }

        //region hand
        contentView?.findViewById<CheckableTextView>(R.id.onboarding_righthand)?.setSafeOnClickListener(
                View.OnClickListener { view ->
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_righthand)?.setChecked(true)
                    // The two hand buttons behave as a pair: checking one unchecks the other.
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_lefthand)?.setChecked(false)
                    // onResume reads this flag to pick the left-hand or right-hand fact title.
                    Hawk.put("lefthanded", false)
                    (context as? BaseActivity<*>)?.sendHandEvent("right")
                    (context as? OnBoardingActivity)?.setButtonEnabled(true)
                    contentView.findViewById<TextView>(R.id.onboarding_subtitle)?.visibility = View.VISIBLE
                    animateButton(view, false)
                })

        contentView?.findViewById<CheckableTextView>(R.id.onboarding_lefthand)?.setSafeOnClickListener(
                View.OnClickListener { view ->
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_lefthand)?.setChecked(true)
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_righthand)?.setChecked(false)
                    Hawk.put("lefthanded", true)
                    (context as? BaseActivity<*>)?.sendHandEvent("left")
                    (context as? OnBoardingActivity)?.setButtonEnabled(true)
                    contentView.findViewById<TextView>(R.id.onboarding_subtitle)?.visibility = View.VISIBLE
                    animateButton(view, false)
                })
        //endregion

        //region name
        contentView?.findViewById<EditText>(R.id.onboarding_name)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The name is stored on every edit, empty text included, so Hawk.contains stays
                // true even after the field has been cleared.
                Hawk.put(EXTRA_NAME_OF_USER, s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next is enabled only while the field holds at least one character.
                if ((s?.length ?: 0) > 0)
                    (context as? OnBoardingActivity)?.setButtonEnabled(true)
                else
                    (context as? OnBoardingActivity)?.setButtonEnabled(false)
            }
        })
        //endregion

        //region skill

        val onClickListener = View.OnClickListener { skillView ->
            skill@ run {
                (context as? OnBoardingActivity)?.setButtonEnabled(true)
                // Single-choice group: all four skill buttons are unchecked and then the clicked
                // one is checked.
                if (contentView != null) {
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_skill1)?.setChecked(false)
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_skill2)?.setChecked(false)
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_skill3)?.setChecked(false)
                    contentView.findViewById<CheckableTextView>(R.id.onboarding_skill4)?.setChecked(false)
                }

                (skillView as CheckableTextView).setChecked(true)

                // The strings stored here ("pro", "notbad", "juststarted", "notsure") are the ones
                // processIsDone maps to completion event values.
                when (skillView.id) {

                    R.id.onboarding_skill1 -> {
                        (context as? BaseActivity<*>)?.sendEvent("onboarding_skill_level_pro")
                        Hawk.put(EXTRA_SKILL, "pro")
                    }

                    R.id.onboarding_skill2 -> {
                        (context as? BaseActivity<*>)?.sendEvent("onboarding_skill_level_ok")
                        Hawk.put(EXTRA_SKILL, "notbad")
                    }

                    R.id.onboarding_skill3 -> {
                        (context as? BaseActivity<*>)?.sendEvent("onboarding_skill_level_beginner")
                        Hawk.put(EXTRA_SKILL, "juststarted")
                    }
                    R.id.onboarding_skill4 -> {
                        (context as? BaseActivity<*>)?.sendEvent("onboarding_skill_level_dontknow")
                        Hawk.put(EXTRA_SKILL, "notsure")
                    }
                    else -> {
                        skillLvls?.moveToPosition(0)
                    }
                }
                animateButton(skillView, false)
            }
        }

        contentView?.findViewById<CheckableTextView>(R.id.onboarding_skill1)?.setSafeOnClickListener(onClickListener)
        contentView?.findViewById<CheckableTextView>(R.id.onboarding_skill2)?.setSafeOnClickListener(onClickListener)
        contentView?.findViewById<CheckableTextView>(R.id.onboarding_skill3)?.setSafeOnClickListener(onClickListener)
        contentView?.findViewById<CheckableTextView>(R.id.onboarding_skill4)?.setSafeOnClickListener(onClickListener)
        //endregion

        titles = SketchARDatabaseHelper.getInstanceToRead(context).themes
        skillLvls = SketchARDatabaseHelper.getInstanceToRead(context).skillLvls
        // Both cursors are opened on every page, but the picker is built only when themes exist,
        // and it is attached only where the layout has the bubble container; with no themes the
        // activity's error handler is called instead.
        if ((titles?.count ?: 0) > 0) {
            val picker = BubblePicker(context)
            picker.adapter = object : BubblePickerAdapter {

                // The row count is captured once when the adapter is created.
                private  val totalCount: Int = titles?.count ?: 0


                // Moves the shared titles cursor to the requested row and copies its name and id
                // into a new item; the id becomes -1 when titles is null. Colors and background
                // are set only while a context is available.
                override fun getItem(position: Int): PickerItem {
                    val item = PickerItem()
                    titles?.moveToPosition(position)
                    item?.title = titles?.getString(titles?.getColumnIndex("name") ?: 0)
                    item?.typeface = Typeface.DEFAULT
                    item?.id = titles?.getInt(titles?.getColumnIndex("_id") ?: 0) ?: -1
                    context?.let { context ->
                        item?.gradient = BubbleGradient(ContextCompat.getColor(context, R.color.white_trans), ContextCompat.getColor(context, R.color.white_trans), 1)
                        item?.backgroundImage = ContextCompat.getDrawable(context, R.drawable.onboarding_bubblepicker_bg)
                        item?.gradientSelected = BubbleGradient(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.white), 1)

                        item?.textColor = ContextCompat.getColor(context, R.color.white)
                        item?.textColorSelected = ContextCompat.getColor(context, R.color.sketchar_blue)

                        item?.textSize = 55f
                    }

                    return item
                }

                override fun getTotalCount(): Int {
                    return totalCount
                }

            }

            // The picker allows three selections, matching the three ids kept by onBubbleSelected,
            // and the next button is enabled only at exactly three.
            picker.maxSelectedCount = 3
            picker.listener = object : BubblePickerListener {
                // Removes the id by value and re-stores the list; any deselection from three
                // leaves two, which disables next.
                override fun onBubbleDeselected(item: PickerItem): PickerItem {
                    val favourite_categories = Hawk.get<java.util.ArrayList<Int>>(EXTRA_FAVOURITE_CATEGORIES)
                    favourite_categories?.remove(item.id)
                    (context as? OnBoardingActivity)?.setButtonEnabled(favourite_categories?.size == 3)
                    Hawk.put(EXTRA_FAVOURITE_CATEGORIES, favourite_categories)
                    return item
                }

                // Appends the id, and if the list grows past three the oldest pick is dropped: [4,
                // 7, 9] plus 12 gives [7, 9, 12]. Next is enabled exactly at three.
                override fun onBubbleSelected(item: PickerItem): PickerItem {
                    var favourite_categories = Hawk.get<java.util.ArrayList<Int>>(EXTRA_FAVOURITE_CATEGORIES)
                    favourite_categories = favourite_categories ?: java.util.ArrayList<Int>()
                    favourite_categories.add(item.id)

                    if (favourite_categories.size > 3) {
                        favourite_categories.removeAt(0)
                    }
                    (context as? OnBoardingActivity)?.setButtonEnabled(favourite_categories.size == 3)
                    Hawk.put(EXTRA_FAVOURITE_CATEGORIES, favourite_categories)
                    (context as? BaseActivity<*>)?.sendEvent("onboarding_favorite_category_" + item.id)
                    return item
                }

            }

            picker.setCenterImmediately(true)


            val container = contentView?.findViewById<ConstraintLayout>(R.id.onboarding_bubblepicker_container)
            container?.let {
                it.addView(picker)
            }
        } else {
            (context as? OnBoardingActivity)?.onBoardingError()
        }


        // Null when the arguments hold no layout id.
        return contentView
    }

}
