/*
 * A variant of the chooser that plays the slide-in transition when created. It answers
 * onResultRequested with RESULT_OK and an empty Intent, and everything else comes from the
 * chooser.
 */
package gartevo.sketchar.choose

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import gartevo.sketchar.R
import gartevo.sketchar.utils.applyActivityTransition

@AndroidEntryPoint
class ChooseArtworkPopupActivity : Hilt_ChooseArtworkPopupActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyActivityTransition(true, R.anim.slide_in, R.anim.slide_out)
    }

    override fun onResultRequested() {
        setResult(RESULT_OK, Intent())
    }
}
