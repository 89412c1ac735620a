/*
 * Reacts to a compound button being checked by launching CategoryPaywallCoroutine in the
 * activity's lifecycle scope; unchecking does nothing.
 */
package gartevo.sketchar.onecategory

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CategoryCheckListener(val activity: CategoryActivity) :
CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // The lifecycle scope cancels this coroutine once the activity is destroyed.
            activity.lifecycleScope.launch {
                CategoryPaywallCoroutine(
                    activity
                )
            }
        }
    }
}
