/*
 * Shows and edits the title, description, tags, price, wallet and NFT switch of the ArtworkInfo
 * passed in through the arguments, and hands the updated object to the hosting NewArtworkActivity.
 * newInstance stores the artwork, onViewCreated injects dependencies and reads it back, and reinit
 * fills the views and attaches listeners. After that, every text edit or NFT change calls
 * updateData, which copies every field into artworkInfo. The nftIsChecked flag is shared by the
 * switch listener, toggleNFTon, updateNftCheckbox and updateNFTFade; while the product is locked,
 * NFT taps open the paywall instead of changing it.
 */
package gartevo.sketchar.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.databinding.INewartworkInfoAboutCommissionBinding
import gartevo.sketchar.databinding.INewartworkInfoItemBinding
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.profile.EditProfileActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.server.service.SketchARApi
import javax.inject.Inject

class NewArtworkInfoFragment : BaseFragmentKT<INewartworkInfoItemBinding>() {

  companion object {
    val EXTRA_ARTWORK = "extra_artwork"
    /**
     * A null entry leaves the bundle empty, so artworkInfo stays null and updateData's field
     * writes are skipped.
     */
    fun newInstance(selectedEntry: ArtworkInfo?): NewArtworkInfoFragment {
      val args = Bundle().apply {
        selectedEntry?.let { putParcelable(EXTRA_ARTWORK, it) }
      }

      return NewArtworkInfoFragment().apply {
        arguments = args
      }
    }
  }

  @Inject lateinit var analyticsHelper: AnalyticsHelper
  @Inject lateinit var sketchARApi: SketchARApi

  var artworkInfo: ArtworkInfo? = null
  /**
   * Drives the switch state, its track drawable and the fade overlay; it stays false unless the
   * product is unlocked.
   */
  private var nftIsChecked = false

