/*
 * Builds the main settings screen. On view creation it binds the layout and wires each button to a
 * handler. It also sets checkbox and container visibility from three sources: the default shared
 * preferences, the build flags on BaseActivity and, for an authorised user, a subscription flag
 * fetched through the host SettingsActivity. Toggle handlers flip a preference and its checkbox
 * together, while the other handlers send analytics events and open e-mail, store, browser or
 * in-page screens. The binding exists only from onCreateView to onDestroyView, so callbacks that
 * touch it check it for null first. The update button is driven by UpdateApkHelper2 through the
 * OnButtonUpdateListener declared at the end.
 */
package gartevo.sketchar.settings.page;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.R;
import gartevo.sketchar.account.AuthorisationHelper;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.base.BrowserUtils;
import gartevo.sketchar.base.response.auth.AuthResponse;
import gartevo.sketchar.databinding.SettingsMainBinding;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.feedback.FeedbackHelper;
import gartevo.sketchar.purchase.BuyProVersionHelper;
import gartevo.sketchar.purchase.PaywallActivity;
import gartevo.sketchar.server.service.MainViewModel;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.services.ServicesHelper;
import gartevo.sketchar.services.UpdateApkHelper2;
import gartevo.sketchar.settings.SettingsActivity;

/**
 * Several handlers cast the host activity to BaseActivity, and some to SettingsActivity or
 * SettingsInterface, so the page must be hosted by a matching activity. The injected fields are
 * filled only in onCreateView.
 */
public class SettingsMainPage extends SettingsBasePage {
    /**
     * Non-null only between onCreateView and onDestroyView. Work that arrives outside that window
     * must skip any UI changes.
     */
    private SettingsMainBinding binding;
    public static final String ADAPTY_PAYWALL_EXTRA= "adapty_paywall_extra";
    /**
     * Assigned by SettingsMainPage_MembersInjector when onCreateView calls
     * appComponent.inject(this), which is why these fields are not private.
     */
    @Inject SketchARApi sketchARApi;
    @Inject AnalyticsHelper analyticsHelper;
    /**
     * Mirrors the subscribe checkbox. It starts true, is replaced by the server flag for
     * authorised users, and is then flipped by each subscribe-button tap.
     */
    public boolean isSubscribed = true;
    /**
     * Set together with isSubscribed when user data arrives and left alone by taps, so after the
     * user toggles it still holds the loaded value.
     */
    public boolean isSubscribedInit = true;

    /**
     * Created with the page, before any view exists. Its listener writes to the update button only
     * while a binding is present, so update info that arrives after onDestroyView is dropped.
     */
    public UpdateApkHelper2 updateApkHelper2 = new UpdateApkHelper2(new OnButtonUpdateListener() {
        @Override
        public void updateV(int visibility) {
            if (binding!=null) {
                binding.settingsUpdateButton.setVisibility(visibility);
            }
        }

        // The two updateText overloads let the helper set the button label either from a string
        // resource or from literal text.
        @Override
        public void updateText(int resID) {
            if (binding!=null) {
                binding.settingsUpdateButton.setText(resID);
            }
        }

        @Override
        public void updateText(String text) {
            if (binding!=null) {
                binding.settingsUpdateButton.setText(text);
            }
        }
    });


