/*
 * Hosts the sketch library screen: on first creation it places a SketchesFragment that carries the
 * section and parent ids from the launching intent. When onSketchLoaded is called, the activity
 * asks for camera permission and then hands the bitmap to SketchJob. SketchJob turns the bitmap
 * into a sketch image, writes it to a PNG in the cache directory and opens PictureEditActivity
 * with that path and the id.
 */
package gartevo.sketchar.sketches

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import java.io.File
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.databinding.ActivitySketchesBinding
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.view.AppLogger
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SketchesActivity : BaseActivity<ActivitySketchesBinding>(), SketchCallback {

    companion object {
        /** Opens the sketch library on the given section; the ids reach SketchesFragment as extras. */
        fun startActivity(activity: Activity, sectionId: Int, parentId: Int) {
            activity.startActivity(
                Intent(activity, SketchesActivity::class.java)
                    .putExtra("extra_section_id", sectionId)
                    .putExtra("extra_parent_id", parentId)
            )
        }
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * The sketch job starts only after runWithPermissions has the CAMERA permission. When
     * getQuickPermCameraOpts returns null, default QuickPermissionsOptions are used.
     */
    private fun requestCameraAndSketch(image: Bitmap, id: Long) = runWithPermissions(
        Manifest.permission.CAMERA,
        options = getQuickPermCameraOpts() ?: QuickPermissionsOptions()
    ) {
        // The job is posted to the UI thread, so its wait indicator is started from there wherever
        // the permission callback runs.
        runOnUiThread {
            SketchJob.processAndShow(image, this, id)
        }
    }

    override fun onSketchLoaded(image: Bitmap, id: Long, reward: Boolean) {
        requestCameraAndSketch(image, id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // set layout
        layoutId = R.layout.activity_sketches
        // Must come after the layoutId assignment so BaseActivity.onCreate sees the sketches
        // layout.
        super.onCreate(savedInstanceState)
        // Injection must finish before onResume, which uses analyticsHelper.
        BaseApplication.inject(this)
        supportActionBar?.hide()
        overridePendingTransition(R.anim.activity_slide_from_end, R.anim.activity_slide_out_start)
        // Only on first creation: after a recreate the fragment manager restores the existing
        // fragment, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            val fragment: Fragment = FeedFragment()
            val fragmentIntentArgs = Bundle().also {
                // A missing extra defaults to 0, so an unset section or parent id reaches the
                // fragment as 0.
                it.putInt("extra_section_id", intent.getIntExtra("extra_section_id", 0))
                it.putInt("extra_parent_id", intent.getIntExtra("extra_parent_id", 0))
            }
            fragment.arguments = fragmentIntentArgs


            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.sketches_fragment_container,
                    fragment,
                    "sketches_fragment_tag"
                )
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from PictureEditActivity records the screen again.
        analyticsHelper.sendScreenEvent("sketches_library")
    }

    /**
     * Groups the steps that take a bitmap to the editor. The activity and id are passed in for
     * each run, so nothing is kept between runs.
     */
    private object SketchJob {
        private object ErrorLogger : (Throwable) -> Unit {
            override fun invoke(e: Throwable) {
                AppLogger.logException("error", "error occured: " + e.message, e)
            }
        }

        /**
         * Copies the bitmap into a Mat, has convertSketch produce the sketch in a second Mat of the
         * same size, swaps it to BGRA for imwrite, saves it as temp.png in the cache directory and
         * returns the path.
         */
        class BitmapToSketchFile(private val activity: SketchesActivity) : (Bitmap) -> String {
            override fun invoke(bitmap: Bitmap): String {
                val mat = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)
                val dst = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)
                Utils.bitmapToMat(bitmap, mat)

                // dst is what gets filtered and written below, so the sketch output is expected
                // there.
                CVJNINative.convertSketch(mat.nativeObjAddr, dst.nativeObjAddr)

                // The name is fixed, so each run overwrites the previous file and only the latest
                // sketch is kept.
                val fileName = activity.cacheDir.path + File.separator + "temp.png"
                var adaptiveSmooth = dst

                Imgproc.cvtColor(adaptiveSmooth, adaptiveSmooth, Imgproc.COLOR_RGBA2BGRA)
                // imwrite chooses PNG encoding from the .png extension.
                Imgcodecs.imwrite(fileName, adaptiveSmooth)
                mat.release()
                dst.release()
                return fileName
            }
        }

        /**
         * Hides the wait indicator and opens PictureEditActivity with the saved path and the id. A
         * null path opens nothing.
         */
        class SketchResultHandler(
            private val activity: SketchesActivity,
            private val id: Long
        ) : (String?) -> Unit {
            override fun invoke(it: String?) {
                activity.hideWait()

                it?.let { path ->
                    PictureEditActivity.start(activity, path, id)
                }
            }
        }

        fun processAndShow(bitmap: Bitmap, activity: SketchesActivity, id: Long) {
            // Passes the bitmap through BitmapToSketchFile and logs throwables with ErrorLogger. A
            // path goes to SketchResultHandler and a failure goes to the lambda below, and both
            // hide the indicator that showWait displayed.
            rx.Observable
                .just(bitmap)
                .map(BitmapToSketchFile(activity)::invoke)
                .doOnError(ErrorLogger::invoke)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { activity.showWait() }
                .subscribe(SketchResultHandler(activity, id)::invoke) {
                    // The failure path hides the indicator too, or it would stay on screen after
                    // an error.
                    activity.hideWait()
                    AppLogger.logError("SketchARApi", "ERROR:" + it.message)
                }
        }
    }
}
