/*
 * Shows a list of contests and challenges read from the local database and refreshes it from the
 * network through MainViewModel. loadFromDb picks the contest list by host activity, sorts the
 * challenges newest first and passes both to a ContestPageAdapter that is created once and later
 * only swapped. refreshFromInternet fetches contests, then challenges, and reloads from the
 * database once the challenge response arrives. The shared loadingAfterRefresh flag stops that
 * reload from starting another refresh. Each refresh marks a BusyBee "refresh" operation, which is
 * completed on success or on error.
 */
package gartevo.sketchar.explore

import android.os.Bundle
import android.view.View
import gartevo.sketchar.feedback.setSafeOnClickListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.americanexpress.busybee.BusyBee
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.TransparentSystemBarsBaseFragmentKT
import gartevo.sketchar.boughtState
import gartevo.sketchar.contests.ContestsListActivity
import gartevo.sketchar.contests.RefreshContestEntriesInterface
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.database.table.items.ContestDbItem
import gartevo.sketchar.database.table.table.ProjectsTable
import gartevo.sketchar.databinding.ContestFragmentBinding
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.service.MainViewModel
import gartevo.sketchar.services.UpdateApkHelper
import gartevo.sketchar.view.L

/**
 * Contest id that loadFromDb drops from the list when the host is not HubActivityV2.
 */
const val SandboxContestId: Long = 30
const val PortfolioContestId: Long = 58

class ContestFragment : TransparentSystemBarsBaseFragmentKT<ContestFragmentBinding>() {
	/**
	 * Kept across view recreation; loadFromDb builds it on the first non-empty load and swaps data
	 * into it afterwards.
	 */
	private var adapter: ContestPageAdapter? = null
	private var layoutManager: LinearLayoutManager? = null
	/**
	 * True only while loadFromDb runs after a successful refresh, so an empty result does not
	 * start yet another refresh.
	 */
	private var loadingAfterRefresh = false
	/**
	 * Given to the adapter so it can ask this fragment to reload from the database.
	 */
	val refreshInterface = RefreshContestEntriesInterface { loadFromDb() }

	var updateApkHelper: UpdateApkHelper? = null

	fun loadFromDb() {
		val db                 = SketchARDatabaseHelper.getInstance(requireActivity())
		val contestList        = ArrayList<ContestDbItem>()
		val contestListTmp     = db.contestsForFeed

		for (contest in ContestDbItem.toArrayList(db.contests)) {
			// Keeps a contest only if no feed entry shares its id and its is_challenge equals
			// false.
			if (contestListTmp.find{ contest != null && it != null && contest.id == it.id } == null && contest.is_challenge == false)
				contestList.add(contest)
		}

		val filteredContestList = ArrayList<ContestDbItem>()
		for (contest in contestList) {
			// Contests with a null id are kept.
			if (contest.id == null || contest.id != SandboxContestId)
				filteredContestList.add(contest)
		}

		// Outside the hub the sandbox contest is left out of the feed
		val contestListFinal = if (activity is HubActivityV2) contestListTmp else filteredContestList

		val challengeList = db.challenges
		if (challengeList.size > 1)
			// Sorts by starts_at, newest first, because the arguments are swapped; compareValues
			// ranks null as smallest, so challenges without a start date end up last.
			challengeList.sortWith { o1, o2 -> compareValues(o2.starts_at, o1.starts_at) }

		for (challenge in challengeList)
			L.d("challenges", "challenge "+challenge.name+" start at "+challenge.starts_at?.let { ProjectsTable.getStringDate(it) })

		val count = contestListFinal.size
		// An empty list leaves the adapter and RecyclerView as they are.
		if (count > 0) {
			if (adapter == null) {
				adapter = ContestPageAdapter(context, contestListFinal, challengeList, refreshInterface)
			} else
				adapter?.swapCursor(context, contestListFinal, challengeList)
			// A view recreated while this fragment is kept gets the kept adapter again.
			if (binding.mainContestRecyclerView.adapter != adapter)
				binding.mainContestRecyclerView.adapter = adapter
		}
		binding.noInternetContainer.visibility = View.INVISIBLE
		// An empty local list starts a network refresh, unless this load follows a successful
		// refresh.
		if(count == 0 && !loadingAfterRefresh){
			refreshFromInternet()
		}
	}

	override fun onDestroyView() {
		updateApkHelper?.destroy()
		updateApkHelper = null
		// The adapter field outlives the view, so it is detached here before the view is torn down
		// and reattached by loadFromDb on the next view.
		binding.mainContestRecyclerView.adapter = null
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		loadFromDb()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		binding.mainContestRecyclerView.layoutManager = layoutManager
		binding.mainContestRecyclerViewRefresh.setOnRefreshListener { refreshFromInternet() }

		// Shows cached data at once, then starts a network refresh.
		loadFromDb()
		refreshFromInternet()

		binding.mainContestRecyclerViewRefresh.setColorSchemeResources(R.color.sketchar_blue, R.color.sketchar_green, R.color.sketchar_red)

		binding.updateButton.setSafeOnClickListener {
			activity?.let { activity -> PaywallActivity.start(activity, 22) }
		}

		if (activity != null)
			// Only created when the fragment is attached; onDestroyView destroys it.
			updateApkHelper = UpdateApkHelper(requireActivity() as BaseActivity<*>, null)

		binding.noInternetTryAgain.setSafeOnClickListener { refreshFromInternet() }

		// Inside ContestsListActivity the logo and upgrade button are hidden and a back button is
		// shown instead.
		if (activity is ContestsListActivity) {
			binding.contestTitleLogo.visibility = View.INVISIBLE
			binding.updateButton.visibility = View.INVISIBLE
			binding.updateButtonShadow.visibility = View.INVISIBLE
			binding.backButton.visibility = View.VISIBLE
			binding.backButton.setSafeOnClickListener { this@ContestFragment.onBackPressed() }
		}

		lifecycleScope.launch {
			// The upgrade button and its shadow are shown only while boughtState is false, and
			// they follow each new value.
			boughtState.collect { bought ->
				if (bought) {
					binding.updateButton.visibility = View.GONE
					binding.updateButtonShadow.visibility = View.GONE
				} else {
					binding.updateButton.visibility = View.VISIBLE
					binding.updateButtonShadow.visibility = View.VISIBLE
				}
			}
		}
	}

	fun refreshFromInternet() {
		binding.mainContestRecyclerViewRefresh.isRefreshing = true
		BusyBee.singleton().busyWith("refresh")
		val viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
		val db = DatabaseHelper.getInstance(requireContext())

		// Challenges are requested only after contests succeed, so a contest error skips the
		// challenge request and the database reload.
		val contestResponse = viewModel.getContests(db)
		contestResponse.observe(viewLifecycleOwner) { contests ->
			binding.mainContestRecyclerViewRefresh.isRefreshing = false

			if (contests.error == null){
				val contestResponse = viewModel.getChallengeContest(db)
				contestResponse.observe(viewLifecycleOwner) {
					loadingAfterRefresh = true
					loadFromDb()
					loadingAfterRefresh = false
					BusyBee.singleton().completed("refresh")
				}
			} else {
				// On error the list keeps what loadFromDb last showed, and the no-internet panel
				// offers a retry.
				binding.noInternetContainer.visibility = View.VISIBLE
				L.d("SketchARApi", "ERROR: getContests " + contests.error?.name)
				val activity = requireActivity() as BaseActivity<*>?
				if (activity != null){
					val message = activity.resources.getString(R.string.alert_message_no_internet)
					activity.alertError(message)
				}
				BusyBee.singleton().completed("refresh")
			}
		}
	}
}
