/*
 * Turns each action from the result screen's event stream into work on the owning
 * BrushResultComposeActivity. The work covers photo capture, copying the result image into the
 * local photo folder and the media table, permission-gated saving and AR viewing, watermark
 * sharing, login-gated profile and contest sharing, paywall launches, and closing with a result
 * intent. Every branch reads the activity's view model state at the moment the action arrives.
 * Several branches only hand a callback object to a helper, so their real work happens later, when
 * that helper calls back.
 */
package gartevo.sketchar.brushresult

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.utils.PermissionHelper
import gartevo.sketchar.utils.PermissionOptions
import gartevo.sketchar.utils.UriFileUtils

/**
 * Stateless apart from the activity it is bound to; one instance is created per collection and
 * serves every emitted value.
 */
internal class BrushResultCollector<T>(
    private val activity: BrushResultComposeActivity
) : FlowCollector<T> {

   /**
    * Branches are tested in order and the first match wins; an action matching no branch, such as
    * UpdatePublishType, does nothing.
    */
   override suspend fun emit(value: T) {


        // A value that is not a BrushResultAction throws ClassCastException here; later branches
        // test the parameter value, which is the same object.
        val action = value as BrushResultAction;

        if(action is BrushResultAction.Finish) {

           // The loading indicator is turned on here and is not turned off in this branch.
           activity.viewModel.setShowLoading(true);

           //hand it off to the camera to deal with

           val photoPath = (activity.cacheDir.path + "/ar_photoshot"+System.currentTimeMillis()+".jpg");

           //Make sure to kill the old one!

           val targetFile = File(photoPath);
           // The millisecond timestamp gives each capture its own name, for example
           // ar_photoshot12345.jpg under cacheDir; the delete clears any file already at that name
           // before the camera writes to it.
           if(targetFile.exists()) targetFile.delete();

           MemoryDiagnostics.logEventAndSnapshot("result_photo", "take");

           activity.camerahelper.takePhoto(targetFile, PhotoTakenHandler(targetFile, activity))


        } else if(action is BrushResultAction.UpdatePublishType) {


            //Nothing to do for this action.

        } else if(action is BrushResultAction.Download) {

            // The database handle is used only after the copy succeeds.
            val db = DatabaseHelper.getReadInstance(activity);

            //savePhoto(); get the imagefile from the uri.


            val date = Date()
            // Locale.US keeps the digits ASCII; the pattern yields 14 digits, so two downloads
            // within the same second produce the same file name.
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            val fileName = "sketchar_" + simpleDateFormat.format(date)
            val imageFile = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + '/'+fileName+".png");

            // A null result URI is turned into an exception, so one catch block covers both a
            // missing URI and a failed copy.
            try {
                val uri = activity.viewModel.uiState.value.imageResultUri
                if (uri == null) {
                    throw FileNotFoundException("imageResultUri is null")
                }
                UriFileUtils.copyUriToFile(activity, uri, imageFile)
            } catch (e: Exception) {
                TimberLogger.logException("savePhoto: source photo is unavailable", e)
                // The partly written file is removed, and the return skips both the media record
                // and the SaveFile event.
                imageFile.delete()
                activity.alertError(R.string.error)
                return
            }


            // The media row is written before SaveFile is sent, so the file is already recorded
            // when the view model handles that event.
            db.putMedia(
                imageFile,
                activity.viewModel.uiState.value.schoolLessonId,
                activity.viewModel.uiState.value.sketchId, -1, activity.viewModel.uiState.value.challengeId,
                "ARPicture"
            )


            // SaveFile carries only the base name, without the folder or the .png extension.
            activity.viewModel.onEvent(BrushResultAction.SaveFile(fileName))



        } else if(action == BrushResultAction.Back) {

            activity.viewModel.logShareEvent("sharing_popup_back_tap");
            activity.onBackPressed()

        } else if(action == BrushResultAction.Dismiss) {
            //Open the result in AR once the camera permission is granted.


            activity.viewModel.logShareEvent("sharing_popup_view_in_ar_tap")

            // The activity's camera permission options are used when set; otherwise default
            // PermissionOptions are passed.
            val permissions =  arrayOf("android.permission.CAMERA");
            PermissionHelper.requestPermissions(activity, permissions, activity.quickPermCameraOpts ?: PermissionOptions(), ViewInArClickLambda(activity));

        } else if (action == BrushResultAction.Retry) {

            // The weekly-challenge event is sent only for weekly challenges; the save-to-photos
            // event is always logged.
            if (activity.viewModel.isWeeklyChallenge()) activity.analyticsHelper.trackSimpleEvent("sharing_popup_save_weekly_challenge_tapped");
            activity.viewModel.logShareEvent("sharing_popup_save_to_photos_tap")


            //PERMISSION.

            //Check android version code. If 33 or greater, we can just call it.
            if (Build.VERSION.SDK_INT >= 33) {
                //TIRAMISU. Do actions.
                activity.downloadResult()
            } else {
                //None of our shiny WRITE_MEDIA permissions. We will need to call for WRITE_EXTERNAL_STORAGE.

                val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Below API 33 the save waits for WRITE_EXTERNAL_STORAGE; SaveToPhotosCallback
                // then calls the same downloadResult as the API 33 path.
                PermissionHelper.requestPermissions(activity, permissions, activity.quickPermStorageOpts ?: PermissionOptions(), SaveToPhotosCallback(activity))
            }

        } else if (action == BrushResultAction.Home) {

            //GA.

            if (activity.viewModel.uiState.value.isZen) {
                activity.analyticsHelper.trackParamEvent("zen_draws_events", "sharing_event", "zendraws_sharing_tapped");
            }

            if (activity.viewModel.isWeeklyChallenge()) activity.analyticsHelper.trackSimpleEvent("sharing_popup_out_weekly_challenge_tapped");

            activity.viewModel.logShareEvent("sharing_popup_other_tap")

            MemoryDiagnostics.logEvent("result_last_action", "share")
            MemoryDiagnostics.logSnapshot("result share")
            // This local value shadows the emit parameter inside this branch only; later branch
            // conditions still test the emitted action.
            val value = activity.viewModel.uiState.value;
            // The video URI is shared while a video is playing, and the image URI otherwise; a
            // null URI or path means nothing is shared and no callback runs.
            if(value.isVideoPlaying) {
                value.videoResultUri?.path?.let {
                    WatermarkShareHelper().shareWithWatermark(activity, it, true, listener = ShareFileCallback(activity))
                }
            } else {
                value.imageResultUri?.path?.let {
                    WatermarkShareHelper().shareWithWatermark(activity, it, true, listener = ShareFileCallbackAlt(activity));
                }
            }
        } else if (value is BrushResultAction.Previous) {

            //Sync and Share

            val value = activity.viewModel.uiState.value;


            //GA.
            if (activity.viewModel.isWeeklyChallenge()) activity.analyticsHelper.trackSimpleEvent("sharing_profile_weekly_challenge_tapped");
            if(value.isZen) {
                activity.analyticsHelper.trackParamEvent("zen_draws_events", "sharing_event", "zendraws_sharing_public_to_profile_tapped");
            }
            activity.viewModel.logShareEvent("sharing_popup_share_to_profile_tap")

            // If authorisationHelper is null the safe call skips the sync entirely, though the
            // analytics events above have already been sent.
            activity.authorisationHelper?.requireLogin(
                "sharing",
                SyncAndShareAction(activity, value),
                activity.viewModel.growthPlanCode
            )


        } else if(value is BrushResultAction.Next) {

            // The state is read once, before analytics and login, so the contest action gets the
            // state as it was when tapped.
            val value = activity.viewModel.uiState.value;


            //GA.
            if (activity.viewModel.isWeeklyChallenge()) {
                activity.analyticsHelper.trackSimpleEvent("sharing_contest_weekly_challenge_tapped");
                activity.lifecycleScope.launch {
                    ShareToContestCoroutine(activity)
                }
            }

            activity.viewModel.logShareEvent("sharing_popup_share_to_contest_tap")

            // As with profile sharing, a null authorisationHelper means no contest share is
            // started.
            activity.authorisationHelper?.requireLogin(
                "sharing",
                ShareToContestAction(value, activity),
                activity.viewModel.growthPlanCode
            )



        } else if (value == BrushResultAction.Publish) {

           //GA.

            val value = activity.viewModel.uiState.value;

            if(value.isZen) {
                activity.analyticsHelper.trackParamEvent("zen_draws_events", "sharing_event", "zendraws_sharing_finish_tapped");
            }

           if (activity.viewModel.isWeeklyChallenge()) activity.analyticsHelper.trackSimpleEvent("sharing_popup_finish_weekly_challenge_tapped");
           activity.viewModel.logShareEvent("sharing_finish_tapped")

            //Just send an intent back and finish.

            val returnIntent = Intent()
            // Publish and Refresh build the same result: RESULT_OK with EXTRA_SHOULD_FINISH set to
            // true, then finish.
            returnIntent.putExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, true);
            activity.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish();


        } else if(value is BrushResultAction.Refresh) {

            // Refresh closes the screen only when no image result remains; otherwise it does
            // nothing.
            if (activity.viewModel.uiState.value.imageResultUri == null) {
                //No image left to show, so close the screen.
                val returnIntent = Intent()
                returnIntent.putExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, true)
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            }


        } else if(value == BrushResultAction.Edit) {

            // Edit and Delete both open the paywall rather than acting directly, each passing its
            // own numeric argument.
            PaywallActivity.start(activity, 52);

        } else if (value == BrushResultAction.Delete) {

            PaywallActivity.start(activity, 43);

        }

    }


}
