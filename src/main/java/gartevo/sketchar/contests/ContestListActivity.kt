/*
 * Screen for the contest list: it only chooses its layout resource before BaseActivity's onCreate
 * runs.
 */
package gartevo.sketchar.contests

import android.os.Bundle
import gartevo.sketchar.R
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.application.BaseActivity

class ContestListActivity : BaseActivity<ViewBinding>() {

	override fun onCreate(savedInstanceState: Bundle?) {
		layoutId = R.layout.activity_contestlist
		super.onCreate(savedInstanceState)
	}
}
