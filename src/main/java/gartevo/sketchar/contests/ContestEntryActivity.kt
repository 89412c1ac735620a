/*
 * Shows one contest entry and lets the viewer like it, share it, send stars, report or block it,
 * and view who liked it. onCreate fetches the entry, stores it in the local database, and redraws
 * through bindContestEntry. bindContestEntry always reads from that database, so it works with
 * cached data before the network answers and after every later save. It also fills the fields that
 * later handlers read, such as liked, authorUserId, entryTags, shareText and the media URLs. A
 * looping ExoPlayer is attached once for entries tagged "Video" and released in onDestroy, and the
 * likes list is paged into Compose state shown by a bottom sheet.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.onecategory.CountFormatter
import gartevo.sketchar.feedback.setSafeOnClickListener
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.orhanobut.hawk.Hawk
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import io.americanexpress.busybee.BusyBee
import javax.inject.Inject
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.browser.BrowserHelper
import gartevo.sketchar.collab.main.CollabActivity
import gartevo.sketchar.contests.block.BlockedEntries
import gartevo.sketchar.contests.compose.LikesBottomSheet
import gartevo.sketchar.contests.data.LikesEvent
import gartevo.sketchar.contests.di.ContestComponent
import gartevo.sketchar.contests.di.DaggerContestComponent
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.database.table.items.ContestEntryItem
import gartevo.sketchar.database.table.items.ContestItem
import gartevo.sketchar.databinding.ActivityContestentryBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.events.DataUpdateEvent
import gartevo.sketchar.events.EventBus
import gartevo.sketchar.pictureedit.ShareHelper
import gartevo.sketchar.profile.ProfileActivity
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.profile.ui.star.StarAligned
import gartevo.sketchar.profile.ui.star.StarsBalancePopup
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.query.ReportQuery
import gartevo.sketchar.server.query.UserQuery
import gartevo.sketchar.server.query.ViewQuery
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.server.service.ApiViewModel
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.model.UserListItem
import gartevo.sketchar.view.AppLogger
import gartevo.sketchar.view.MenuPopup

class ContestEntryActivity : TransparentSystemBarsBaseActivity<ActivityContestentryBinding>() {
  lateinit var contestComponent: ContestComponent

  @Inject
  lateinit var sketchARApi: SketchARApi

  @Inject
  lateinit var sketchARApiKotlin: SketchARApiKotlin

  /**
   * -1 means no entry id was passed in the intent. Only this class can change the value.
   */
  var contestEntryId: Long = -1L
    private set
  /**
   * Holds the entry's contestId, which is used for contest lookups and for opening the contest. It
   * is 0 until bindContestEntry runs and -1 when the entry has no contest.
   */
  var authorId: Long = 0
    private set
  /**
   * The entry author's user id. It is compared with the stored or signed-in user id to gate the
   * star button, the hashtag menu item and the watermark.
   */
  private var authorUserId: Long = 0
  private var ownerId: Long = 0
  private var ownerName: String? = null
  /**
   * Copied from the cached entry on every bind. toggleLike reads it to choose between the like and
   * unlike calls.
   */
  private var liked: Boolean = false
  private var shareText: String? = null

  private var imageUrl: String? = null
  /**
   * Empty until an entry tagged "Video" is bound.
   */
  private var videoUrl: String = ""

  /**
   * The URL given to the hashtag copy for subscribers. It tracks the video switch: imageUrl when
   * the switch is off, videoUrl when it is on.
   */
  private var mainMediaUrl: String? = null
  internal var username: String = ""
  /**
   * Kept so that onDestroy can detach the same listener instance before releasing the player.
   */
  private var playerListener: Player.Listener? = null
  private var entryTags: String = ""
  /**
   * Set in onPause and cleared in onResume.
   */
  @Volatile
  private var paused = false

  @Inject
  lateinit var dataUpdateEventBus: EventBus

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    layoutId = R.layout.activity_contestentry
    val appComponent = BaseApplication.appComponent
    contestComponent = DaggerContestComponent.builder().appComponent(appComponent!!).activity(this).build()
    contestComponent.inject(this)

    // -1 when the extra is absent, which leads to the finish call just below.
    contestEntryId = intent.getLongExtra("contest_entry_id", -1L)
    // Lets the caller open the likes sheet at once. The list itself is loaded in the coroutine
    // further down.
    if (intent.getBooleanExtra("contest_entry_open_likes", false)) {
      likesOpenState.value = true
    }
    if (contestEntryId == -1L) finish()

    // Only a ContestEntryResponse leads to a save and a rebind. Any other success type is ignored.
    sketchARApi.getContestEntry(contestEntryId.toString(), object : SketchARApi.Callback {
      override fun onError(code: ErrorCode) {
        hideWait()
        when (code) {
          // Each error shows its own message, and the activity closes when the alert is dismissed.
          ErrorCode.NOT_FOUND -> alertError(R.string.common_error_not_found) { finish() }
          ErrorCode.NO_INTERNET -> alertError(R.string.error_no_connection) { finish() }
          else -> alertError(R.string.contestentry_not_found) { finish() }
        }
      }

      override fun onSuccess(response: BaseResponse) {
        val db = DatabaseHelper.getInstance(this@ContestEntryActivity)
        if (response is ContestEntryResponse) {
          db.saveContestEntry(response)
          bindContestEntry()
          // Checks whether the contest is already cached. If it is not, it is fetched first so
          // that bindContestEntry can show the contest name.
          val cursor = db.getContestCursor(authorId)
          if (cursor.count > 0) {
            bindContestEntry()
          } else {
            sketchARApi.getContest(authorId.toString(), object : SketchARApi.Callback {
              override fun onError(code: ErrorCode) {
                // The entry is still shown without its contest when the contest fetch fails.
                bindContestEntry()
              }

              override fun onSuccess(response: BaseResponse) {
                if (response is ContestResponse) {
                  db.saveContest(response)
                  bindContestEntry()
                }
              }
            })
          }
          // The cursor is used only for its count, so it is closed straight after the check.
          cursor.close()
          // A view is not sent when a logged in user opens their own entry
          if ((AuthorisationHelper.isAuthorised() && response.data.author?.id != Hawk.get<Any>("extra_user_id")) ||
            !AuthorisationHelper.isAuthorised()
          ) {
            val viewQuery = ViewQuery()
            viewQuery.setContestEntryId(contestEntryId)
            viewQuery.setOwnerId(ownerId)
            if (response.data.author?.id != Hawk.get<Any>("extra_user_id")) {
              sketchARApi.addContestEntryView(viewQuery, object : SketchARApi.Callback {
                override fun onError(code: ErrorCode) {
                  alertError(getString(R.string.error_no_connection))
                  // After a failed view report, the activity closes only when no cached entry
                  // exists to show.
                  if (!bindContestEntry()) {
                    finish()
                  }
                }

                override fun onSuccess(response: BaseResponse) {
                  if (response is ContestResponse) {
                    db.saveContest(response)
                    bindContestEntry()
                  }
                }
              })
            }
          }
        }
      }
    })
    // Draws whatever is cached right away, before the entry request finishes.
    bindContestEntry()
    analyticsHelper.sendEvent("contest_work_viewed")
    binding.contestentryVideoSwitch.setOnCheckedChangeListener { buttonView, z -> onVideoSwitchChanged(buttonView, z) }
    binding.contestentrySpeedButton.setSafeOnClickListener { cycleSpeed() }
    binding.contestMainimageContainer.clipToOutline = true
    binding.contestName.setSafeOnClickListener { onViewClicked(it) }
    binding.contestEntryClose.setSafeOnClickListener { onViewClicked(it) }
    binding.contestLike.setSafeOnClickListener { onViewClicked(it) }
    binding.contestShare.setSafeOnClickListener { onViewClicked(it) }

    // Loads the user info first. Only after that does it load the first likes page, and only when
    // the sheet was opened from the intent.
    lifecycleScope.launch {
      sketchARApiKotlin.getUserInfo(UserQuery.Me())
      if (likesOpenState.value) {
        loadLikesList()
      }
    }

    binding.composeView.setContent {
      Box {
        val starsState = starsHelper.starState.collectAsState()
        // Shows "+1" while no stars are queued; otherwise shows the queued count.
        val starsText = if (starsState.value.buttonCount == 0) "+1" else starsState.value.buttonCount.toString()
        val authData = AuthorisationHelper.authDataFlow().collectAsState()
        // The star button is hidden when the signed-in user is the entry's author.
        if (authData.value.id != authorUserId) {
          Box(Modifier.align(Alignment.BottomEnd).padding(bottom = 178.dp)) {
            StarAligned(starsText, starsHelper::updateStarData) {
              // The stars balance check runs only after authorisation succeeds. The lambda given
              // to startFlyingStars shows the wait indicator and opens PaywallActivity.
              authorisationHelper?.requireLogin("", {
                starsHelper.startFlyingStars {
                  showWait()
                  PaywallActivity.start(this@ContestEntryActivity, 46)
                }
              }, -1)
            }
          }
        }
        // When the animation reports a star count, those stars are sent to the entry author.
        StarsBalancePopup(starsHelper.starState.collectAsState(), Modifier.align(Alignment.TopCenter)) { starsCount ->
          starsHelper.onStarAnimationToSpendEnded(starsCount, username, authorUserId)
        }
        // The sheet's visibility follows likesOpenState. A Close event only clears that flag, so
        // the loaded likes stay in likesList.
        LikesBottomSheet(likesOpenState.value, likesList, ::onUserClick, ::onLoadMore) { event ->
          if (event == LikesEvent.Close) {
            likesOpenState.value = false
          }
        }
      }
    }
  }

  override fun onDestroy() {
    val binding = binding

    // The listener is removed before release, so player callbacks during teardown no longer reach
    // showWait or hideWait.
    if (binding.contestMainvideo.player != null) {
      val listener = playerListener
      if (listener != null) {
        binding.contestMainvideo.player?.removeListener(listener)
      }
      binding.contestMainvideo.player?.release()
    }

    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    paused = true
    binding.contestMainvideo.player?.pause()
  }

  override fun onResume() {
    super.onResume()
    paused = false
    val binding = binding
    // Playback is resumed only when bindContestEntry has created a player, which happens only for
    // "Video" entries.
    if (binding.contestMainvideo.player != null) {
      binding.contestMainvideo.player?.play()
    }
  }

  fun onViewClicked(view: View) {
    when (view.id) {
      R.id.contest_entry_close -> finish()
      R.id.contest_like -> {
        // The checkbox flips at once. toggleLike then sets it to the stored liked value after the
        // request, which puts it back if the request fails.
        binding.contestLike.toggle()
        toggleLike()
      }

      R.id.contest_name -> {
        // Opens the contest only for a positive contest id other than 58.
        if (authorId > 0 && authorId != 58L) {
          lifecycleScope.launch {
            CollabActivity.openContest(this@ContestEntryActivity, authorId, sketchARApiKotlin)
          }
        }
      }

      R.id.contest_share -> {
        // The wait indicator is shown before ShareHelper takes over.
        showWait()
        ShareHelper.shareText(this@ContestEntryActivity, shareText)
      }
    }
  }

  fun toggleLike() {
    BusyBee.singleton().busyWith("like")
    val db = DatabaseHelper.getInstance(this)

    lifecycleScope.launch {
      // The action depends on the last bound state: when liked is false it sends a like, otherwise
      // an unlike.
      val response = if (!liked) {
        sketchARApiKotlin.likeContestEntry(contestEntryId)
      } else {
        sketchARApiKotlin.unlikeContestEntry(contestEntryId)
      }
      if (response.error != null) {
        alertError(getString(R.string.error_no_connection))
      } else {
        AppLogger.log("dataUpdateEventBus", "send dislike")
        dataUpdateEventBus.send(DataUpdateEvent.ContestEntryLikeChangedEvent(contestEntryId))
        // liked still holds its value from before the request here, so true means an unlike was
        // just sent.
        analyticsHelper.sendEvent(if (liked) "contest_work_unliked" else "contest_work_liked")
        // Saves the returned entry and rebinds, which updates liked, the counts and the checkbox.
        db.saveContestEntry(response)
        bindContestEntry()
      }
      binding.contestLike.isChecked = liked
      BusyBee.singleton().completed("like")
    }
  }

  /**
   * With the switch on, the video and speed controls are shown and the hashtag source becomes
   * videoUrl. With it off, the image is shown and imageUrl is restored.
   */
  private fun onVideoSwitchChanged(buttonView: CompoundButton, z: Boolean) {
    val binding = binding
    if (z) {
      binding.contestMainvideo.visibility = View.VISIBLE
      binding.contestMainimage.visibility = View.GONE
      binding.contestentrySpeedButton.visibility = View.VISIBLE
      binding.contestentrySpeedText.visibility = View.VISIBLE
      mainMediaUrl = videoUrl
    } else {
      binding.contestMainvideo.visibility = View.GONE
      binding.contestMainimage.visibility = View.VISIBLE
      binding.contestentrySpeedButton.visibility = View.INVISIBLE
      binding.contestentrySpeedText.visibility = View.INVISIBLE
      mainMediaUrl = imageUrl
    }
  }

  private fun openMoreMenu(moreMenu: MenuPopup?, reportMenu: MenuPopup?) {
    var settingsMenu = moreMenu
    val menuItemsMore = ArrayList<Int>()
    menuItemsMore.add(R.string.common_share_via)

    // Users below access level 2 see the hashtag item only on their own entries. Level 2 and above
    // always see it.
    if (Hawk.get("extra_access_lvl", 0) < 2) {
      if (Hawk.get<Long>("extra_user_id", -1L) == authorUserId) {
        menuItemsMore.add(R.string.contestentry_retrieve_hashtags)
      }
    } else {
      menuItemsMore.add(R.string.contestentry_retrieve_hashtags)
    }

    menuItemsMore.add(R.string.common_report)
    menuItemsMore.add(R.string.timeline_feommension_menu_item)
    // The click lambda captures the variable settingsMenu. Because settingsMenu is assigned to
    // this menu before it is shown, handleMenuItem receives the menu and can dismiss it.
    val menu = MenuPopup(this, menuItemsMore, object : OnMenuItemClickListener<PowerMenuItem> {
      override fun onItemClick(position: Int, item: PowerMenuItem) {
        handleMenuItem(item, reportMenu, settingsMenu)
      }
    })
    settingsMenu = menu
    menu.show(this, binding.contestentryMoreButton)
  }

  internal fun onUserClick(username: String) {
    ProfileActivity.startWithUserName(this, username)
  }

  /**
   * Matches the clicked item by its localized title, not by its position. Each branch compares
   * against the same string resources that openMoreMenu used to build the list.
   */
  private fun handleMenuItem(powerMenuItem: PowerMenuItem, reportMenu: MenuPopup?, settingsMenu: MenuPopup?) {
    var submenu = reportMenu
    if (powerMenuItem.title == getString(R.string.common_share_via)) {
      copyShareTextToClipboard()
    } else if (powerMenuItem.title == getString(R.string.contestentry_retrieve_hashtags)) {
      // Subscribers copy hashtags from the currently switched media, which may be the video.
      // Everyone else always uses the image. In both cases the "BR" tag is passed through.
      if (Products.PRODUCTS.isSubscribed()) {
        CopyHashTagsUseCases.copyHashTags(this, mainMediaUrl, entryTags.contains("BR"),
          { showWait() },
          { hideWait() },
          { progress -> changeProgress(progress) }
        )
      } else {
        CopyHashTagsUseCases.copyHashTags(
          this, imageUrl, entryTags.contains("BR"),
          { showWait() },
          { hideWait() },
          { changeProgress(it) }
        )
      }
    } else if (powerMenuItem.title == getString(R.string.common_report)) {
      val reportItems = ArrayList<Int>()
      reportItems.add(R.string.misleading_info)
      reportItems.add(R.string.offensive)
      reportItems.add(R.string.content_about_violence)
      reportItems.add(R.string.other)
      // As with the settings menu, submenu is assigned before any click, so the click handler can
      // dismiss this report menu.
      val menu = MenuPopup(this, reportItems, object : OnMenuItemClickListener<PowerMenuItem> {
        override fun onItemClick(position: Int, item: PowerMenuItem) {
          // Maps the localized title to the category string sent to the server. Any unmatched
          // title becomes "other".
          val reportCategory = when (item.title) {
            getString(R.string.misleading_info) -> "misleading"
            getString(R.string.offensive) -> "offensive"
            getString(R.string.content_about_violence) -> "violence"
            else -> "other"
          }

          // The report is sent without a user id when no id is stored, that is, when the value is
          // -1.
          val userId = if (Hawk.get<Long>("extra_user_id", -1L) == -1L) null else Hawk.get<Long>("extra_user_id", -1L)
          val call = ViewModelProvider(this@ContestEntryActivity).get(ApiViewModel::class.java).sendReport(
            ReportQuery(
              userId,
              contestEntryId,
              "contest_entry",
              reportCategory
            )
          )
          // The toast appears only for a non-null response.
          call.observe(this@ContestEntryActivity) { response ->
            if (response != null) {
              Toast.makeText(applicationContext, R.string.report_sent, Toast.LENGTH_SHORT).show()
            }
          }
          submenu?.dismiss()
        }
      })
      submenu = menu

      menu.show(this@ContestEntryActivity, binding.contestentryMoreButton)
    } else if (powerMenuItem.title == getString(R.string.timeline_feommension_menu_item)) {
      // On confirmation, the entry id is added to BlockedEntries and the activity closes.
      alert(R.string.block_contest_entry_title, R.string.block_contest_entry_message, R.string.timeline_mention_yes) { _, _ ->
        BlockedEntries.add(contestEntryId)
        finish()
      }
    }
    // The settings menu is dismissed after every item, including the one that opens the report
    // submenu.
    settingsMenu?.dismiss()
  }

  /**
   * Returns false when the database has no entry for contestEntryId and leaves the views
   * unchanged. In every other case it redraws the views, refreshes the fields used elsewhere, and
   * returns true.
   */
  private fun bindContestEntry(): Boolean {
    val db = DatabaseHelper.getInstance(this)
    val binding = binding
    val contestEntries = ContestEntryItem.fromCursor(db.getContestEntryCursor(contestEntryId))
    if (contestEntries.size <= 0) {
      return false
    }

    val contestEntry = contestEntries[0]
    authorId = contestEntry.contestId ?: -1L
    val contests = ContestItem.fromCursor(db.getContestCursor(authorId))
    // The contest name is shown only when the contest is cached and its id is not 58. The view
    // stays INVISIBLE rather than GONE so the layout keeps its space.
    if (contests.size > 0 && authorId != 58L) {
      binding.contestName.visibility = View.VISIBLE
      binding.contestName.text = contests[0].name
      binding.contestNameBg.visibility = View.VISIBLE
    } else {
      binding.contestName.visibility = View.INVISIBLE
      binding.contestNameBg.visibility = View.INVISIBLE
    }

    val nickname = contestEntry.nickname
    binding.contestNickname.text = nickname
    binding.contestViewCount.text = CountFormatter.formatCount(contestEntry.views)
    binding.contestLike.isChecked = contestEntry.liked == true
    liked = contestEntry.liked == true

    val etherscanUrl = contestEntry.etherscanUrl
    val openSeaUrl = contestEntry.openSeaUrl
    val openSeaUrlAuto = contestEntry.openSeaUrlAuto

    // Each external-link button is shown only when its URL is non-empty. Its click handler is
    // re-registered with the latest URL on every bind.
    if (etherscanUrl != null && etherscanUrl != "") {
      binding.contestentryEtherscanButton.visibility = View.VISIBLE
      binding.contestentryEtherscanButton.setSafeOnClickListener { BrowserHelper.openUrl(this, etherscanUrl) }
    } else {
      binding.contestentryEtherscanButton.visibility = View.INVISIBLE
    }

    // Only openSeaUrlAuto makes the OpenSea button visible. Whatever the other URLs hold, the
    // button is otherwise invisible.
    if (openSeaUrlAuto != null && !openSeaUrlAuto.isEmpty()) {
      binding.contestentryOpenseaButton.visibility = View.VISIBLE
      binding.contestentryOpenseaButton.setImageResource(R.drawable.contests_entry_opensea_button)
      binding.contestentryOpenseaButton.setSafeOnClickListener { BrowserHelper.openUrl(this, openSeaUrlAuto) }
    } else if ((etherscanUrl != null && etherscanUrl != "") ||
      (openSeaUrl != null && openSeaUrl != "")
    ) {
      binding.contestentryOpenseaButton.visibility = View.INVISIBLE
    } else {
      binding.contestentryOpenseaButton.visibility = View.INVISIBLE
    }
    val isWinner = contestEntry.isWinner ?: false
    binding.contestWinnerIcon.visibility = if (isWinner) View.VISIBLE else View.GONE
    // Removes the right padding of the contest name while the winner icon is visible, and keeps
    // the current padding when it is not.
    binding.contestName.setPadding(
      binding.contestName.paddingLeft,
      binding.contestName.paddingTop,
      if (isWinner) 0 else binding.contestName.paddingRight,
      binding.contestName.paddingBottom
    )
    binding.contestLikeCount.text = CountFormatter.formatCount(contestEntry.likes)

    // A missing author id becomes -1, so it matches the "-1L" default of the stored user id when
    // neither is set.
    authorUserId = contestEntry.authorUserId ?: -1L
    username = contestEntry.username ?: ""
    ownerName = contestEntry.ownerName
    binding.contestNickname.setSafeOnClickListener {
      ProfileActivity.startWithUserId(this, authorUserId, nickname)
    }
    binding.contestAuthorImage.setSafeOnClickListener {
      ProfileActivity.startWithUserId(this, authorUserId, nickname)
    }

    ownerId = contestEntry.ownerId ?: -1L

    val authorpicture = contestEntry.authorPicture
    val avhierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
      .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
      .build()
    binding.contestAuthorImage.hierarchy = avhierarchy

    binding.contestAuthorImage.setImageURI(Uri.parse(authorpicture))

    val isAlmostVerified = contestEntry.verified == true
    binding.verificationIcon.visibility = if (isAlmostVerified) View.VISIBLE else View.INVISIBLE

    entryTags = contestEntry.tags ?: ""
    binding.contestentryMoreButton.visibility = View.VISIBLE
    // Both values start as null on every bind. openMoreMenu assigns its own copy of the menu
    // reference.
    var moreModeMenu: MenuPopup? = null
    var moreTypeModeMenu: MenuPopup? = null
    binding.contestentryMoreButton.setSafeOnClickListener { openMoreMenu(moreModeMenu, moreTypeModeMenu) }
    shareText = contestEntry.shareText

    imageUrl = contestEntry.imageUrl
    // The image is the default main media. onVideoSwitchChanged changes this URL when the switch
    // is toggled.
    mainMediaUrl = imageUrl //or video
    val hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
      .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
      .build()
    binding.contestMainimage.hierarchy = hierarchy
    binding.contestMainimage.setImageURI(mainMediaUrl)
    // The video controls are hidden first and shown again only for entries tagged "Video".
    binding.contestentryVideoSwitch.visibility = View.GONE
    binding.contestentrySpeedButton.visibility = View.INVISIBLE
    binding.contestentrySpeedText.visibility = View.INVISIBLE
    if (entryTags.contains("Video")) {
      binding.contestentryVideoSwitch.visibility = View.VISIBLE
      binding.contestentrySpeedButton.visibility = View.VISIBLE
      binding.contestentrySpeedText.visibility = View.VISIBLE

      videoUrl = contestEntry.videoUrl ?: ""
      // The player is built only once per activity, so repeated binds do not create more players
      // or listeners.
      if (binding.contestMainvideo.player == null) {
        val exoPlayer = ExoPlayer.Builder(this).build()
        binding.contestMainvideo.player = exoPlayer

        // The video is read through the application's video cache. When a cache error occurs, the
        // cache is bypassed and the stream is read from the network.
        val mediaSource = ProgressiveMediaSource.Factory(
          CacheDataSource.Factory()
            .setCache(BaseApplication.videoCache)
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setUserAgent("SketchAR"))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        ).createMediaSource(MediaItem.fromUri(videoUrl))
        // The video loops and starts as soon as it is prepared.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.prepare()
        exoPlayer.play()

        // Listener to observe player state changes
        val listener = object : Player.Listener {
          override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            AppLogger.error("MediaPlayerq", error.message, error)
          }

          override fun onPlaybackStateChanged(@Player.State state: Int) {
            when (state) {
              // The wait indicator stays up while the player is buffering.
              Player.STATE_BUFFERING -> showWait()
              Player.STATE_READY -> hideWait()
            }
          }
        }
        exoPlayer.addListener(listener)
        playerListener = listener
        binding.contestMainvideo.useController = false
        binding.contestMainvideo.requestFocus()
        binding.contestMainvideo.setBackgroundColor(Color.TRANSPARENT)
      }
      // When BaseApplication.hideVideo is set, both the video and the image are hidden.
      binding.contestMainvideo.visibility = if (BaseApplication.hideVideo) View.GONE else View.VISIBLE
      binding.contestMainimage.visibility = View.GONE
    } else {
      binding.contestMainvideo.visibility = View.GONE
    }

    // A watermark is shown only to the entry's own author when they are not subscribed. The "AR"
    // tag is checked before "BR", so "AR" wins when both are present.
    if (entryTags.contains("AR") && !Products.PRODUCTS.isSubscribed()) {
      if (Hawk.get<Long>("extra_user_id", -1L) == authorUserId) {
        binding.contestentryWatermark.setImageResource(R.drawable.contests_entry_supcription_watermark)
        binding.contestentryWatermark.visibility = View.VISIBLE
        return true
      }
    }

    if (entryTags.contains("BR") && !Products.PRODUCTS.isSubscribed()) {
      if (Hawk.get<Long>("extra_user_id", -1L) == authorUserId) {
        binding.contestentryWatermark.setImageResource(R.drawable.contests_entry_br_watermark)
        binding.contestentryWatermark.visibility = View.VISIBLE
        return true
      }
    }

    // Any case not handled above clears the watermark, so a later bind after subscribing removes
    // it.
    binding.contestentryWatermark.visibility = View.INVISIBLE
    return true
  }

  fun copyShareTextToClipboard() {
    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
    // The share text is used as both the clip label and its content.
    val clip = ClipData.newPlainText(shareText, shareText)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(this, R.string.common_share_text_copied_to_clipboard, Toast.LENGTH_SHORT).show()
  }

  internal fun onLoadMore() {
    lifecycleScope.launch {
      // The page number goes up before the request, so the first "load more" asks for page 1 after
      // page 0.
      likesPage = likesPage + 1
      loadLikesList()
    }
  }

  /**
   * The page number that the next loadLikesList call requests. It starts at 0.
   */
  var likesPage = 0
  /**
   * The last page that came back empty. -1 means no empty page has been seen yet.
   */
  private var emptyLikesPage: Int = -1

  val likesList: SnapshotStateList<UserListItem> = mutableStateListOf()
  val likesOpenState: MutableState<Boolean> = mutableStateOf(false)

  private suspend fun loadLikesList() {
    // Returns early without a request when the page to load equals the page last recorded as
    // empty.
    if (likesPage == emptyLikesPage) return

    val response = sketchARApiKotlin.getLikesListForArtwork(contestEntryId, likesPage)

    AppLogger.log("getLikesListForArtwork", response.toString())
    // A non-empty page is appended to the Compose list. A null or empty page is recorded in
    // emptyLikesPage instead.
    if ((response.data?.size ?: 0) > 0) {
      val data = response.data
      if (data != null) {
        likesList.addAll(
          data.map {
            UserListItem(it.id.toLong(), it.picture, it.username)
          }
        )
      }
    } else {
      emptyLikesPage = likesPage
    }
  }

  /**
   * The index runs from 4 to 10. The label shows the index, and the playback speed is the index
   * minus 3.
   */
  private var playbackSpeedIndex = 4

  fun cycleSpeed() {
    playbackSpeedIndex += 1
    // For example, at index 10 the next tap wraps to 4: the label reads "4x" and the speed is 1.0.
    // From 4, the next tap gives "5x" and a speed of 2.0.
    if (playbackSpeedIndex > 10) playbackSpeedIndex = 4

    binding.contestentrySpeedText.setText("${playbackSpeedIndex}x")
    binding.contestMainvideo.player?.setPlaybackSpeed((playbackSpeedIndex - 3).toFloat())
  }

  companion object Holder {
    /**
     * Both entry points hand off to ContestEntryComposeActivity. They do not open this activity.
     */
    fun start(start: Activity, contestEntryId: Long) {
      ContestEntryComposeActivity.start(start, contestEntryId)
    }

    fun startCompose(start: Activity, contestEntryId: Long) {
      ContestEntryComposeActivity.startCompose(start, contestEntryId)
    }
  }

  @Inject
  lateinit var analyticsHelper: AnalyticsHelper

  @Inject
  lateinit var starsHelper: StarsHelper
}