  /**
   * Registered as a field initializer so the launcher exists before the fragment starts; a
   * RESULT_OK return reruns updateWallet.
   */
  var onEditClickLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
      if (activityResult.resultCode == Activity.RESULT_OK) {
        updateWallet()
      }
    }

  /**
   * One watcher is shared by all five fields, so any edit rewrites the whole artworkInfo, not just
   * the changed field.
   */
  val textWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
      updateData()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Re-syncs the overlay on each resume, for example after coming back from the paywall.
    updateNFTFade()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must run before reinit, because the listeners reinit installs use the injected fields.
    BaseApplication.appComponent.inject(this)

    artworkInfo = arguments?.getParcelable(EXTRA_ARTWORK)
    reinit()
  }

  private fun reinit() {
    binding.run {
      // The fields are filled before the watchers are attached, so this initial fill does not
      // trigger updateData.
      newartName.setText(artworkInfo?.title)
      newartDescr.setText(artworkInfo?.description)
      newartTags.setText(artworkInfo?.tags)
      newartPrice.setText(artworkInfo?.price)
      newartWallet.setText(artworkInfo?.walletAddress)

      // The saved nftOn is restored only when unlocked. The switch listener is not attached yet,
      // so this sends no analytics, but updateNftCheckbox still pushes the data to the activity.
      if (Products.PRODUCTS.isUnlocked()) {
        nftIsChecked = artworkInfo?.nftOn ?: false
        updateNftCheckbox()
      }

      newartName.addTextChangedListener(textWatcher)
      newartDescr.addTextChangedListener(textWatcher)
      newartTags.addTextChangedListener(textWatcher)
      newartPrice.addTextChangedListener(textWatcher)
      newartWallet.addTextChangedListener(textWatcher)

      // Runs both on user taps and when updateNftCheckbox sets isChecked. While locked, it opens
      // the paywall with code 20 and leaves nftIsChecked unchanged.
      newartworkNftCheckbox.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          analyticsHelper.sendEvent("upload_flow_nft_toggler_on")
        } else {
          analyticsHelper.sendEvent("upload_flow_nft_toggler_off")
        }
        if (Products.PRODUCTS.isUnlocked()) {
          nftIsChecked = isChecked
          updateNftCheckbox()
        } else {
          activity?.let { PaywallActivity.startActivity(it, 20) }
        }
        updateNFTFade()
      }

      // The container and the fade overlay both route through toggleNFTon, which can only turn NFT
      // on.
      newartworkNftCheckboxContainer.setSafeOnClickListener {
        toggleNFTon()
      }

      newartworkNftCheckboxFade.setSafeOnClickListener {
        toggleNFTon()
      }

      newartNextartworkButton.setSafeOnClickListener {
        (context as? NewArtworkActivity)?.proceedToNext()
      }

      newartWalletEditButton.setSafeOnClickListener {
        analyticsHelper.sendEvent("upload_flow_edit_wallet")
        val intent = Intent(context, EditProfileActivity::class.java)
        onEditClickLauncher.launch(intent)
      }

      newartWalletAddButton.setSafeOnClickListener {
        analyticsHelper.sendEvent("upload_flow_add_wallet")
        val intent = Intent(context, EditProfileActivity::class.java)
        onEditClickLauncher.launch(intent)
      }

      newartPriceAbout.setSafeOnClickListener {
        analyticsHelper.sendEvent("upload_flow_fees_popup")
        val layoutInflater = LayoutInflater.from(context)
        val displayMetrics = this@NewArtworkInfoFragment.resources.displayMetrics
        val popupBinding = INewartworkInfoAboutCommissionBinding.inflate(layoutInflater)
        popupBinding.iNewartworkInfoAboutLine2.text =
          " - ${getString(R.string.edit_artwork_about_firstsale_subtitle1)}"
        popupBinding.iNewartworkInfoAboutLine3.text =
          " - ${getString(R.string.edit_artwork_about_firstsale_subtitle2)}"
        popupBinding.iNewartworkInfoAboutLine6.text =
          " - ${getString(R.string.edit_artwork_about_secondsale_subtitle1)}"

        // A focusable popup the size of the screen; tapping anywhere on its root closes it.
        val popupWindow = PopupWindow(
          popupBinding.root,
          displayMetrics.widthPixels,
          displayMetrics.heightPixels,
          true
        )
        popupBinding.root.setSafeOnClickListener { popupWindow.dismiss() }
        popupWindow.showAtLocation(newartPriceAbout, Gravity.CENTER, 0, 0)
      }

      // Any remote value other than 0 swaps the subtitle for the "soon" text.
      if (FBConfig.nftMintingStatus != 0L) {
        newartworkNftCheckboxText.setText(R.string.edit_artwork_sell_via_nft_subtitle_soon)
      }

      // Tags get their own watcher and input filter on top of the shared textWatcher.
      newartTags.addTextChangedListener(TagsTextWatcher())
      newartTags.filters = arrayOf<InputFilter>(TagsInputFilter())

      updateWallet()
    }
  }

  /**
   * A price that does not parse, or that parses to zero, is stored as an empty string. "abc" and
   * "0.00" both become "", while "12.5" is kept as typed. The activity cast is unchecked and is
   * made even when artworkInfo is null.
   */
  private fun updateData() {
    binding.run {
      artworkInfo?.title = newartName.text.toString()
      artworkInfo?.description = newartDescr.text.toString()
      artworkInfo?.tags = newartTags.text.toString()

      if (newartPrice.text.toString().toFloatOrNull() == null ||
        newartPrice.text.toString().toFloatOrNull() == 0.0f) {
        artworkInfo?.price = ""
      } else {
        artworkInfo?.price = newartPrice.text.toString()
      }

      artworkInfo?.walletAddress = newartWallet.text.toString()
      // nftOn is read from the switch itself, not from nftIsChecked.
      artworkInfo?.nftOn = newartworkNftCheckbox.isChecked

      (activity as NewArtworkActivity).replaceArtworkInfo(artworkInfo)
    }
  }

  /**
   * Ignores artworkInfo. It always hides the wallet field and the edit button (they keep their
   * layout space) and shows the add button.
   */
  private fun updateWallet() {
    binding.run {
      newartWallet.isInvisible = true
      newartWalletEditButton.isInvisible = true
      newartWalletAddButton.isVisible = true
    }
  }

  /**
   * Does nothing while the fragment has no view.
   */
  fun setNextButtonVisibility(visibility: Int) {
    if (view != null) {
      binding.newartNextartworkButton.visibility = visibility
    }
  }

  /**
   * Only switches on. When already on, it just reapplies the track and saves again.
   */
  fun toggleNFTon() {
    if (Products.PRODUCTS.isUnlocked()) {
      if (!nftIsChecked) {
        nftIsChecked = true
      }
      updateNftCheckbox()
    } else {
      activity?.let { PaywallActivity.startActivity(it, 20) }
    }
  }

  /**
   * The overlay is GONE while NFT is on and visible while it is off.
   */
  fun updateNFTFade() {
    if (nftIsChecked) {
      binding.newartworkNftCheckboxFade.isGone = true
    } else {
      binding.newartworkNftCheckboxFade.isGone = false
    }
  }

  /**
   * isChecked is written only when it differs. That write fires the switch listener, which sends
   * analytics and, when unlocked, re-enters this method once. So the track is set, and updateData
   * runs, twice.
   */
  fun updateNftCheckbox() {
    if (binding.newartworkNftCheckbox.isChecked != nftIsChecked) {
      binding.newartworkNftCheckbox.isChecked = nftIsChecked
    }
    binding.newartworkNftCheckbox.trackDrawable = if (nftIsChecked) {
      context?.getDrawable(R.drawable.newartwork_switch_bg_selected)
    } else {
      context?.getDrawable(R.drawable.newartwork_switch_bg)
    }
    updateData()
  }
}
