/*
 * Shows one StoryPage as a header, an optional description and an optional action button;
 * newInstance passes the page in the arguments under "STORY". onCreateView must run before
 * onViewCreated, which fills the views, picks the header style and wires the button to
 * StoryButtonClickListener. Left and right tap zones move between pages through the host
 * StoryActivity.
 */
package gartevo.sketchar.explore.story

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.databinding.IStoryWithbuttonBinding

class StoryFragment : BaseFragmentKT<IStoryWithbuttonBinding>() {

    /**
     * Asks for POST_NOTIFICATIONS through the quickpermissions helper, then leaves the story by
     * pressing back inside its callback.
     */
    fun continueAfterPermissions() =
        runWithPermissions(Manifest.permission.POST_NOTIFICATIONS) {
            activity?.onBackPressed()
        }

    /**
     * Set in onCreateView; onViewCreated reads it and would throw if it were still unset.
     */
    lateinit var storyBinding: ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        storyBinding = IStoryWithbuttonBinding.inflate(inflater)
        return storyBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = arguments?.getParcelable<StoryPage>("STORY")
        when (storyBinding) {
            is IStoryWithbuttonBinding -> {
                with(storyBinding as IStoryWithbuttonBinding) {
                    header.text = page?.header
                    description.text = page?.description
                    button.text = page?.buttonText
                    // A blank or missing description hides that view and enlarges the header, e.g.
                    // description "  " gives story_big_header.
                    if (page?.description.isNullOrBlank()) {
                        description.isVisible = false
                        header.setTextAppearance(R.style.story_big_header)
                    } else {
                        description.isVisible = true
                        header.setTextAppearance(R.style.header_h3)
                    }
                    if (page?.buttonText.isNullOrBlank()) {
                        // isInvisible keeps the button's space in the layout, so the other views
                        // do not shift.
                        button.isInvisible = true
                    } else {
                        button.isVisible = true
                        button.setSafeOnClickListener(StoryButtonClickListener(page, this@StoryFragment))
                    }
                    // Both casts assume the host activity is a StoryActivity.
                    left.setSafeOnClickListener { (activity as StoryActivity).prevPage() }
                    right.setSafeOnClickListener { (activity as StoryActivity).nextPage() }
                }
            }
        }
    }

    companion object {
        fun newInstance(layoutId: Int?, storyPage: StoryPage?): StoryFragment {
            return StoryFragment().apply {
                arguments = Bundle().apply {
                    // Null inputs are left out, so onViewCreated reads a null page and sets every
                    // text to null.
                    if (layoutId != null) putInt("LAYOUT_ID", layoutId)
                    if (storyPage != null) putParcelable("STORY", storyPage)
                }
            }
        }
    }
}
