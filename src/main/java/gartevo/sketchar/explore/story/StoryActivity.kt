/*
 * Plays a story whose pages come in the intent under "stories_list". A page with a video plays it
 * in the ExoPlayer. A page without one shows its image, or a bundled background when it has no
 * image, and schedules advanceAction on mainHandler after 10 seconds. The segmented progress bar
 * gets one step per page and is stepped to match the pager position each time a page is shown.
 * goToNextPage moves the pager forward, or finishes the screen after the last page. Pending
 * callbacks are cleared before each page, on advance and in onDestroy, so at most one timed
 * advance is waiting.
 */
package gartevo.sketchar.explore.story

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlin.math.abs
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.Log
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.databinding.ActivityStoryBinding
import gartevo.sketchar.story.StoryViewModel

class StoryActivity : TransparentSystemBarsBaseActivity<ActivityStoryBinding>() {

	private var pages : ArrayList<StoryPage> = ArrayList()
	lateinit var player: ExoPlayer
	lateinit var adapter: StorySliderAdapter
	private lateinit var pageChangeCallback: StoryPageChangeCallback

	// Runs once the current page's display time is over
	private val advanceAction: () -> Unit = {
		Log.d("StoryAz", "postdelayed progressStep ${binding.progressBar.currentStep} pagerStep"+ binding.storyViewpager.currentItem);
		goToNextPage()
	}

	/**
	 * Moves one step per pass until the bar matches the page; for example, from step 0 to position
	 * 2 it calls next() twice.
	 */
	private fun syncProgressBar(position: Int){
		while (binding.progressBar.currentStep != position){
			// One step forward or back; a running bar keeps running after the jump
			if(binding.progressBar.currentStep < position){
				binding.progressBar.next()
			}
			if(binding.progressBar.currentStep > position){
				binding.progressBar.previous()
			}
		}
	}

	internal fun goToNextPage(){
		binding.storySurfaceview.visibility = View.INVISIBLE
		// Drops the timed advance of the page being left, so a manual next does not also fire the
		// old timer.
		mainHandler.removeCallbacksAndMessages(null);
		// The last index is size - 1; from the last page the screen closes with the fade
		// transition.
		if (binding.storyViewpager.currentItem < adapter.stories.size - 1){
			player.pause()
			binding.storyViewpager.currentItem = binding.storyViewpager.currentItem + 1
			Log.d("StoryAz", "nextPage progressStep ${binding.progressBar.currentStep} pagerStep"+ binding.storyViewpager.currentItem);

		}
		else{
			finish()
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
		}
	}

	internal fun showPage(position: Int){
		mainHandler.removeCallbacksAndMessages(null)
		syncProgressBar(position)
		if (pages[position].video.isNullOrBlank()){
			if (pages[position].image.isNullOrBlank().not()){
				Log.d("imagecache", "loading from cache:" + pages[position].image)
				binding.backgroundImage.setImageURI(pages[position].image)
				// Loads the following page's image into a second view ahead of time; the bound
				// check skips this on the last page.
				if (pages.size > position + 1){
					binding.backgroundCashImage.setImageURI(pages[position + 1].image)
				}
			}
			else{
				// Builds a res: URI whose path is the drawable's resource id.
				val drawableUri = Uri.Builder()
					.scheme("res")
					.path(R.drawable.story_background.toString())
					.build()
				binding.backgroundImage.setImageURI(drawableUri)
			}

			binding.backgroundImage.visibility = View.VISIBLE
			// The bar's ten-second display time and the 10 * 1000 ms delay below must change
			// together, or the bar and the page switch drift apart.
			binding.progressBar.setSingleDisplayTime(10f);
			// Start the bar if it is not running
			val progressBar = binding.progressBar
			if (progressBar.isPaused()) {
				progressBar.start()
			}
			mainHandler.postDelayed(
				advanceAction,
				10 * 1000L
			)
		}
		else{
			// No timer is posted for video pages here, so this method does not schedule their
			// advance.
			showWait()
			pages[position].video?.let {
				binding.storySurfaceview.visibility = View.VISIBLE
				binding.backgroundImage.visibility = View.INVISIBLE

				Log.d("StoryA", "stratvideo");
				playVideo(binding.storySurfaceview, it);
			}
		}
		Log.d("StoryAz", "onPageSelected progressStep ${binding.progressBar.currentStep} pagerStep"+ binding.storyViewpager.currentItem);
	}

