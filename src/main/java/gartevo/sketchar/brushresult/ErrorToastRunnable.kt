/*
 * Runnable that reacts to an error on the result screen by calling setPublishEnabled(false) on the
 * activity's view model and showing a short error toast.
 */
package gartevo.sketchar.brushresult

import android.widget.Toast

import gartevo.sketchar.R

class ErrorToastRunnable(
    val activity: BrushResultComposeActivity,
    val type: Int
) : Runnable {
    override fun run() {
        // type only picks a branch; both branches do the same work.
        when (type) {
            0 -> {
                activity.viewModel.setPublishEnabled(false)
                Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
            }
            else -> {
                activity.viewModel.setPublishEnabled(false)
                Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
