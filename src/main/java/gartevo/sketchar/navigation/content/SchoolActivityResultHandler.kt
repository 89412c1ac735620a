package gartevo.sketchar.navigation.content

import android.app.Activity
import androidx.activity.result.ActivityResult
import gartevo.sketchar.learn.SchoolViewModel

/** When [result] resultCode is RESULT_OK, resets favourites and fetches suggested lesson. */
internal class SchoolActivityResultHandler(private val viewModel: SchoolViewModel) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Cancelled or failed results change nothing. On success, favourites are reset before the
        // suggested lesson is fetched.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.resetFavourites()
            viewModel.fetchSuggestedLesson()
        }
    }
}
