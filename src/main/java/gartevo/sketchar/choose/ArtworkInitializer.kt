/*
 * Rebuilds the choose screen from the artwork list stored in Hawk under
 * NewArtworkActivity.EXTRA_ARTWORK. It sets up one info page per artwork in the view pager, an
 * image strip in a horizontal RecyclerView, and a tab indicator bound to the pager. It can be
 * invoked again: adapters are reused and refilled, and the previous tab mediator is detached
 * first. The next button is enabled one second after each run.
 */
package gartevo.sketchar.choose

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.choose.ArtworkInfo

class ArtworkInitializer(private val activity: NewArtworkActivity) : () -> Unit {
    private var tabMediator: TabLayoutMediator? = null

    override fun invoke() {
        activity.artworkInfos.clear()
        // The unchecked cast throws if nothing, or something other than a list, is stored under
        // the key.
        activity.artworkInfos = Hawk.get<Any?>(NewArtworkActivity.EXTRA_ARTWORK) as ArrayList<ArtworkInfo>
        TimberLogger.logDebug("extra_artwork_checkL1", activity.artworkInfos.toString())
        // On later runs, the existing adapter's fragments are cleared before one is added per
        // index, so the page count always equals the list size.
        if (activity.infoAdapter == null) activity.infoAdapter = activity.ChooseArtworkInfoAdapter(activity)
        else activity.infoAdapter?.clearFragments()
        for (i in 0 until activity.artworkInfos.size) {
            activity.infoAdapter?.addFragment(i)
        }
        activity.binding.chooseMainInfoViewpager.adapter = activity.infoAdapter

        // Only the first run creates the adapter, layout manager, snap helper and scroll listener,
        // so these are never attached twice. Later runs just pass the new list. Single-select
        // defaults to false when the intent lacks the extra.
        if (activity.binding.chooseMainImageRecycler.adapter != null) (activity.binding.chooseMainImageRecycler.adapter as ArtworksAdapter).updateArtworks(activity.artworkInfos)
        else {
            activity.binding.chooseMainImageRecycler.adapter = ArtworksAdapter(activity.artworkInfos,
                activity.intent
                    .getBooleanExtra(NewArtworkActivity.EXTRA_SINGLESELECT, false))
            activity.binding.chooseMainImageRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(activity.binding.chooseMainImageRecycler) //Центрирование списка на элементе
            activity.binding.chooseMainImageRecycler.addOnScrollListener(ScrollIdleListener(activity))

            //Синхронизация названия проекта с текущей страницей
            activity.updateTitle(activity.binding.chooseMainInfoViewpager.currentItem)
        }
        TimberLogger.logDebug("extra_artwork_checkL2", activity.artworkInfos.toString())
        // Detaching first keeps only one mediator linking the tabs to the pager. The configure
        // lambda leaves each tab without text.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(activity.binding.newartworkViewpagerLineInd,
                activity.binding.chooseMainInfoViewpager, { _, _ -> /*do nothing*/ }).also { it.attach() }
        //Не может быть нажата раньше загрузки
        activity.mainHandler.postDelayed({ activity.binding.chooseNextButton.isEnabled = true }, 1000)
    }

}
