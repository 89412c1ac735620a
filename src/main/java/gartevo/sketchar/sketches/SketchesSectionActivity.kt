/*
 * Hosts FeedSectionPageFragment for the parent id passed in the intent. As the SketchCallback, it
 * takes each loaded sketch, asks for camera permission, and then runs SectionBitmapConverter on an
 * IO thread while a wait indicator shows. On the main thread, SectionSketchResultHandler receives
 * the PNG path and opens the editor. Errors are logged by SectionErrorLogger and by the inline
 * handler, which also hides the wait indicator.
 */
package gartevo.sketchar.sketches

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.databinding.ActivitySketchesSectionBinding
import gartevo.sketchar.view.L
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class SketchesSectionActivity : BaseActivity<ActivitySketchesSectionBinding>(), SketchCallback {

    companion object {

        const val EXTRA_PARENT_ID = "extra_parent_id"

        @JvmStatic
        fun startActivity(from: Activity, parentId: Long) {

            Intent(from, SketchesSectionActivity::class.java).apply {
                putExtra(EXTRA_PARENT_ID, parentId)
                from.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate, so injected fields are set before any base-class
        // setup runs.
        BaseApplication.appComponent.inject(this)

        super.onCreate(savedInstanceState)

        val actionBar = supportActionBar

        if (actionBar != null) {

            actionBar.hide()
        }

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding it again would duplicate it.
        if (savedInstanceState == null) {

            // A missing extra defaults to 0.
            val fragment = FeedSectionPageFragment.newInstance(intent.getLongExtra(SketchesSectionActivity.EXTRA_PARENT_ID, 0L))

            supportFragmentManager.beginTransaction().add(R.id.sketches_fragment_container, fragment, "sketches_files_fragment_tag").commit()
        }
    }

    /**
     * The reward flag is ignored, so every loaded sketch takes the same path.
     */
    override fun onSketchLoaded(image: Bitmap, id: Long, reward: Boolean) {

        createNewProjectWithPerms(image, id)
    }

    private fun createNewProjectWithPerms(image: Bitmap?, id: Long): Any? {

        val source = image

        // The block runs only after CAMERA is granted; if getQuickPermCameraOpts returns null,
        // default options are used.
        return runWithPermissions(Manifest.permission.CAMERA, options = getQuickPermCameraOpts() ?: QuickPermissionsOptions()) {

            runOnUiThread{

                // Because subscribe is called on the UI thread, doOnSubscribe shows the wait
                // indicator there; the map step runs on the IO scheduler and the result comes back
                // on the main thread.
                Observable.just(source)
                        .map(SectionBitmapConverter(this@SketchesSectionActivity))
                        .doOnError(SectionErrorLogger.instance)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { this@SketchesSectionActivity.showWait() }
                        .subscribe(SectionSketchResultHandler(this@SketchesSectionActivity, id),
                                Action1{

                            // Hiding the wait indicator here keeps it from staying on screen after
                            // a failed conversion.
                            hideWait()

                            L.d("SketchARApi", "ERROR:" + it.message)
                        })
            }
        }
    }
}
