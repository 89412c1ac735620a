/*
 * Shows one feed section as a two-column grid of files, with a title and subtitle read from the
 * local database. The section is chosen by the id that newInstance stores in the arguments.
 * onViewCreated starts two database queries whose results fill the adapter and header views on the
 * main thread. onResume creates and starts a header fade animation that onPause removes, so
 * onPause expects onResume to have run first.
 */
package gartevo.sketchar.sketches

import android.os.Bundle
import android.view.View
import gartevo.sketchar.feedback.setSafeOnClickListener
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import gartevo.sketchar.application.TransparentSystemBarsBaseFragmentKT
import gartevo.sketchar.base.L
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.databinding.FeedSectionFragmentPageBinding
import gartevo.sketchar.contests.HeaderFadeAnimation
import rx.android.schedulers.AndroidSchedulers

class FeedSectionPageFragment : TransparentSystemBarsBaseFragmentKT<FeedSectionFragmentPageBinding>() {
    private var feedSectionPageAdapter: FeedSectionPageAdapter? = null
    var type = 0
    var headerFadeAnimation: HeaderFadeAnimation? = null
    /**
     * Read only when the files query delivers its cursor, so a later change does not reach the
     * adapter already built.
     */
    var isLockedSection = false
    override fun onResume() {
        super.onResume()
        val animation = HeaderFadeAnimation(
            binding.feedSectionTitleTop,
            binding.appbar,
            binding.feedSectionTitle
        )
        // Kept in a field so onPause removes this same instance.
        headerFadeAnimation = animation
        animation.animate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.feedRecycler.layoutManager = GridLayoutManager(this.getContext(), 2)
        binding.backButton.setSafeOnClickListener { onBackPressed() }

        // The key matches the one written by newInstance; the double-bang throws if no arguments
        // were set.
        val id = arguments!!.getLong("section_id")
        val SQLDB = SketchARDatabaseHelper.getInstanceToRead(activity?.applicationContext)
        try {
            // Results are moved to the main thread because both callbacks write to views.
            SQLDB.getFiles(id).observeOn(AndroidSchedulers.mainThread()).subscribe({ cursor ->
                feedSectionPageAdapter = FeedSectionPageAdapter(cursor, isLockedSection)
                binding.feedRecycler.adapter = feedSectionPageAdapter
            }, { e -> L.e("SketchARApi", "14ERROR:" + e.message, e) })
            SQLDB.getSection(id).observeOn(AndroidSchedulers.mainThread()).subscribe({ cursor ->
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    binding.feedSectionTitle.text = cursor.getString(cursor.getColumnIndex("title"))
                    binding.feedSectionTitleTop.text = cursor.getString(cursor.getColumnIndex("title"))
                    binding.feedSectionSubtitle.text = cursor.getString(cursor.getColumnIndex("description"))
                    cursor.close()
                }
            }, { e -> L.e("SketchARApi", "14.5ERROR:" + e.message, e) })
        }catch (e:Exception){
            e.printStackTrace()
            L.e("SketchARApi", "15ERROR:" + e.message, e)
        }
    }

    override fun onPause() {
        super.onPause()
        headerFadeAnimation!!.remove()
    }

    override fun onDestroyView() {
        feedSectionPageAdapter = null
        // Cleared before super, while the binding is still available.
        binding.feedRecycler.adapter = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(sectionId: Long): Fragment {
            val feedSectionPageFragment = FeedSectionPageFragment()
            val bundle = Bundle()
            bundle.putLong("section_id", sectionId)
            feedSectionPageFragment.arguments = bundle
            return feedSectionPageFragment
        }
    }
}
