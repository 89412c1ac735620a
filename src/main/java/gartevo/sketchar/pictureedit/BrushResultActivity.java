/*
 * Shows a finished drawing, either a PNG image or a timelapse video found from the
 * "extra_filepath" intent extra, and offers sharing, deleting the project, choosing a contest and
 * publishing to the public gallery. onCreate reads the media's database row to set isBrush and
 * picks image or video mode from the path. That sets the two URI fields the click handlers later
 * use. Publishing first syncs the media to the server, then reads its server id and posts a
 * contest entry. Request results and errors come back on the main thread.
 */
package gartevo.sketchar.pictureedit;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;

import gartevo.sketchar.R;
import gartevo.sketchar.account.AccountActivity;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.EnvironmentStatics;
import gartevo.sketchar.contests.ChooseActivity;
import gartevo.sketchar.contests.ParticipateActivity;
import gartevo.sketchar.contests.videowatermark.VideoWatermarkHelper;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoCallback;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.server.query.ContestEntryData;
import gartevo.sketchar.server.response.contests.ContestEntryResponse;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.OnSyncFinishedListener;
import gartevo.sketchar.view.UriHelper;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrushResultActivity extends BaseActivity {
  @BindView(R.id.brush_popup_title) View title;
  @BindView(R.id.brush_result_done) View doneButton;
  @BindView(R.id.brush_draw_ar_text) View arButton;
  @BindView(R.id.res_image) SimpleDraweeView resImage;
  @BindView(R.id.res_player) EasyVideoPlayer resPlayer;
  @BindView(R.id.popup_switch) SwitchCompat popupTimelapseSwitch;
  @BindView(R.id.delete_project) View deleteProject;
  @BindView(R.id.brush_share) View shareButton;
  @BindView(R.id.brush_watermark) ImageView brushWatermark;
  /**
   * Set in both modes; in video mode it points to the PNG thumbnail made from the video path, so
   * the still view, image sharing and deletion all use that thumbnail.
   */
  private Uri imageResultUri;
  /**
   * Stays null in image mode; the delete handler checks it before touching any video file.
   */
  private Uri videoResultUri;
  /**
   * Built when the activity object is created, so delayed replays posted through it run on that
   * thread.
   */
  private Handler mainHandler = new Handler();

  /**
   * Read from the "is_brush" column in onCreate; picks the watermark drawable and is passed on
   * when sharing the image.
   */
  boolean isBrush = false;

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results for request code 13245 that carry data are handled; a missing "contest_id"
    // defaults to -1 and is ignored.
    if (requestCode == 13245 && data != null) {
      int contest_id = data.getIntExtra("contest_id", -1);
      if (contest_id != -1) {
        String filepath = getIntent().getStringExtra("extra_filepath");
        SketchARDatabaseHelper db = SketchARDatabaseHelper.getInstance(this);
        Cursor cursor = db.getMedia(filepath);
        cursor.moveToFirst();
        // The count check guards the read of "_id"; with no matching row for the file path the
        // user sees an error toast instead of the participate screen.
        if (cursor.getCount() > 0) {
          int mediaId = cursor.getInt(cursor.getColumnIndex("_id"));
          ParticipateActivity.startActivity(this, contest_id, filepath, mediaId);
        } else {
          Toast.makeText(BrushResultActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
        }
        cursor.close();
      }
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Applied after super so the closing screen fades out, like the fade used on opening in
    // onCreate.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned before super.onCreate so the base class already has it when its own onCreate runs;
    // the bound views are used straight after that call.
    layoutId = R.layout.i_brush_result_popup;
    super.onCreate(savedInstanceState);

    String filepath = getIntent().getStringExtra("extra_filepath");
    SketchARDatabaseHelper db = SketchARDatabaseHelper.getInstance(this);
    Cursor cursor = db.getMedia(filepath);
    cursor.moveToFirst();
    // Reads the first row without a count check, so a media row for this path is expected to
    // exist; a value of 1 means brush, anything else means not.
    isBrush = cursor.getInt(cursor.getColumnIndex("is_brush")) == 1;
    cursor.close();
    UriHelper uriHelper = new UriHelper(this);
    // Plain substring test: "/x/a.png" takes image mode, while "/x/a.mp4" takes video mode.
    if (filepath.contains("png")) {
      imageResultUri = uriHelper.getLocalUriPhoto(filepath);
      resPlayer.setVisibility(View.INVISIBLE);
      // Unchecked and hidden so onShareClick always takes the image branch in this mode.
      popupTimelapseSwitch.setChecked(false);
      popupTimelapseSwitch.setVisibility(View.GONE);
      resImage.setVisibility(View.VISIBLE);
    } else {
      videoResultUri = uriHelper.getLocalUriVideo(filepath);
      // Thumbnail is created first, then changeToPng maps the video path to the matching PNG name
      // used for the still view.
      RecordVideoHelper.createVideoThumbnail(this, videoResultUri, filepath);
      imageResultUri =
          uriHelper.getLocalUriPhoto(RecordVideoHelper.changeToPng(filepath));

      resPlayer.setSource(videoResultUri);
      resPlayer.setVisibility(View.VISIBLE);
      resImage.setVisibility(View.INVISIBLE);
      // Registered before setChecked(true) below, so that call also goes through this listener and
      // keeps the views matching the switch.
      popupTimelapseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            resPlayer.setVisibility(View.VISIBLE);
            resImage.setVisibility(View.INVISIBLE);
          } else {
            resPlayer.setVisibility(View.INVISIBLE);
            resImage.setVisibility(View.VISIBLE);
          }
        }
      });
      popupTimelapseSwitch.setChecked(true);

      // Playback starts on its own; controls are turned off at the end of this branch so the clip
      // plays as a looping preview.
      resPlayer.setAutoPlay(true);
      resPlayer.setCallback(new EasyVideoCallback() {
        @Override public void onStarted(EasyVideoPlayer player) {

        }

        @Override public void onPaused(EasyVideoPlayer player) {

        }

        @Override public void onPreparing(EasyVideoPlayer player) {

        }

        @Override public void onPrepared(EasyVideoPlayer player) {

        }

        @Override public void onBuffering(int percent) {

        }

        @Override public void onError(EasyVideoPlayer player, Exception e) {

        }

        @Override public void onCompletion(EasyVideoPlayer player) {
          // replay the timelapse after a short pause
          mainHandler.postDelayed(new Runnable() {
            @Override public void run() {
              // Restarts from the handler's thread once the 1000 ms delay ends, so the clip
              // replays after every completion.
              resPlayer.start();
            }
          }, 1000);
        }

        @Override public void onRetry(EasyVideoPlayer player, Uri source) {

        }

        @Override public void onSubmit(EasyVideoPlayer player, Uri source) {

        }
      });
      resPlayer.disableControls();
    }

    // Runs in both modes: the PNG itself, or the thumbnail behind the video.
    resImage.setImageURI(imageResultUri);
    getSupportActionBar().hide();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    boolean isTimelapseResult =
        getIntent().getBooleanExtra("extra_is_result_timelapse", false);
    // Only when the extra is absent or false is the delete button shown and wired, and the title,
    // done and AR views hidden.
    if (!isTimelapseResult) {
      deleteProject.setVisibility(View.VISIBLE);
      deleteProject.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          SketchARDatabaseHelper db = SketchARDatabaseHelper.getInstance(BrushResultActivity.this);
          UriHelper uriWorker = new UriHelper(BrushResultActivity.this);
          String fileName;
          if (imageResultUri != null) {
            fileName = uriWorker.getFileNameFromUri(imageResultUri);
            // Content-scheme URIs are not deleted from disk; their file name is still marked for
            // removal below.
            if (!imageResultUri.getScheme().equals("content")) {
              File file = new File(imageResultUri.getPath());
              if (file.exists()) {
                file.delete();
              }
              // Thumbnail path is DEFAULT_PHOTOFOLDER_LOCAL + "/thumbs/" + the same file name as
              // the image.
              File thumbFile = new File(EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL
                  + "/thumbs/"
                  + fileName);
              if (thumbFile.exists()) {
                thumbFile.delete();
              }
            }
            // A failed mark is only printed, so the video step and finish() still run.
            try {
              db.markMediaToRemove(fileName);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // No separate thumbs file is removed for the video; in video mode its PNG was handled
          // through imageResultUri above.
          if (videoResultUri != null) {
            fileName = uriWorker.getFileNameFromUri(videoResultUri);
            if (!videoResultUri.getScheme().equals("content")) {
              File file = new File(videoResultUri.getPath());
              if (file.exists()) {
                file.delete();
              }
            }
            try {
              db.markMediaToRemove(fileName);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          finish();
        }
      });
      title.setVisibility(View.INVISIBLE);
      doneButton.setVisibility(View.INVISIBLE);
      arButton.setVisibility(View.INVISIBLE);
    }
    if (isBrush) {
      brushWatermark.setImageResource(R.drawable.brush_timelapse_watermark);
    } else {
      brushWatermark.setImageResource(R.drawable.watermark);
    }
  }

  /**
   * Tapping the background or the exit button behaves like the back key, including the fade.
   */
  @OnClick({ R.id.brush_result_root, R.id.brush_result_exit }) public void onPopupCloseClick() {
    onBackPressed();
  }

  @OnClick(R.id.brush_share) public void onShareClick() {
    // The switch can only be checked in video mode, so videoResultUri is set here; the watermarked
    // copy is shared from the helper's callback.
    if (popupTimelapseSwitch.isChecked()) {
      new VideoWatermarkHelper().addWatermark(this, videoResultUri.getPath(), true,
          file -> shareVideoWithWatermark(file));
    } else {
      ViewPhotoActivity.shareLocalFile(BrushResultActivity.this, imageResultUri, isBrush);
    }
  }

  /**
   * Returns null because the callback is a Kotlin function type expecting Unit, which Java code
   * has to return explicitly.
   */
  private Unit shareVideoWithWatermark(File file) {
    ViewPhotoActivity.shareLocalFile(this, Uri.fromFile(file), true);
    return null;
  }

  @OnClick(R.id.brush_share_to_contest) public void onShareToContestClick() {
    ChooseActivity.startSelecting(this, 0);
  }

  @OnClick(R.id.brush_share_to_public) public void onShareToPublicClick() {
    // Each branch that ends this flow calls hideWait, including both server callbacks and the
    // missing-token case.
    showWait();
    final SketchARApi sketcharApi = new SketchARApi(this);
    String authToken = PreferenceManager.getDefaultSharedPreferences(this)
        .getString("extra_auth_token_2", null);

    // Without a stored "extra_auth_token_2" the user is sent to the account screen instead.
    if (authToken != null) {
      showWait();
      SyncHelper syncHelper = new SyncHelper(this);
      final SketchARDatabaseHelper databaseHelper =
          SketchARDatabaseHelper.getInstanceToRead(this);

      Cursor cursor =
          databaseHelper.getMedia(getIntent().getStringExtra("extra_filepath"));
      cursor.moveToFirst();

      // Local row id for the shown file; the sync and the later lookup both key on it.
      final int mediaId = cursor.getInt(cursor.getColumnIndex("_id"));

      cursor.close();

      // Syncing first gives the local row a server id, which the entry request needs.
      syncHelper.syncOneMedia(mediaId, new OnSyncFinishedListener() {
        @Override public void onFinish() {

          final ContestEntryData contestEntryData = new ContestEntryData();

          Cursor cursor = databaseHelper.getMediaLocal(mediaId);
          cursor.moveToFirst();
          if (cursor.getCount() > 0) {
            // The server id is stored as text and parsed; -1 means the media has no server copy,
            // which leads to an error toast.
            int server_id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("server_id")));
            if (server_id != -1) {

              String type = cursor.getString(cursor.getColumnIndex("type"));

              ArrayList<Integer> mediaIds = new ArrayList<>();

              mediaIds.add(server_id);

              contestEntryData.setMediaIds(mediaIds);

              // The request runs on a new thread and its result is delivered on the main thread,
              // so the toasts and wait-indicator calls below touch the UI safely.
              sketcharApi.addСontestEntryFromGallery(contestEntryData)
                  .subscribeOn(Schedulers.newThread())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<ContestEntryResponse>() {
                    @Override public void call(ContestEntryResponse contestEntryResponse) {
                      // Saves the returned entry locally before the analytics event and the
                      // success toast.
                      databaseHelper.updateContestEntry(contestEntryResponse);

                      sendContestEntryEvent("contest_work_published");
                      Toast.makeText(BrushResultActivity.this, R.string.done, Toast.LENGTH_SHORT)
                          .show();
                      hideWait();
                    }
                  }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {

                      hideWait();
                      if (throwable instanceof HttpException) {
                        try {
                          // The raw error body is searched as plain text for "105"; if reading the
                          // body throws, only the stack trace is printed and no toast appears.
                          String error =
                              ((HttpException) throwable).response()
                                  .errorBody()
                                  .string();
                          // server error code 105: already posted to profile
                          if (error.contains("105")) {
                            Toast.makeText(BrushResultActivity.this,
                                R.string.error_already_posted_to_profile_message, Toast.LENGTH_SHORT)
                                .show();
                          } else {
                            Toast.makeText(BrushResultActivity.this, R.string.error,
                                Toast.LENGTH_SHORT).show();
                          }
                        } catch (IOException e) {
                          e.printStackTrace();
                        }
                      } else {
                        Toast.makeText(BrushResultActivity.this, R.string.error,
                            Toast.LENGTH_SHORT).show();
                      }

                      // Logged for every failure type after the user has been told.
                      L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                    }
                  });
            } else {
              hideWait();
              Toast.makeText(BrushResultActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
          } else {
            hideWait();
            Toast.makeText(BrushResultActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
          }
          cursor.close();
        }
      });
    } else {
      // Hides the wait shown at the top before opening the account screen.
      hideWait();
      AccountActivity.startActivity(this);
    }
  }
}
