/*
 * Handles an activity result: on RESULT_OK it passes the selected theme strings to the add-collab
 * view model.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import gartevo.sketchar.collab.add.AddCollabViewModel

/**
 * A missing intent or extra becomes an empty list for updateThemes, and any other result code
 * changes nothing.
 */
internal class AddCollabResultHandler(private val viewModel: AddCollabViewModel) : (ActivityResult) -> Unit { override fun invoke(result: ActivityResult) { if (result.resultCode == Activity.RESULT_OK) { val data: Intent? = result.data; viewModel.updateThemes(data?.getStringArrayListExtra("extra_selected_themes") ?: arrayListOf()) } } }
