/*
 * Runs one screen that handles three jobs: starting a new contest from a local media item,
 * submitting a media item to an existing contest, or editing a contest's name and description. The
 * three static starters put the mode, ids and a file path into the launching intent, and onCreate
 * reads them back. It then sets the labels and whether the fields can be edited, fills the name
 * and description from the local database or the server, and previews the media as an image or as
 * a looping video. Tapping publish stores the database helper in the helper field and then calls
 * addContest, addContestEntry or updateContest, whichever matches the mode. Each of these needs a
 * saved auth token, sends its request off the main thread, writes the server response back to the
 * local database, and swaps the form for the success views.
 */
package gartevo.sketchar.contests;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gartevo.sketchar.R;
import gartevo.sketchar.onecontest.OneContestActivity;
import gartevo.sketchar.account.AccountActivity;
import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.application.BaseActivityJ;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoCallback;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;
import gartevo.sketchar.server.query.ContestData;
import gartevo.sketchar.server.query.ContestEntryData;
import gartevo.sketchar.server.query.MediaEntry;
import gartevo.sketchar.server.response.contests.ContestEntryResponse;
import gartevo.sketchar.server.response.contests.ContestResponse;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.settings.SettingsActivity;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.L;
import gartevo.sketchar.view.OnSyncFinishedListener;
import gartevo.sketchar.view.UriHelper;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ParticipateActivity extends BaseActivityJ {
    /**
     * Intent extra key for the screen mode; its value is one of the three TYPE_ constants below.
     */
    public static final String EXTRA_TYPE = "participate_type";
    /**
     * If the extra is missing, onCreate gets -1, which matches no mode, so the layout's default
     * texts stay and publish does nothing.
     */
    private static final int TYPE_NEW_CONTEST = 0;
    private static final int TYPE_NEW_CONTESTENTRY = 1;
    private static final int TYPE_UPDATE_CONTEST = 2;
    @BindView(R.id.contest_participate_image) SimpleDraweeView contestParticipateImage;
    @BindView(R.id.contest_participate_video) EasyVideoPlayer contestParticipateVideo;
    @BindView(R.id.chooser_title) TextView participateTitle;
    @BindView(R.id.contest_publish_button) CheckableTextView contestPublishButton;
    @BindView(R.id.contest_name) EditText contestName;
    @BindView(R.id.participate_success) TextView participateSuccess;
    @BindView(R.id.contest_terms1) TextView contestTerms1;
    @BindView(R.id.contest_terms2) TextView contestTerms2;
    @BindView(R.id.participate_success_subtitle) TextView participateSuccessSubtitle;
    @BindView(R.id.contest_descr) EditText contestDescr;
    /**
     * Shown together on success: onCreate makes them INVISIBLE, so they keep their layout space,
     * and showSuccessUI makes them visible again.
     */
    @BindViews({R.id.participate_success_image,R.id.participate_success,R.id.contest_go_to,R.id.participate_success_subtitle})
    List<View> participateSuccessBlock;
    private int type;
    /**
     * Set only in the publish branch of onViewClicked, right before the three request methods run,
     * which all read it; onCreate uses its own local instance instead.
     */
    private SketchARDatabaseHelper helper;
    /**
     * Read from the "contest_id" extra; it stays -1 in new-contest mode, because that starter does
     * not set the extra.
     */
    public int contestId;
    /**
     * Stays -1 until addContest succeeds; the go-to button uses it in place of contestId when it
     * is set.
     */
    private int newlyAddedContestId = -1;
    /**
     * The contest name loaded in onCreate, from the local row or from the server response.
     */
    private String contestNameText;

    /**
     * Opens the screen in edit mode for an existing contest; the gallery path is only used for the
     * preview.
     */
    public static void startActivity(Activity activity, int contestId, String imageGallery){
        Intent i = new Intent(activity, ParticipateActivity.class);
        i.putExtra(ParticipateActivity.EXTRA_TYPE, ParticipateActivity.TYPE_UPDATE_CONTEST);
        i.putExtra("contest_id",contestId);
        i.putExtra("image_gallery",imageGallery);
        activity.startActivity(i);
    }
    /**
     * Opens the screen in entry mode; because image_gallery is not set, onCreate resolves the
     * preview from extra_filepath through UriHelper, and the entry id names the local media row to
     * sync and submit.
     */
    public static void startActivity(Activity activity, int contestId, String filePath, int contestEntryId){
        Intent i = new Intent(activity, ParticipateActivity.class);
        i.putExtra(ParticipateActivity.EXTRA_TYPE, ParticipateActivity.TYPE_NEW_CONTESTENTRY);
        i.putExtra("contest_id",contestId);
        i.putExtra("contest_entry_id", contestEntryId);
        i.putExtra("extra_filepath",filePath);
        activity.startActivity(i);
    }
    /**
     * Opens the screen in new-contest mode; no contest id is passed, and the entry id names the
     * local media item that becomes the contest's first entry.
     */
    public static void startActivity(Activity activity, String imageGallery, int contestEntryId){
        Intent i = new Intent(activity, ParticipateActivity.class);
        i.putExtra(ParticipateActivity.EXTRA_TYPE, ParticipateActivity.TYPE_NEW_CONTEST);
        i.putExtra("contest_entry_id", contestEntryId);
        i.putExtra("image_gallery",imageGallery);
        activity.startActivity(i);
    }

    /**
     * Sends the edited name and description for contestId, but only if the contest has a local
     * row; without a token the method returns without any feedback.
     */
    private void updateContest(){
        SketchARApi sketchARApi = new SketchARApi(ParticipateActivity.this);
        // A null value under this key means no signed-in account, and no request is made.
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString("extra_auth_token_2", null);
        if(token != null) {
            showWait();
            Cursor contest = helper.getContest(contestId);
            // The cursor is only used to check that the row exists; the request body is built from
            // the text fields.
            if(contest != null && contest.getCount() > 0){
                contest.moveToFirst();
                ContestData contesData = new ContestData();
                contesData.setName(contestName.getText().toString());
                contesData.setDescription(contestDescr.getText().toString());
                // The network call runs on a new thread, and the callbacks are observed on the
                // main thread so they can update views.
                sketchARApi.updateContest(String.valueOf(contestId), contesData)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ContestResponse>() {
                            @Override
                            public void call(ContestResponse contestResponse) {
                                // Stores the server's version of the contest in the local database
                                // before the success views are shown.
                                helper.updateContest(contestResponse);
                                hideWait();
                                showSuccessUI();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hideWait();
                                Toast.makeText(ParticipateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }else{
                hideWait();
                Toast.makeText(ParticipateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
            // The callbacks do not read this cursor, so it can be closed as soon as the request is
            // subscribed.
            if (contest != null) contest.close();
        }
    }
    /**
     * Creates a contest whose first entry is the local media item: the item is synced first so it
     * has a server id, and then that id goes into the request. It returns at once when
     * BaseApplication.prereleaseContestDeleteHide is set.
     */
    public void addContest(){
        if(BaseApplication.prereleaseContestDeleteHide) {
            return;
        }
        SketchARApi sketchARApi = new SketchARApi(ParticipateActivity.this);
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString("extra_auth_token_2", null);
        if(token != null) {
            showWait();
            final int entryId = getIntent().getIntExtra("contest_entry_id", -1);
            SyncHelper syncHelper = new SyncHelper(this);
            // The rest runs in onFinish, so the server_id column is read only after the sync has
            // had a chance to fill it.
            syncHelper.syncOneMedia(entryId, new OnSyncFinishedListener() {
                @Override
                public void onFinish() {
                    Cursor mediaLocal = helper.getMediaLocal(entryId);
                    // A missing row falls back to "-1", so the check below shows the error toast;
                    // for example, server_id "42" becomes id 42.
                    String serverId = mediaLocal.moveToFirst() ? mediaLocal.getString(mediaLocal.getColumnIndex("server_id")) : "-1";
                    mediaLocal.close();
                    int id = Integer.valueOf(serverId);
                    if (id != -1) {
                        ArrayList<Integer> mediaIds = new ArrayList<>();
                        mediaIds.add(id);
                        ContestData contesData = new ContestData();
                        contesData.setName(contestName.getText().toString());
                        contesData.setDescription(contestDescr.getText().toString());
                        // The contest carries a list with one MediaEntry, which holds a
                        // one-element list of media ids, for example [42].
                        MediaEntry entry = new MediaEntry();
                        entry.setMediaIds(mediaIds);
                        ArrayList<MediaEntry> entries = new ArrayList<>();
                        entries.add(entry);
                        contesData.setEntries(entries);
                        sketchARApi.addСontest(contesData)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ContestResponse>() {
                                    @Override
                                    public void call(ContestResponse contestResponse) {
                                        // Keeps the server-assigned id, so that "go to contest"
                                        // opens the new contest instead of contestId, which is -1
                                        // in this mode.
                                        newlyAddedContestId = contestResponse.getData().getId();
                                        helper.updateContest(contestResponse);
                                        hideWait();
                                        showSuccessUI();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        hideWait();
                                        Toast.makeText(ParticipateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        hideWait();
                        Toast.makeText(ParticipateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    /**
     * Both are filled in addContestEntry from the intent and from the media row's "type" column
     * before the request is sent.
     */
    public int contestEntryId;
    public String contestEntryType;

    /**
     * Submits the synced local media item as an entry to contestId. The wait indicator is shown
     * before the token check, so the no-token branch hides it again and opens the account screen.
     */
    public void addContestEntry(){
        showWait();
        SketchARApi sketchARApi = new SketchARApi(ParticipateActivity.this);
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString("extra_auth_token_2", null);
        if(token != null) {
            showWait();
            SyncHelper syncHelper = new SyncHelper(this);
            contestEntryId = getIntent().getIntExtra("contest_entry_id", -1);
            syncHelper.syncOneMedia(contestEntryId, new OnSyncFinishedListener() {
                @Override
                public void onFinish() {
                    ContestEntryData contestEntryData = new ContestEntryData();
                    Cursor mediaLocal = helper.getMediaLocal(contestEntryId);
                    // The return value is ignored; the count check below decides whether a row was
                    // found.
                    mediaLocal.moveToFirst();
                    if(mediaLocal.getCount() > 0) {
                        String serverId = mediaLocal.getString(mediaLocal.getColumnIndex("server_id"));
                        int id = Integer.parseInt(serverId);
                        // A server id of -1 means the item has no usable server copy, so an error
                        // is shown instead of sending the request.
                        if (id != -1) {
                            contestEntryType = mediaLocal.getString(mediaLocal.getColumnIndex("type"));
                            ArrayList<Integer> mediaIds = new ArrayList<>();
                            mediaIds.add(id);
                            contestEntryData.setMediaIds(mediaIds);
                            contestEntryData.setContestId(contestId);
                            sketchARApi.addСontestEntry(contestEntryData)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<ContestEntryResponse>() {
                                        @Override
                                        public void call(ContestEntryResponse contestResponse) {
                                            helper.updateContestEntry(contestResponse);
                                            // The event is sent only after the server accepts the
                                            // entry and the local entry row has been updated.
                                            sendContestEntryEvent("contest_work_published");
                                            hideWait();
                                            showSuccessUI();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            hideWait();
                                            boolean contain = false;
                                            try {
                                                // error code 105 in the server response: work already posted to this contest
                                                contain = throwable instanceof HttpException
                                                        && ((HttpException) throwable).response().errorBody().string().contains("105");
                                                if (!contain) {
                                                    Toast.makeText(ParticipateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(ParticipateActivity.this, R.string.error_already_posted_to_contest_message, Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                                        }
                                    });
                        } else {
                            hideWait();
                            Toast.makeText(ParticipateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        hideWait();
                        Toast.makeText(ParticipateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                    mediaLocal.close();
                }
            });
        }else{
            // Without a token, the user is sent to the account screen instead of a request being
            // made.
            hideWait();
            AccountActivity.startActivity(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, because the bound view fields are used straight after that
        // call.
        layoutId = R.layout.activity_participate;
        super.onCreate(savedInstanceState);
        contestPublishButton.setChecked(true);
        // Hides the success block until showSuccessUI reveals it.
        for (View view :
                participateSuccessBlock) {
            view.setVisibility(View.INVISIBLE);
        }
        SketchARDatabaseHelper helper = SketchARDatabaseHelper.getInstance(this);
        contestId = getIntent().getIntExtra("contest_id", -1);
        this.type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        // In new-contest mode only the texts change, and the name and description fields stay
        // empty and editable.
        if(type == TYPE_NEW_CONTEST) {
            participateTitle.setText(R.string.contest_new_title);
            contestPublishButton.setText(R.string.contest_start_button_title);
            contestName.setHint(R.string.contest_name_placeholder);
            participateSuccess.setText(R.string.contest_success);
        }else if(type == TYPE_NEW_CONTESTENTRY) {
            // Entry mode prefers the locally stored contest; if there is no row, it loads the name
            // and description from the server instead.
            Cursor contest = helper.getContest(contestId);
            if(contest != null && contest.getCount() > 0){
               contest.moveToFirst();
               contestNameText = contest.getString(contest.getColumnIndex("name"));
               contestName.setText(contestNameText);
               contestDescr.setText(contest.getString(contest.getColumnIndex("descr")));
            }else{
               new SketchARApi(this).getСontest(String.valueOf(contestId))
                       .subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Action1<ContestResponse>() {
                           @Override
                           public void call(ContestResponse contestResponse) {
                               contestNameText = contestResponse.getData().getName();
                               contestName.setText(contestNameText);
                               contestDescr.setText(contestResponse.getData().getDescription());
                           }
                       }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               // On failure the fields stay empty, and the error is only logged.
                               hideWait();
                               L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                           }
                       });
            }
            if (contest != null) contest.close();
            // Makes both fields read-only, because an entry cannot change the contest's details;
            // the name loses its input type and the description loses its key listener.
            contestName.setInputType(InputType.TYPE_NULL);
            contestDescr.setKeyListener(null);
            contestTerms1.setVisibility(View.GONE);
            contestTerms2.setVisibility(View.GONE);
            // Hidden here, but showSuccessUI shows it again through the success block, since entry
            // mode is the one mode it does not hide.
            participateSuccessSubtitle.setVisibility(View.GONE);
        }else if(type == TYPE_UPDATE_CONTEST) {
            participateTitle.setText(R.string.contest_edit_title);
            contestPublishButton.setText(R.string.contest_edit_title);
            contestName.setHint(R.string.contest_name_placeholder);
            participateSuccess.setText(R.string.contest_success);
            // Edit mode loads the same fields but leaves them editable; a second cursor reads the
            // values, and each cursor is closed.
            Cursor contest = helper.getContest(contestId);
            if(contest != null && contest.getCount() > 0){
                Cursor contest1 = helper.getContest(contestId);
                contest1.moveToFirst();
                contestNameText = contest1.getString(contest1.getColumnIndex("name"));
                contestName.setText(contestNameText);
                contestDescr.setText(contest1.getString(contest1.getColumnIndex("descr")));
                contest1.close();
            }else{
               new SketchARApi(this).getСontest(String.valueOf(contestId))
                       .subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Action1<ContestResponse>() {
                           @Override
                           public void call(ContestResponse contestResponse) {
                               contestNameText = contestResponse.getData().getName();
                               contestName.setText(contestNameText);
                               contestDescr.setText(contestResponse.getData().getDescription());
                           }
                       }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               hideWait();
                               L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                           }
                       });
            }
            if (contest != null) contest.close();
        }

        // The new-contest and edit starters pass a plain file path in image_gallery; the entry
        // starter passes extra_filepath, which UriHelper turns into a video or photo URI depending
        // on ".png".
        Uri photoFile = null;
        String extra_image_gallery = getIntent().getStringExtra("image_gallery");
        if(extra_image_gallery != null){
            File file = new File(extra_image_gallery);
            photoFile = Uri.fromFile(file);
            boolean contains = extra_image_gallery.contains(".png");
        }else {
            String photoPath = getIntent().getStringExtra("extra_filepath");
            if(!photoPath.contains(".png")){
                UriHelper uriHelper = new UriHelper(this);
                photoFile = uriHelper.getLocalUriVideo(photoPath);
            }else {
                UriHelper uriHelper = new UriHelper(this);
                photoFile = uriHelper.getLocalUriPhoto(photoPath);
            }
        }
        if(photoFile != null){
            // The path text decides the preview type: "/d/a.png" shows as an image, while any path
            // without ".png", such as "/d/a.mp4", is played as a video.
            boolean isPhoto = photoFile.getPath().contains(".png");
            if(isPhoto){
                // CENTER_CROP fills the preview view, cropping the edges instead of letting the
                // image letterbox.
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .build();
                contestParticipateImage.setHierarchy(hierarchy);
                contestParticipateImage.setImageURI(photoFile);
                contestParticipateVideo.setVisibility(View.GONE);
            }else{
                // The video plays automatically with its controls turned off, and only
                // onCompletion is handled, below.
                contestParticipateVideo.setSource(photoFile);
                contestParticipateVideo.setVisibility(View.VISIBLE);
                contestParticipateImage.setVisibility(View.GONE);
                contestParticipateVideo.setAutoPlay(true);
                contestParticipateVideo.setCallback(new EasyVideoCallback() {
                    @Override
                    public void onStarted(EasyVideoPlayer easyVideoPlayer) {
                    }

                    @Override
                    public void onPaused(EasyVideoPlayer easyVideoPlayer) {
                    }

                    @Override
                    public void onPreparing(EasyVideoPlayer easyVideoPlayer) {
                    }

                    @Override
                    public void onPrepared(EasyVideoPlayer easyVideoPlayer) {
                    }

                    @Override
                    public void onBuffering(int i) {
                    }

                    @Override
                    public void onError(EasyVideoPlayer easyVideoPlayer, Exception e) {
                    }

                    @Override
                    public void onCompletion(EasyVideoPlayer easyVideoPlayer) {
                        // Restarts playback one second (1000 ms) after each end, so the preview
                        // loops with a short pause.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                contestParticipateVideo.start();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onRetry(EasyVideoPlayer easyVideoPlayer, Uri uri) {
                    }

                    @Override
                    public void onSubmit(EasyVideoPlayer easyVideoPlayer, Uri uri) {
                    }
                });
                contestParticipateVideo.disableControls();
            }
        }else{
            // Without a preview source the screen cannot continue, so it shows an error and
            // closes.
            Toast.makeText(ParticipateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @OnClick({R.id.close, R.id.contest_go_to, R.id.contest_publish_button, R.id.contest_terms1})
    public void onViewClicked(View view) {
        // Returns early when isClickSafe() reports false.
        if(!isClickSafe()) {
            return;
        }
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.contest_go_to:
                 // After a successful addContest, this opens the contest that was just created;
                 // otherwise it opens contestId from the intent.
                 if(newlyAddedContestId != -1) {
                     OneContestActivity.Companion.start(this, newlyAddedContestId);
                 }else{
                     OneContestActivity.Companion.start(this, contestId);
                 }
                break;
            case R.id.contest_publish_button:
                // The helper field must be assigned here, before the calls below, because all
                // three request methods read it.
                this.helper = SketchARDatabaseHelper.getInstance(this);
                if (type == TYPE_NEW_CONTEST) {
                    addContest();
                } else if (type == TYPE_NEW_CONTESTENTRY) {
                    addContestEntry();
                }else if (type == TYPE_UPDATE_CONTEST) {
                    updateContest();
                }
                break;
            case R.id.contest_terms1:
                Intent i1 = new Intent(this, SettingsActivity.class);
                // Opens SettingsActivity with start_page set to 6.
                i1.putExtra("start_page", 6);
                startActivity(i1);
                break;
        }
    }

    /**
     * Hides the form with INVISIBLE, so the layout keeps its size, and shows the success block in
     * its place.
     */
    public void showSuccessUI(){
        for (View view :
                participateSuccessBlock) {
            view.setVisibility(View.VISIBLE);
        }
        contestName.setVisibility(View.INVISIBLE);
        contestDescr.setVisibility(View.INVISIBLE);
        contestPublishButton.setVisibility(View.INVISIBLE);
        contestParticipateImage.setVisibility(View.INVISIBLE);
        contestParticipateVideo.setVisibility(View.INVISIBLE);
        // The loop above makes the subtitle visible, so it stays shown only in entry mode; the
        // other modes remove it with GONE.
        if(type != TYPE_NEW_CONTESTENTRY) {
            participateSuccessSubtitle.setVisibility(View.GONE);
        }
    }
}
