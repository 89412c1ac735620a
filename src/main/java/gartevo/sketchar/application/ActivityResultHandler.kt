/*
 * Serves as both the activity-result callback and the window-insets listener for a
 * ComponentActivity that must also be a BaseBaseActivity. Insets are copied into static margins on
 * TransparentSystemBarsBaseActivity. Results are routed by the resultCase fixed at construction:
 * cases 0 and the fallback start AR loading, 1 uploads a URI list, 2 forwards the raw
 * ActivityResult, and 3 to 5 open PictureEditActivity with different dbType values.
 */
package gartevo.sketchar.application

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.math.min

import gartevo.sketchar.pictureedit.PictureEditActivity

class ActivityResultHandler(val activity: ComponentActivity, val resultCase: Int) :
    ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {

    /**
     * Returns the insets unchanged, so they are not consumed. Example: bars.top 80 and a status
     * bar height of 63 store 63, while bars.top 0 leaves the previous top margin in place.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The top margin is capped by the status bar height and only stored when positive
        val statusBarHeightResult =
            min(bars.top, TransparentSystemBarsBaseActivity.getStatusBarHeight(activity))
        if (statusBarHeightResult > 0)
            TransparentSystemBarsBaseActivity.resultTopMargin = statusBarHeightResult

        // The bottom margin is overwritten on every call, even with 0.
        TransparentSystemBarsBaseActivity.resultBottomMargin = bars.bottom

        return insets
    }

    override fun onActivityResult(result: Any?) {
        // This cast throws ClassCastException before any case runs if the activity is not a
        // BaseBaseActivity.
        val baseActivity = activity as BaseBaseActivity
        when (resultCase) {
            0 -> {
                val uri = result as Uri?
                if (uri != null) {
                    // loadArFromUri is a suspend function, so it runs in lifecycleScope, which
                    // ties it to the activity's lifecycle. A null URI does nothing.
                    baseActivity.lifecycleScope.launch { baseActivity.loadArFromUri(uri) }
                }
            }
            // A null list skips the upload, but an empty list is still passed to
            // launchUploadVrMedia.
            1 -> (result as List<Uri>?)?.let { baseActivity.lifecycleScope.launch { baseActivity.launchUploadVrMedia(it) } }
            // For this case the callback payload must be an ActivityResult, not a Uri.
            2 -> baseActivity.handleDrawResult(result as ActivityResult)
            3 -> {
                val uri = result as Uri?
                if (uri != null && baseActivity.checkPickedImage(uri)) {
                    val filepath: String? = uri.toString()
                    if (filepath != null) {
                        val intent = Intent(baseActivity, PictureEditActivity::class.java)
                        // With SINGLE_TOP, an existing PictureEditActivity at the top of the stack
                        // receives the intent instead of a new instance being created.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // The "filepath" extra carries the URI's string form.
                        intent.putExtra("filepath", filepath)
                        intent.putExtra("dbType", 3)
                        baseActivity.startActivity(intent)
                    }
                }
            }
            // Same flow as case 3, but with dbType 2. Case 5 uses dbType 0.
            4 -> {
                val uri = result as Uri?
                if (uri != null && baseActivity.checkPickedImage(uri)) {
                    val filepath = uri.toString()
                    val intent = Intent(baseActivity, PictureEditActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("filepath", filepath)
                    intent.putExtra("dbType", 2)
                    baseActivity.startActivity(intent)
                }
            }
            5 -> {
                val uri = result as Uri?
                if (uri != null && baseActivity.checkPickedImage(uri)) {
                    val filepath = uri.toString()
                    val intent = Intent(baseActivity, PictureEditActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("filepath", filepath)
                    intent.putExtra("dbType", 0)
                    baseActivity.startActivity(intent)
                }
            }
            else -> baseActivity.lifecycleScope.launch { baseActivity.loadArFromUri(result as Uri) }
        }
    }
}