    @Override
    protected int getLayoutId() {
        return R.layout.settings_main;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base page inflates the view from getLayoutId, and the binding wraps that same view,
        // so setupClickListeners can only run after this line.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = SettingsMainBinding.bind(view);
        setupClickListeners();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Injection runs after the listeners are set. This works because the listeners read
        // analyticsHelper only when clicked, and by then it is assigned.
        BaseApplication.appComponent.inject(this);
        // A missing key reads as false, so on a fresh install the default-mode checkbox starts
        // hidden.
        boolean isCross = settings.getBoolean("is_crosses", false);
        // The mode row is removed (GONE) only when essl3_supported was stored as false. A missing
        // key reads as true and keeps the row.
        if (!settings.getBoolean("essl3_supported", true)) {
            binding.settingsModeContainer.setVisibility(View.GONE);
        }
        // The checkbox uses INVISIBLE rather than GONE, so it keeps its space and the row does not
        // shift when it is toggled.
        binding.settingsModeDefaultCheckbox.setVisibility(isCross ? View.VISIBLE : View.INVISIBLE);
        boolean isTimeLapseOn = settings.getBoolean("autotimelapse_is_on", false);
        binding.settingsModeTimelapseCheckbox.setVisibility(isTimeLapseOn ? View.VISIBLE : View.INVISIBLE);

        // Only when BaseActivity.isPlayVersion is set does the helper load update info. Otherwise
        // the button is hidden but still takes its space.
        if (BaseActivity.isPlayVersion) {
            updateApkHelper2.initUpdateInfo(getActivity());
        } else {
            binding.settingsUpdateButton.setVisibility(View.INVISIBLE);
        }
        // If the package lookup fails, the exception is swallowed and the version text keeps
        // whatever the layout gives it.
        PackageInfo pinfo = null;
        try {
            pinfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String versionName = getString(R.string.settings_version) + ":" + pinfo.versionName;
            binding.settingsVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        ///user api block-----------------
        if (AuthorisationHelper.getAuthorised()) {
            // User data is refreshed only when the host is SettingsActivity. With any other host
            // the subscribe checkbox keeps its layout visibility and isSubscribed stays true.
            if (getActivity() instanceof SettingsActivity) {
                ((SettingsActivity) getActivity()).getAuthorisationHelperForJava()
                    .updateCurrentUserFromInternet(new Function1<AuthResponse, Unit>() {
                        @Override
                        public Unit invoke(AuthResponse userAuthResponse) {
                            // The reply can arrive after the view is gone, so a null binding or a
                            // null response leaves all state untouched. The server field is
                            // inverted: getUnsubscribed() false gives isSubscribed true and a
                            // visible checkbox.
                            if (userAuthResponse != null && binding != null) {
                                isSubscribed = !userAuthResponse.getData().getUnsubscribed();
                                isSubscribedInit = isSubscribed;
                                if (isSubscribed) {
                                    binding.settingsModeSubscribeCheckbox.setVisibility(View.VISIBLE);
                                } else {
                                    binding.settingsModeSubscribeCheckbox.setVisibility(View.INVISIBLE);
                                }
                            }
                            // A Java implementation of a Kotlin function returning Unit has to
                            // return something, and null is what is returned here.
                            return null;
                        }
                    });
            }
        } else {// disable all
            // Unauthorised users get neither the subscription toggle nor the delete-account entry.
            binding.settingsSubscribeContainer.setVisibility(View.GONE);
            binding.settingsDeleteAccount.setVisibility(View.GONE);
        }
        // This runs after the auth branch, so when isSamsungVersion is set these controls and the
        // account title are removed whether or not the user is authorised.
        if (BaseActivity.isSamsungVersion) {
            binding.settingsCancelSubscription.setVisibility(View.GONE);
            binding.settingsManageSubscription.setVisibility(View.GONE);
            binding.settingsAccountTitle.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Called from onCreateView right after binding is set. Most views are null-checked because a
     * view-binding field is null when the inflated layout lacks that view. Delete, cancel and
     * manage subscription are wired without a check, so every layout variant must contain them.
     * Buttons that share onBrowserTabsClick or onViewClicked are told apart by view id inside
     * those handlers.
     */
    private void setupClickListeners() {
        if (binding != null) {
            binding.settingsUpdateButton.setOnClickListener(v -> onUpdateButtonClick());

            if (binding.settingsSendbugButton != null) {
                binding.settingsSendbugButton.setOnClickListener(v -> onSendBugClick());
            }
            if (binding.settingsContactusButton != null) {
                binding.settingsContactusButton.setOnClickListener(v -> onContactUsClick());
            }
            if (binding.settingsRateusButton != null) {
                binding.settingsRateusButton.setOnClickListener(v -> onRateUsClick());
            }
            if (binding.settingsModesButton != null) {
                binding.settingsModesButton.setOnClickListener((v)->onModesButtonClick(v));
            }
            if (binding.settingsRestorepurchaseButton != null) {
                binding.settingsRestorepurchaseButton.setOnClickListener(v -> onRestorePurchasesClick());
            }
            if (binding.settingsTimelapseButton != null) {
                binding.settingsTimelapseButton.setOnClickListener(v -> onTimelapseButtonClick());
            }
            if (binding.settingsSubscribeButton != null) {
                binding.settingsSubscribeButton.setOnClickListener(v -> onSubscribeButtonClick());
            }
            binding.settingsDeleteAccount.setOnClickListener(this::onDeleteAccountClick);
            binding.settingsCancelSubscription.setOnClickListener(this::onCancelSubscriptionClick);
            binding.settingsManageSubscription.setOnClickListener(this::onManageSubscriptionClick);

            if (binding.settingsAboutButton != null) {
                binding.settingsAboutButton.setOnClickListener(this::onBrowserTabsClick);
            }

            if (binding.settingsPrivacyButton != null) {
                binding.settingsPrivacyButton.setOnClickListener(this::onBrowserTabsClick);
            }
            if (binding.settingsTermsButton != null) {
                binding.settingsTermsButton.setOnClickListener(this::onBrowserTabsClick);
            }

            if (binding.settingsHandsButton != null) {
                binding.settingsHandsButton.setOnClickListener(this::onBrowserTabsClick);
            }
            if (binding.settingsSchoolButton != null) {
                binding.settingsSchoolButton.setOnClickListener(this::onBrowserTabsClick);
            }

            if (binding.settingsFollowInst != null) {
                binding.settingsFollowInst.setOnClickListener(this::onViewClicked);
            }
            if (binding.settingsFollowTiktok != null) {
                binding.settingsFollowTiktok.setOnClickListener(this::onViewClicked);
            }
            if (binding.settingsFollowFb != null) {
                binding.settingsFollowFb.setOnClickListener(this::onViewClicked);
            }
            if (binding.settingsFollowTwit != null) {
                binding.settingsFollowTwit.setOnClickListener(this::onViewClicked);
            }
            if (binding.settingsFollowPin != null) {
                binding.settingsFollowPin.setOnClickListener(this::onViewClicked);
            }
            if (binding.settingsFollowYoutube != null) {
                binding.settingsFollowYoutube.setOnClickListener(this::onViewClicked);
            }
            if (binding.settingsFollowVk != null) {
                binding.settingsFollowVk.setOnClickListener(this::onViewClicked);
            }

        }
    }



    /**
     * By the time this runs, onDestroyView has already called destroy() on the helper. Nulling the
     * reference here releases the listener that captured this page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        updateApkHelper2 = null;
    }

    /**
     * Like every click handler here, this is gated by isClickSafe. It hands the current activity
     * to the update helper.
     */
    public void onUpdateButtonClick() {
        if (isClickSafe()) {
            updateApkHelper2.updateClicked(getActivity());
        }
    }

    /**
     * Attaches Log.txt from the cache directory through a FileProvider content URI. That needs a
     * provider declared with authority "<package>.provider" whose paths include the cache
     * directory; otherwise getUriForFile throws.
     */
    public void onSendBugClick() {
        if (isClickSafe()) {
            ArrayList<Uri> files = new ArrayList<Uri>();
            String filepath = "Log.txt";
            File file = new File(getActivity().getCacheDir(), filepath);
            String authority = getContext().getPackageName() + ".provider";
            Uri contentUri = FileProvider.getUriForFile(getContext(), authority, file);
            files.add(contentUri);
            Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "Android App Error log");
            // The message/rfc822 type narrows the chooser to apps that handle e-mail.
            email.setType("message/rfc822");
            // These grant flags let whichever mail app is chosen open the attached content URI.
            email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            email.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            startActivity(Intent.createChooser(email, "Send e-mail"));
        }
    }

    @Override
    public void onDestroyView() {
        // Order matters here. The helper is destroyed while the binding still exists, and the
        // binding is cleared afterwards, so later listener calls become no-ops.
        super.onDestroyView();
        updateApkHelper2.destroy();
        binding = null;
    }

    /**
     * Uses the same mail setup as the bug report, but with a single ACTION_SEND, no attachment and
     * no URI grants.
     */
    public void onContactUsClick() {
        if (isClickSafe()) {
            analyticsHelper.sendOneParamEvent("settings_tapped_events", "option_tapped_events", "settings_contact_us");
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "Contact from user");
            email.setType("message/rfc822");
            startActivity(Intent.createChooser(email, "Send e-mail"));
        }
    }

    public void onRateUsClick() {
        if (isClickSafe()) {
            // Casting the host to BaseActivity requires that the page lives in one.
            BaseActivity activity = (BaseActivity) getActivity();
            analyticsHelper.sendOneParamEvent("settings_tapped_events", "option_tapped_events", "settings_rate_us");
            new ServicesHelper();
            ServicesHelper.rateInStore(activity);
        }
    }


    public static boolean isMarketFound(BaseActivity a, String packagename, String marketPackageName) {
        boolean found = true;
        Uri uri = Uri.parse("market://details?id="+ packagename);
        Intent GoToMarket = new Intent( Intent.ACTION_VIEW, uri);
        final PackageManager packageManager = a.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(GoToMarket, 0);
        for(ResolveInfo el : list){
            if (el.activityInfo.applicationInfo.packageName.startsWith(marketPackageName)){
              ComponentName name = new ComponentName(el.activityInfo.applicationInfo.packageName, el.activityInfo.name);
              GoToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              GoToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
              GoToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              GoToMarket.setComponent( name );
              a.startActivity( GoToMarket );
              return true;
            }
        }
        found = false;
        return found;
    }

    public void onModesButtonClick(View view) {
        if (isClickSafe() && binding != null) {
            // Reads, inverts and writes is_crosses, updating the checkbox to match. apply()
            // changes the in-memory preferences at once, so a quick second tap reads the new value
            // and flips it back.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
            boolean isCross = settings.getBoolean("is_crosses", false);
            isCross = !isCross;
            binding.settingsModeDefaultCheckbox.setVisibility(isCross ? View.VISIBLE : View.INVISIBLE);
            settings.edit().putBoolean("is_crosses", isCross).apply();
        }
    }

    public void onRestorePurchasesClick() {
        if (isClickSafe()) {
            // The billing helper is built on the host BaseActivity. Only the setup result is acted
            // on, showing a success or error toast; the price and token callbacks do nothing.
            BuyProVersionHelper buyHelper = new BuyProVersionHelper((BaseActivity) getActivity(), null);
            buyHelper.loadPurchasedItems(new PaywallActivity.onPlayStoreResult() {
                @Override
                public void onSetupResult(PaywallActivity.BillingSetupResult setupRes) {
                    if (setupRes.isOk()) {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.purchase_restore_successful, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPricesLoaded() {

                }

                @Override
                public void onTokenLoaded(boolean tokenAvailable) {

                }
            });
            buyHelper.destroy();
        }
    }

    public void onTimelapseButtonClick() {
        if (isClickSafe() && binding != null) {
            // Follows the same toggle pattern as the mode button and also sends the new state.
            // Example: a stored false becomes true, the checkbox is shown and
            // settings_timelapse_on is sent.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
            boolean isTimeLapseOn = settings.getBoolean("autotimelapse_is_on", false);
            isTimeLapseOn = !isTimeLapseOn;
            binding.settingsModeTimelapseCheckbox.setVisibility(isTimeLapseOn ? View.VISIBLE : View.INVISIBLE);
            analyticsHelper.sendEvent(isTimeLapseOn ? "settings_timelapse_on" : "settings_timelapse_off");
            settings.edit().putBoolean("autotimelapse_is_on", isTimeLapseOn).apply();
        }
    }

    public void onSubscribeButtonClick() {
        if (isClickSafe()) {
            // Flips isSubscribed and the checkbox together, leaving isSubscribedInit untouched.
            // Without a binding the tap is ignored and the flag keeps its value.
            if (binding!=null) {
                isSubscribed = !isSubscribed;
                if (isSubscribed) {
                    binding.settingsModeSubscribeCheckbox.setVisibility(View.VISIBLE);
                } else {
                    binding.settingsModeSubscribeCheckbox.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void onDeleteAccountClick(View view) {
        if (isClickSafe() && binding != null) {
            // Dims the screen with the shadow view, then shows the feedback screen in the host
            // SettingsActivity. alertDeleteAccount is passed as the follow-up action, and it hides
            // the shadow again.
            binding.shadow.setVisibility(View.VISIBLE);
            analyticsHelper.sendScreenEvent("delete_account");
            FeedbackHelper.showDeleteRatingScreen((SettingsActivity) getActivity(),
                    analyticsHelper,
                    getString(R.string.settings_delete_account_feedback_title),
                    getString(R.string.settings_delete_account_feedback_subtitle),
                    "account_delete",
                this::alertDeleteAccount);
        }
    }

    public void onCancelSubscriptionClick(View view) {
        if (isClickSafe() && binding != null) {
            // Works the same way as account deletion, but the follow-up is goToStoreToCancel,
            // which records the cancel event before opening the store.
            binding.shadow.setVisibility(View.VISIBLE);
            analyticsHelper.sendScreenEvent("cancel_subscription");
            FeedbackHelper.showDeleteRatingScreen((SettingsActivity) getActivity(),
                    analyticsHelper,
                    getString(R.string.settings_cancel_feedback_title),
                    getString(R.string.settings_cancel_feedback_subtitle),
                    "subscription_cancel",
                    this::goToStoreToCancel);
        }
    }

    /**
     * Goes straight to the store without a feedback step, so the shadow is not shown on this path.
     */
    public void onManageSubscriptionClick(View view) {
        if (isClickSafe()) {
            analyticsHelper.sendScreenEvent("manage_subscription");
            goToStore();
        }
    }

    /**
     * Sends the success event first, then returns goToStore's result, which is always 0, to match
     * the int-returning method reference handed to FeedbackHelper.
     */
    private int goToStoreToCancel() {
        analyticsHelper.sendEvent("cancel_subscription_success");
        return goToStore();
    }

    /**
     * Hides the shadow only if the view still exists, then opens the store's subscription page
     * with a plain ACTION_VIEW. It always returns 0.
     */
    private int goToStore() {
        if (binding!=null) {
            binding.shadow.setVisibility(View.INVISIBLE);
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
        startActivity(browserIntent);

        return 0;
    }

    /**
     * Shows the wait indicator and asks the activity-scoped MainViewModel to deactivate the token.
     * The result is observed with the activity as lifecycle owner, so delivery is tied to the
     * activity rather than to this page's view. The activity is held in a final local so the later
     * lambda can use it. The method returns 0 right away, before any response arrives.
     */
    private int alertDeleteAccount() {
        if (binding != null) {
            binding.shadow.setVisibility(View.INVISIBLE);
        }
        final FragmentActivity activity = getActivity();
        ((BaseActivity) activity).showWait();
        MainViewModel viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        viewModel.deactivateToken().observe(activity, (deactivateTokenResponse) -> {
            ((BaseActivity) activity).hideWait();
            // The cache is cleared and the page opened only when a token came back. Any other
            // response only hides the wait.
            if (deactivateTokenResponse != null
                    && deactivateTokenResponse.getData() != null
                    && deactivateTokenResponse.getData().getToken() != null
                    ) {
                ((BaseActivity) activity).getAuthorisationHelperForJava().clearCache();
                // The host is chosen by BaseApplication.useStageServer, and the token is passed
                // through Uri.encode before it goes into the query string.
                BrowserUtils.openBrowser(activity, (BaseApplication.useStageServer ? "https://stage.example" : "https://app.example") + "/delete_account?token=" + Uri.encode(deactivateTokenResponse.getData().getToken()), R.drawable.back_button_blue);
            }

        });
        return 0;
    }

    /**
     * Maps the tapped view's id to a numeric page id and, if the host implements
     * SettingsInterface, asks it to add that page with true as the second argument. The hands
     * button sends no analytics event. An id that matches none of the branches leaves pageId at 0,
     * and addPage is still called.
     */
    public void onBrowserTabsClick(View view) {
        if (isClickSafe()) {
            BaseActivity ba  = (BaseActivity) getActivity();
            if (ba instanceof SettingsInterface) {
                // settings page ids
                int pageId = 0;
                if (view.getId() == R.id.settings_privacy_button) {
                    analyticsHelper.sendOneParamEvent("settings_tapped_events", "option_tapped_events", "settings_privacy_policy");
                    pageId = 5;
                } else if (view.getId() == R.id.settings_about_button) {
                    analyticsHelper.sendOneParamEvent("settings_tapped_events", "option_tapped_events", "settings_about_app");
                    pageId = 4;
                } else if (view.getId() == R.id.settings_terms_button) {
                    analyticsHelper.sendOneParamEvent("settings_tapped_events", "option_tapped_events", "settings_terms_of_use");
                    pageId = 6;
                } else if (view.getId() == R.id.settings_hands_button) {
                    pageId = 7;
                } else if (view.getId() == R.id.settings_school_button) {
                    analyticsHelper.sendOneParamEvent("settings_tapped_events", "option_tapped_events", "settings_for_schools");
                    pageId = 9;
                }
                ((SettingsInterface) ba).addPage(pageId, true);
            }
        }
    }

    /**
     * Picks a profile URL and an app package from the view id, then tries to open the URL inside
     * that app by pinning the intent with setPackage. If no activity in that package can handle
     * it, ActivityNotFoundException triggers a fallback to an unpinned ACTION_VIEW that any
     * browser can take.
     */
    public void onViewClicked(View view) {
        if (isClickSafe()) {
            String uri = "";
            String app = "";

            if (view.getId() == R.id.settings_follow_inst) {
                uri = "https://www.instagram.com/exampleapp";
                app = "com.instagram.android";
            } else if (view.getId() == R.id.settings_follow_tiktok) {
                uri = "https://www.tiktok.com/@exampleapp";
                app = "com.zhiliaoapp.musically";
            } else if (view.getId() == R.id.settings_follow_fb) {
                uri = "https://www.facebook.com/exampleapp";
                app = "com.facebook.katana";
            } else if (view.getId() == R.id.settings_follow_twit) {
                uri = "https://twitter.com/exampleapp";
                app = "com.twitter.android";
            } else if (view.getId() == R.id.settings_follow_pin) {
                uri = "https://www.pinterest.com/exampleapp/";
                app = "com.pinterest";
            } else if (view.getId() == R.id.settings_follow_youtube) {
                uri = "https://www.youtube.com/c/exampleapp";
                app = "com.google.android.youtube";
            } else if (view.getId() == R.id.settings_follow_vk) {
                uri = "https://vk.com/exampleapp";
                app = "com.vkontakte.android";
            }
            Intent likeIng = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            likeIng.setPackage(app);

            try {
                getContext().startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                // app not installed, open in browser
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            }
        }
    }


    /**
     * UpdateApkHelper2 uses this callback set to change the update button: its visibility, and its
     * text either as a resource id or as a literal string.
     */
    public interface OnButtonUpdateListener {
        void updateV(int visibility);
        void updateText(int resID);
        void updateText(String text);
    }
}
