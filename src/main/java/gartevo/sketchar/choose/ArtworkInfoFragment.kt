/*
 * Shows the title, description and tags of one ArtworkInfo taken from the fragment arguments, and
 * keeps that object in step with what the user types. Every edit to any of the three fields writes
 * all three texts back into the object and hands it to the hosting NewArtworkActivity through
 * replaceArtworkInfo. The tags field also gets TagsInputFilter and TagsTextWatcher to limit and
 * reshape its input. The next button forwards to the activity through NextButtonClickListener. The
 * host must be a NewArtworkActivity, because the update path casts to it.
 */
package gartevo.sketchar.choose

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import javax.inject.Inject
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.ViewBindingFragment
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.databinding.INewartworkInfoItemBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApi

class ArtworkInfoFragment : ViewBindingFragment<INewartworkInfoItemBinding>() {

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    private var artworkInfo: ArtworkInfo? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateArtworkInfo(this@ArtworkInfoFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs here, not in onAttach or onCreate, so the injected fields cannot be used
        // before the view exists.
        BaseApplication.appComponent.inject(this)

        // With no argument, artworkInfo stays null. The fields then start empty, and later updates
        // write nothing but still pass null to replaceArtworkInfo.
        arguments?.getParcelable<ArtworkInfo>(extraArtwork).also {
            artworkInfo = it
        }

        binding.newartName.setText(artworkInfo?.title)
        binding.newartDescr.setText(artworkInfo?.description)
        binding.newartTags.setText(artworkInfo?.tags)
        // The watchers are added after the initial setText calls, so filling the fields does not
        // trigger an update.
        binding.newartName.addTextChangedListener(textWatcher)
        binding.newartDescr.addTextChangedListener(textWatcher)
        binding.newartTags.addTextChangedListener(textWatcher)

        binding.newartNextartworkButton.setOnSafeClick(NextButtonClickListener(this))

        // This watcher is added after the shared watcher, so on each change the shared watcher
        // sees the text before this one reformats it. The reformatting edit then fires both
        // watchers again.
        binding.newartTags.addTextChangedListener(TagsTextWatcher())
        // Assigning the array replaces any filters the layout set on the tags field.
        binding.newartTags.filters = arrayOf(TagsInputFilter())
    }

    companion object {

        private const val EXTRA_ARTWORK = "extra_artwork"

        val extraArtwork: String
            get() = EXTRA_ARTWORK


        /**
         * It reads the current text of all three fields, even when only one changed. If activity
         * is null or of another type, the cast throws.
         */
        fun updateArtworkInfo(fragment: ArtworkInfoFragment) {
            fragment.binding.run {
                fragment.artworkInfo?.title = newartName.text.toString()
                fragment.artworkInfo?.description = newartDescr.text.toString()
                fragment.artworkInfo?.tags = newartTags.text.toString()
                val activity = fragment.activity as NewArtworkActivity
                activity.replaceArtworkInfo(fragment.artworkInfo)
            }
        }
    }
}