	/** Next page, or the end of the story after the last one. */
	fun nextPage() = goToNextPage()

	/** The page before the current one; the first page stays. */
	fun prevPage() {
		// On the first page nothing happens.
		if (binding.storyViewpager.currentItem > 0) {
			player.pause()
			binding.storyViewpager.currentItem = binding.storyViewpager.currentItem - 1
		}
	}

	/** Plays the page's video in the player shown by playerView. */
	private fun playVideo(playerView: StyledPlayerView, url: String) {
		playerView.player = player
		player.setMediaItem(MediaItem.fromUri(url))
		player.prepare()
		player.play()
	}

	override fun onBackPressed() {
		super.onBackPressed()
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
		super.onCreate(savedInstanceState)
		BaseApplication.appComponent.inject(this)

		intent?.extras?.let{
			it.getParcelableArrayList<StoryPage>("stories_list")?.let { stories -> pages = stories }
		}
		if (pages.size == 0){
			finish()
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			window.setDecorFitsSystemWindows(false)
		}

		player = ExoPlayer.Builder(this).build()
		binding.storySurfaceview.player = player
		adapter = StorySliderAdapter(this, pages)

		// One bar step per page.
		binding.progressBar.setProgressStepsCount(pages.size)
		if (pages.isNotEmpty()) {
			// Integer division, guarded against zero pages; with 3 pages this gives 500.
			binding.progressBar.setProgressPercents(1500/pages.size)
		}
		binding.progressBar.setListener(StoryProgressListener(this))

		binding.storyViewpager.adapter = adapter
		// Swipes are off, so pages change only through the code that sets currentItem.
		binding.storyViewpager.setUserInputEnabled(false)
		// Fades pages by offset: the centred page (position 0) is opaque, a half-way page has
		// alpha 0.5, and one a full page away is transparent.
		binding.storyViewpager.setPageTransformer { page, position ->
			page.alpha = 1f - abs(position)
		}
		player.addListener(StoryPlayerListener(this))
		binding.storySurfaceview.useController = false
		binding.storySurfaceview.visibility = View.INVISIBLE
		// The pages come with the intent; the view model reports the banner as viewed. This screen
		// is no Hilt entry point, so the view model is built from the app component.
		val viewModel = ViewModelProvider(this, viewModelFactory {
			initializer { StoryViewModel(BaseApplication.appComponent.sketchARApiKotlin(), BaseApplication.appComponent.analyticsTracker()) }
		}).get<StoryViewModel>(StoryViewModel::class.java)
		// -1 when the intent has no banner id; it is passed to init as is.
		val bannerId = intent.getLongExtra("banner_id", -1L)
		viewModel.init(pages, bannerId)
		pageChangeCallback = StoryPageChangeCallback(this)
		binding.storyViewpager.registerOnPageChangeCallback(pageChangeCallback)

	}

	override fun onDestroy() {
		super.onDestroy()
		player.release()
		binding.storyViewpager.unregisterOnPageChangeCallback(pageChangeCallback)
		// Removing pending callbacks keeps advanceAction from running after the screen is gone.
		mainHandler.removeCallbacksAndMessages(null)
	}

	override fun onPause() {
		super.onPause()
		player.pause()
	}

	override fun onResume() {
		super.onResume()
		player.play()
	}

	companion object{
		const val INITIAL_STEP = 0
	}
}
