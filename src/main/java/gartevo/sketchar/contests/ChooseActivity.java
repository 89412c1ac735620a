/*
 * Lets the user pick a contest, an artwork file or one of their own contest entries, and hands the
 * pick back to the calling activity as a result intent. The static startSelecting overloads build
 * the launch intent with a type extra and, in some overloads, a media-type filter, then choose the
 * request code from that type. onCreate reads the type and sets up one of three modes. Contest
 * mode shows cached database rows at once, then reloads them when the view model delivers a
 * contest list, which is written to the database first; media mode hosts ProfileGalleryFragment;
 * public-media mode lists the current user's entries in a grid, where onEntryClick toggles a
 * single selection that onDoneClick returns.
 */
package gartevo.sketchar.contests;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.hawk.Hawk;

import io.americanexpress.busybee.BusyBee;

import java.util.ArrayList;
import java.util.List;

import gartevo.sketchar.R;
import gartevo.sketchar.ZeroActivity;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseActivityJ;
import gartevo.sketchar.application.BaseFragment;
import gartevo.sketchar.choose.ChooseGalleryInterface;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.profile.photogallery.ProfileGalleryFragment;
import gartevo.sketchar.purchase.BuyProVersionActivity;
import gartevo.sketchar.purchase.Products;
import gartevo.sketchar.selectgallery.helpers.AlbumsHelper;
import gartevo.sketchar.server.response.auth.AuthResponse;
import gartevo.sketchar.server.response.contests.ContestListResponse;
import gartevo.sketchar.server.response.contests.ContestResponse;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;
import gartevo.sketchar.settings.SettingsActivity;
import gartevo.sketchar.view.L;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseActivity extends BaseActivityJ implements ChooseGalleryInterface, ChooseEntryInterface{

    /**
     * Request codes the caller receives back; startSelecting maps TYPE_CONTEST, TYPE_MEDIA and
     * TYPE_PUBLIC_MEDIA to REQUEST_CONTEST_ID, REQUEST_CONTEST_FILE and REQUEST_PUBLIC_MEDIA
     * respectively.
     */
    public static final int REQUEST_PUBLIC_MEDIA = 47368;
    public static final int REQUEST_CONTEST_ID = 13245;
    public static final int REQUEST_CONTEST_FILE = 14563;

    /**
     * Result key for an ArrayList<Integer> of entry ids; onDoneClick puts exactly one id in it.
     */
    public static final String EXTRA_SELECTED_PUBLIC_MEDIAS = "extra_selected_public_medias";

    /**
     * Read in onCreate: a missing type falls back to TYPE_MEDIA, and the media-type string is
     * passed as the filter to the gallery fragment and to the contest queries.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_MEDIA_TYPE = "extra_mediatype";
    @BindView(R.id.chooser_title)
    TextView chooserTitle;
    /**
     * Mode values for EXTRA_TYPE; any other value starts nothing in startSelecting and matches no
     * branch in onCreate.
     */
    public static final int TYPE_CONTEST =0;
    public static final int TYPE_MEDIA =1;
    public static final int TYPE_PUBLIC_MEDIA =2;
    @BindView(R.id.gallery_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.contest_search)
    EditText searchEditText;
    @BindView(R.id.search_edittext_icon)
    View searchIcon;
    @BindView(R.id.contest_sandbox_container)
    View SandboxContainer;
    @BindView(R.id.contest_sandbox_title)
    TextView contestSandBoxTitle;
    @BindView(R.id.contest_sandbox_small_image)
    SimpleDraweeView contestSandBoxSmallImage;
    @BindView(R.id.contest_sandbox_viewtext)
    TextView contestSandBoxViewtext;
    @BindView(R.id.chooser_done_button)
    View doneButton;
    /**
     * The upgrade prompt views; they are hidden together in every mode except contest mode without
     * an unlocked purchase.
     */
    @BindViews({R.id.contest_get_pro_green_bg,R.id.contest_get_pro_button_text,R.id.contest_get_pro_button})
    List<View> getProContainer;

    /**
     * Contest fetched for the sandbox card when the database has no sandbox row, and returned when
     * the card's menu is tapped.
     */
    private int sandboxId = 30;

    /**
     * Search text, replaced on every change in the contest search field and passed to each contest
     * query in loadContestsFromDb.
     */
    String searchWord = "";

    /**
     * Opens the chooser without a media filter; when offline it shows an alert instead and starts
     * nothing.
     */
    public static void startSelecting(BaseActivity activity, int type) {
        L.d("SketchARApi", "ChooosestartSelecting 1");
        if (ZeroActivity.isNetworkAvailable(activity)) {
            Intent i = new Intent(activity, ChooseActivity.class);
            i.putExtra(EXTRA_TYPE, type);
            switch (type) {
                case TYPE_CONTEST:
                    activity.startActivityForResult(i, REQUEST_CONTEST_ID);
                    break;
                case TYPE_MEDIA:
                    activity.startActivityForResult(i, REQUEST_CONTEST_FILE);
                    break;
                case TYPE_PUBLIC_MEDIA:
                    activity.startActivityForResult(i, REQUEST_PUBLIC_MEDIA);
                    break;
            }
        } else {
            activity.alertError(activity.getString(R.string.alert_message_no_internet));
        }
    }
    /**
     * Looks up mediatypeId in the local media table and passes that row's "type" column as the
     * filter; if no row matches, nothing is launched and no alert is shown.
     */
    public static void startSelecting(BaseActivity activity, int type,  int mediatypeId) {
        L.d("SketchARApi", "ChooosestartSelecting 3");
        Cursor cursor = SketchARDatabaseHelper.getInstanceToRead(activity).getMediaLocal(mediatypeId);
        // Positions on the first row so getString can read it once getCount confirms a row exists.
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
            if (ZeroActivity.isNetworkAvailable(activity)) {
                Intent i = new Intent(activity, ChooseActivity.class);
                i.putExtra(EXTRA_TYPE, type);
                i.putExtra(EXTRA_MEDIA_TYPE, cursor.getString(cursor.getColumnIndex("type")));
                cursor.close();
                switch (type) {
                    case TYPE_CONTEST:
                        activity.startActivityForResult(i, REQUEST_CONTEST_ID);
                        break;
                    case TYPE_MEDIA:
                        activity.startActivityForResult(i, REQUEST_CONTEST_FILE);
                        break;
                    case TYPE_PUBLIC_MEDIA:
                        activity.startActivityForResult(i, REQUEST_PUBLIC_MEDIA);
                        break;
                }
            } else {
                activity.alertError(activity.getString(R.string.alert_message_no_internet));
            }
        cursor.close();
    }

    /**
     * Same as the first overload, but the caller supplies the filter string directly.
     */
    public static void startSelecting(BaseActivity activity, int type, String mediaType) {
        L.d("SketchARApi", "ChooosestartSelecting 2");
        if (ZeroActivity.isNetworkAvailable(activity)) {
            Intent i = new Intent(activity, ChooseActivity.class);
            i.putExtra(EXTRA_TYPE, type);
            i.putExtra(EXTRA_MEDIA_TYPE, mediaType);
            switch (type) {
                case TYPE_CONTEST:
                    activity.startActivityForResult(i, REQUEST_CONTEST_ID);
                    break;
                case TYPE_MEDIA:
                    activity.startActivityForResult(i, REQUEST_CONTEST_FILE);
                    break;
                case TYPE_PUBLIC_MEDIA:
                    activity.startActivityForResult(i, REQUEST_PUBLIC_MEDIA);
                    break;
            }
        } else {
            activity.alertError(activity.getString(R.string.alert_message_no_internet));
        }
    }

    /**
     * Returns the contest only when the stored access level reaches the contest's level; otherwise
     * it opens the purchase screen and this activity stays open. Example: stored level 0 with an
     * unlocked purchase becomes 1, so a level-1 contest is returned while a level-2 contest opens
     * the purchase screen. A missing Hawk key reads as 0.
     */
    public void chooseContest(int contestId, int level) {
        int accessLevel = Hawk.get("extra_access_lvl", 0);
        // An unlocked purchase lifts the lowest access level to 1
        accessLevel = accessLevel == 0 && Products.PRODUCTS.isUnlocked() ? 1 : accessLevel;
        if (accessLevel >= level) {
            Intent i = new Intent();
            i.putExtra("contest_id", contestId);
            setResult(RESULT_OK, i);
            finish();
        } else {

            BuyProVersionActivity.startActivity(this, 16);
        }
    }


    /**
     * Returns the entry id and file path to the caller and closes this screen.
     */
    @Override
    public boolean chooseFile(int id, String path) {
        Intent i = new Intent();
        i.putExtra("contest_entry_id", id);
        i.putExtra("filename", path);
        setResult(RESULT_OK, i);
        finish();
        return false;

    }
    /**
     * Each adapter is created on the first non-empty load and later reused through swapCursor, so
     * the layout manager and adapter are attached only once; entriesAdapter also holds the
     * selected entry id.
     */
    ContestChooseAdapter adapter;
    ContestEntryAdapter entriesAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, and the bound view fields below are used right after
        // that call.
        layoutId = R.layout.activity_chooser;
        super.onCreate(savedInstanceState);
        L.d("SketchARApi", "ChoooseonCreate ");
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MEDIA);
        if(type == TYPE_MEDIA){
            doneButton.setVisibility(View.INVISIBLE);
            chooserTitle.setText(R.string.contest_choose_an_artwork_title);
            // The fragment is added only on first creation, because after recreation the fragment
            // manager restores it and adding it again would stack a second copy.
            if(savedInstanceState==null){
                String filter = getIntent().getStringExtra(EXTRA_MEDIA_TYPE);
                getSupportFragmentManager().beginTransaction().add(R.id.main_container, ProfileGalleryFragment.newInstance(filter)).commit();
            }
            searchEditText.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            for(View v: getProContainer) v.setVisibility(View.GONE);
            SandboxContainer.setVisibility(View.GONE);
        }else if(type==TYPE_CONTEST){
            doneButton.setVisibility(View.INVISIBLE);
            chooserTitle.setText(R.string.contest_choose_title);
            // Shows cached rows immediately; the network list arrives later through the observer
            // below.
            loadContestsFromDb();
            ViewModelProvider viewModelProvider = new ViewModelProvider(this);
            SketchARApiKotlin sketchARApi = new SketchARApiKotlin(this);
            MainViewModel mainViewModel = viewModelProvider.get(MainViewModel.class);
            LiveData<ContestListResponse> contestListResponseLiveData = mainViewModel.getAllContests(sketchARApi);
            // LiveData calls onContestsLoaded on the main thread for each value it emits while
            // this activity is started.
            contestListResponseLiveData.observe(this, this::onContestsLoaded);
            // With an unlocked purchase, search is enabled and the upgrade prompt and sandbox card
            // are hidden.
            if(Products.PRODUCTS.isUnlocked()){
                for(View v: getProContainer) v.setVisibility(View.GONE);
                SandboxContainer.setVisibility(View.GONE);
                searchEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each text change reruns the database query synchronously on the main
                        // thread, and showWait/hideWait bracket that query.
                        showWait();
                        searchWord  = s.toString();
                        loadContestsFromDb();
                        hideWait();
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.setFocusable(true);;
                BaseFragment.hideKeyboard(this);
                // On Done, switching focusability off and back on drops focus from the field
                // before the keyboard is hidden; returning false leaves the default editor action
                // in place.
                searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            searchEditText.setFocusableInTouchMode(false);
                            searchEditText.setFocusable(false);
                            searchEditText.setFocusableInTouchMode(true);
                            searchEditText.setFocusable(true);;
                            BaseFragment.hideKeyboard(ChooseActivity.this);
                        }
                        return false;
                    }
                });
                // Removes the list's margins while the upgrade and sandbox views are hidden; the
                // cast requires the list's parent to be a CoordinatorLayout.
                ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
                params.setMargins(0,0,0,0);
                recyclerView.setLayoutParams(params);
            }else {
                searchEditText.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                Context context = AlbumsHelper.getContextFromView(contestSandBoxTitle);
                GenericDraweeHierarchy headerHierarchy =
                        GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                .build();
                contestSandBoxSmallImage.setHierarchy(headerHierarchy);
                // The sandbox card is filled from the cached database row when one exists, and
                // otherwise fetched over the network by sandboxId.
                SketchARDatabaseHelper databaseHelper = SketchARDatabaseHelper.getInstance(this);
                Cursor c = databaseHelper.getSandBoxContest();
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    contestSandBoxTitle.setText(c.getString(c.getColumnIndex("name")));
                    // The view count is concatenated directly with the label, e.g. 120 followed by
                    // the label text.
                    String texts = c.getInt(c.getColumnIndex("views_count")) + context.getResources().getString(R.string.contest_views_label);
                    contestSandBoxViewtext.setText(texts);
                    Uri urls = Uri.parse(c.getString(c.getColumnIndex("url")));
                    contestSandBoxSmallImage.setImageURI(urls);
                    c.close();
                } else {
                    if (c != null) c.close();
                    // The request runs on a new thread and its callbacks run on the main thread;
                    // on success the response is stored through updateContest and the image is
                    // taken from the first media item of the first entry.
                    SketchARApi api = new SketchARApi(this);
                    api.getСontest(String.valueOf(sandboxId))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ContestResponse>() {
                                @Override
                                public void call(ContestResponse contestResponse) {
                                    databaseHelper.updateContest(contestResponse);
                                    contestSandBoxTitle.setText(contestResponse.getData().getName());
                                    String texts = contestResponse.getData().getViewsCount() + context.getResources().getString(R.string.contest_views_label);
                                    contestSandBoxViewtext.setText(texts);
                                    Uri urls = Uri.parse(contestResponse.getData().getEntries().get(0).getMedia().get(0).getImageUrl());
                                    contestSandBoxSmallImage.setImageURI(urls);

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Failure is only logged, so the card keeps its layout
                                    // defaults.
                                    hideWait();
                                    L.d("SketchARApi", "ERROR:" + throwable.getMessage());
                                }
                            });

                }
            }
        }
        else if(type==TYPE_PUBLIC_MEDIA){
            searchEditText.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            for(View v: getProContainer) v.setVisibility(View.GONE);
            SandboxContainer.setVisibility(View.GONE);
            chooserTitle.setText(R.string.contest_choose_title);
            ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(0,0,0,0);
            recyclerView.setLayoutParams(params);
            // Public-media mode has no search or upgrade views, so the list's margins are removed
            // before its entries load.
            loadPublicContestEntriesFromDb();

        }
    }

    /**
     * Marks the "update_contests" BusyBee operation completed whatever the outcome. On success the
     * list is stored with putContests and then shown through loadContestsFromDb, so the current
     * search word and filter still apply.
     */
    private void onContestsLoaded(ContestListResponse contestListResponse) {
        BusyBee.singleton().completed("update_contests");
        if (contestListResponse.getError() == null) {
            SketchARDatabaseHelper dbHelper = SketchARDatabaseHelper.getInstance(this);
            dbHelper.putContests(contestListResponse, 0);
            loadContestsFromDb();
        } else {
            L.d("SketchARApi", "ERROR: getContests " + contestListResponse.getError().getText());
            alertError(getResources().getString(R.string.alert_message_no_internet));
            hideWait();
        }
    }

    /**
     * Queries by search word and media filter; an unlocked purchase uses getContestsSearch,
     * otherwise the NoSand variant.
     */
    private void loadContestsFromDb(){

        SketchARDatabaseHelper databaseHelper = SketchARDatabaseHelper.getInstance(this);
        Cursor cursor = null;
        String filter = getIntent().getStringExtra(EXTRA_MEDIA_TYPE);
        if(Products.PRODUCTS.isUnlocked()) cursor = databaseHelper.getContestsSearch(searchWord,filter, 3);
        else cursor = databaseHelper.getContestsSearchNoSand(searchWord,filter, 3);
        if(cursor.getCount()>0) {
            if(adapter==null) {
                adapter = new ContestChooseAdapter(cursor);
                LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapter);
            }
            else{
                adapter.swapCursor(cursor);
            }
        } else {
            // An empty result closes the cursor and leaves the adapter, and any rows already on
            // screen, unchanged.
            cursor.close();
        }
    }

    /**
     * Fetches the current user, then loads the contest entries authored by that user's id from the
     * database; errors are swallowed, so the list simply stays empty.
     */
    private void loadPublicContestEntriesFromDb(){
        SketchARApi api = new SketchARApi(this);
        api.getCurrentUser().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }).subscribe(new Action1<AuthResponse>() {
            @Override
            public void call(AuthResponse authResponse) {
                Cursor cursor = SketchARDatabaseHelper.getInstance(ChooseActivity.this).getContestEntriesByAuthor(authResponse.getData().getId());
                if(cursor.getCount()>0) {
                    if(entriesAdapter==null) {
                        // Shows the entries in a two-column grid.
                        entriesAdapter = new ContestEntryAdapter(ChooseActivity.this, cursor, 4);
                        recyclerView.setLayoutManager(new GridLayoutManager(ChooseActivity.this, 2));
                        recyclerView.setAdapter(entriesAdapter);
                    }
                    else{
                        entriesAdapter.swapCursor(cursor);
                    }
                } else {
                    cursor.close();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * The get-pro button opens the purchase screen, and the sandbox menu picks the sandbox contest
     * at level 0, which passes for any stored access level of zero or more.
     */
    @OnClick({R.id.contest_get_pro_button, R.id.contest_sandbox_three_dot})
    public void onGetProClick(View v){
        if(isClickSafe()) {
            switch (v.getId()) {
                case R.id.contest_get_pro_button:
                    BuyProVersionActivity.startActivity(this, 17);
                    break;
                case R.id.contest_sandbox_three_dot:
                    chooseContest(sandboxId, 0);
                    break;
            }
        }
    }
    /**
     * An entriesAdapter.selectedEntry of -1 means nothing is selected, which shows an error toast
     * instead of returning.
     */
    @OnClick(R.id.chooser_done_button)
    public void onDoneClick(){
        if(isClickSafe()) {
            if(entriesAdapter==null||entriesAdapter.selectedEntry==-1)
                Toast.makeText(this, R.string.error,Toast.LENGTH_SHORT).show();
            else {
                Intent i = new Intent();
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(entriesAdapter.selectedEntry);
                i.putExtra(EXTRA_SELECTED_PUBLIC_MEDIAS,ids);
                setResult(RESULT_OK,i);
                finish();
            }
        }
    }

    /**
     * Tapping the selected entry clears the selection, and tapping another replaces it; e.g. with
     * 5 selected, tapping 5 gives -1 and tapping 7 gives 7. A full rebind then redraws every
     * item's selection state.
     */
    @Override
    public boolean onEntryClick(int id) {
        if(entriesAdapter.selectedEntry==id)
            entriesAdapter.selectedEntry = -1;
        else entriesAdapter.selectedEntry = id;
        entriesAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Opens settings on start_page 3.
     */
    @OnClick(R.id.contest_sandbox_rules)
    public void onRulesClick(){
        if(isClickSafe()) {
            Intent i = new Intent(this, SettingsActivity.class);
            i.putExtra("start_page", 3);
            startActivity(i);
        }
    }

}
