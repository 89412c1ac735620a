/*
 * Binds the views of the settings_main layout to typed, final fields, so callers reach each child
 * view without doing their own lookups. Control runs from inflate into bind. inflate builds the
 * view tree and may add it to a parent. bind then looks up every child id in a fixed order and
 * hands the results to the private constructor. If any lookup fails, bind throws instead of
 * returning a partly filled binding. Once built, an instance never changes and only holds
 * references to views inside the tree it was given.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * Every field is final and set exactly once by the private constructor, and the only way to reach
 * that constructor is through bind. A binding therefore always describes the one tree it was built
 * from; after inflating again, callers need a new binding rather than reusing the old one.
 */
public final class SettingsMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast it
   * themselves.
   */
  @NonNull
  public final View line;

  /**
   * Typed as ScrollView because bind looks it up into a local of that type; the same holds for
   * every field, whose declared type decides the check made at lookup.
   */
  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final TextView settingsAboutButton;

  @NonNull
  public final TextView settingsAccountTitle;

  @NonNull
  public final TextView settingsCancelSubscription;

  @NonNull
  public final TextView settingsContactusButton;

  @NonNull
  public final TextView settingsDeleteAccount;

  /**
   * Each settingsFollow field is a separate TextView found by its own id; none of them is held in
   * a shared list, so adding one means a new field, parameter, assignment and lookup.
   */
  @NonNull
  public final TextView settingsFollowFb;

  @NonNull
  public final TextView settingsFollowInst;

  @NonNull
  public final TextView settingsFollowPin;

  @NonNull
  public final TextView settingsFollowTiktok;

  @NonNull
  public final TextView settingsFollowTwit;

  @NonNull
  public final TextView settingsFollowVk;

  @NonNull
  public final TextView settingsFollowYoutube;

  @NonNull
  public final TextView settingsGeneralInformation;

  @NonNull
  public final TextView settingsHandsButton;

  @NonNull
  public final TextView settingsManageSubscription;

  @NonNull
  public final FrameLayout settingsModeContainer;

  /**
   * The three mode checkbox fields are ImageView, which has no checked state of its own; whatever
   * marks one as chosen has to be set by callers through ImageView methods.
   */
  @NonNull
  public final ImageView settingsModeDefaultCheckbox;

  @NonNull
  public final ImageView settingsModeSubscribeCheckbox;

  @NonNull
  public final ImageView settingsModeTimelapseCheckbox;

  @NonNull
  public final TextView settingsModesButton;

  @NonNull
  public final TextView settingsOptions;

  @NonNull
  public final TextView settingsPrivacyButton;

  @NonNull
  public final TextView settingsPurchases;

  @NonNull
  public final TextView settingsRateusButton;

  @NonNull
  public final TextView settingsRestorepurchaseButton;

  @NonNull
  public final TextView settingsSchoolButton;

  @NonNull
  public final TextView settingsSendbugButton;

  @NonNull
  public final TextView settingsSubscribeButton;

  /**
   * The container fields are FrameLayout except the update container, which is a RelativeLayout;
   * changing the layout element type needs the matching change here and in bind.
   */
  @NonNull
  public final FrameLayout settingsSubscribeContainer;

  @NonNull
  public final TextView settingsTermsButton;

  @NonNull
  public final TextView settingsTimelapseButton;

  @NonNull
  public final FrameLayout settingsTimelapseContainer;

  @NonNull
  public final TextView settingsUpdateButton;

  @NonNull
  public final RelativeLayout settingsUpdateContainer;

  @NonNull
  public final TextView settingsVersion;

  @NonNull
  public final View shadow;

  /**
   * Last in the lookup order in bind, so it is looked up only after every other view has been
   * found.
   */
  @NonNull
  public final TextView textView6;

  /**
   * Parameters follow the same order as the fields and as the arguments in bind. Many neighbouring
   * parameters are all TextView, so swapping two of them still compiles but wires the wrong views
   * to the fields; keep all three orders in step when adding or removing a view.
   */
  private SettingsMainBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull ScrollView scrollView4, @NonNull TextView settingsAboutButton,
      @NonNull TextView settingsAccountTitle, @NonNull TextView settingsCancelSubscription,
      @NonNull TextView settingsContactusButton, @NonNull TextView settingsDeleteAccount,
      @NonNull TextView settingsFollowFb, @NonNull TextView settingsFollowInst,
      @NonNull TextView settingsFollowPin, @NonNull TextView settingsFollowTiktok,
      @NonNull TextView settingsFollowTwit, @NonNull TextView settingsFollowVk,
      @NonNull TextView settingsFollowYoutube, @NonNull TextView settingsGeneralInformation,
      @NonNull TextView settingsHandsButton, @NonNull TextView settingsManageSubscription,
      @NonNull FrameLayout settingsModeContainer, @NonNull ImageView settingsModeDefaultCheckbox,
      @NonNull ImageView settingsModeSubscribeCheckbox,
      @NonNull ImageView settingsModeTimelapseCheckbox, @NonNull TextView settingsModesButton,
      @NonNull TextView settingsOptions, @NonNull TextView settingsPrivacyButton,
      @NonNull TextView settingsPurchases, @NonNull TextView settingsRateusButton,
      @NonNull TextView settingsRestorepurchaseButton, @NonNull TextView settingsSchoolButton,
      @NonNull TextView settingsSendbugButton, @NonNull TextView settingsSubscribeButton,
      @NonNull FrameLayout settingsSubscribeContainer, @NonNull TextView settingsTermsButton,
      @NonNull TextView settingsTimelapseButton, @NonNull FrameLayout settingsTimelapseContainer,
      @NonNull TextView settingsUpdateButton, @NonNull RelativeLayout settingsUpdateContainer,
      @NonNull TextView settingsVersion, @NonNull View shadow, @NonNull TextView textView6) {
    // No null checks here: @NonNull is only an annotation, and nulls are kept out because bind
    // breaks before calling this constructor whenever a lookup returns null.
    this.rootView = rootView;
    this.line = line;
    this.scrollView4 = scrollView4;
    this.settingsAboutButton = settingsAboutButton;
    this.settingsAccountTitle = settingsAccountTitle;
    this.settingsCancelSubscription = settingsCancelSubscription;
    this.settingsContactusButton = settingsContactusButton;
    this.settingsDeleteAccount = settingsDeleteAccount;
    this.settingsFollowFb = settingsFollowFb;
    this.settingsFollowInst = settingsFollowInst;
    this.settingsFollowPin = settingsFollowPin;
    this.settingsFollowTiktok = settingsFollowTiktok;
    this.settingsFollowTwit = settingsFollowTwit;
    this.settingsFollowVk = settingsFollowVk;
    this.settingsFollowYoutube = settingsFollowYoutube;
    this.settingsGeneralInformation = settingsGeneralInformation;
    this.settingsHandsButton = settingsHandsButton;
    this.settingsManageSubscription = settingsManageSubscription;
    this.settingsModeContainer = settingsModeContainer;
    this.settingsModeDefaultCheckbox = settingsModeDefaultCheckbox;
    this.settingsModeSubscribeCheckbox = settingsModeSubscribeCheckbox;
    this.settingsModeTimelapseCheckbox = settingsModeTimelapseCheckbox;
    this.settingsModesButton = settingsModesButton;
    this.settingsOptions = settingsOptions;
    this.settingsPrivacyButton = settingsPrivacyButton;
    this.settingsPurchases = settingsPurchases;
    this.settingsRateusButton = settingsRateusButton;
    this.settingsRestorepurchaseButton = settingsRestorepurchaseButton;
    this.settingsSchoolButton = settingsSchoolButton;
    this.settingsSendbugButton = settingsSendbugButton;
    this.settingsSubscribeButton = settingsSubscribeButton;
    this.settingsSubscribeContainer = settingsSubscribeContainer;
    this.settingsTermsButton = settingsTermsButton;
    this.settingsTimelapseButton = settingsTimelapseButton;
    this.settingsTimelapseContainer = settingsTimelapseContainer;
    this.settingsUpdateButton = settingsUpdateButton;
    this.settingsUpdateContainer = settingsUpdateContainer;
    this.settingsVersion = settingsVersion;
    this.shadow = shadow;
    this.textView6 = textView6;
  }

  /**
   * The return type is narrowed from ViewBinding's View to ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the tree is inflated detached and no
   * parent supplies LayoutParams for the root element.
   */
  @NonNull
  public static SettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching was asked for. With true,
    // LayoutInflater would return the parent rather than the layout's own root, and bind would
    // then search and cast the wrong view. The parent is still passed so the root gets
    // LayoutParams suited to it.
    View root = inflater.inflate(R.layout.settings_main, parent, false);
    // The caller must pass a non-null parent whenever attachToParent is true; with a null parent
    // this call throws NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after the optional addView, so the root is already in its parent when
    // bind runs; bind itself does not care either way.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, whether it came from inflate here or from
   * a layout inflated elsewhere. rootView must also be a ConstraintLayout, because the final step
   * casts it.
   */
  @NonNull
  public static SettingsMainBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out and is reported by its id.
    int id;
    // Each step stores the id in id before it calls findChildViewById, so at a break id still
    // names the view that failed. A successful run returns from inside the block and never reaches
    // the throw after it.
    missingId: {
      // Trace: if line is found but scrollView4 is not, id holds R.id.scrollView4 at the break,
      // and none of the lookups after it run.
      id = R.id.line;
      // findChildViewById searches the descendants of rootView at any depth, not rootView itself.
      // When several views are missing, only the first in this order is reported.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      // The result type comes from the local's declared type. A view of another class under this
      // id therefore throws ClassCastException here instead of taking the break, so the missing-id
      // message never covers a type mismatch.
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.settings_about_button;
      TextView settingsAboutButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsAboutButton == null) {
        break missingId;
      }

      id = R.id.settings_account_title;
      TextView settingsAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccountTitle == null) {
        break missingId;
      }

      id = R.id.settings_cancel_subscription;
      TextView settingsCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (settingsCancelSubscription == null) {
        break missingId;
      }

      id = R.id.settings_contactus_button;
      TextView settingsContactusButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactusButton == null) {
        break missingId;
      }

      id = R.id.settings_delete_account;
      TextView settingsDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAccount == null) {
        break missingId;
      }

      id = R.id.settings_follow_fb;
      TextView settingsFollowFb = ViewBindings.findChildViewById(rootView, id);
      if (settingsFollowFb == null) {
        break missingId;
      }

      id = R.id.settings_follow_inst;
      TextView settingsFollowInst = ViewBindings.findChildViewById(rootView, id);
      if (settingsFollowInst == null) {
        break missingId;
      }

      id = R.id.settings_follow_pin;
      TextView settingsFollowPin = ViewBindings.findChildViewById(rootView, id);
      if (settingsFollowPin == null) {
        break missingId;
      }

      id = R.id.settings_follow_tiktok;
      TextView settingsFollowTiktok = ViewBindings.findChildViewById(rootView, id);
      if (settingsFollowTiktok == null) {
        break missingId;
      }

      id = R.id.settings_follow_twit;
      TextView settingsFollowTwit = ViewBindings.findChildViewById(rootView, id);
      if (settingsFollowTwit == null) {
        break missingId;
      }

      id = R.id.settings_follow_vk;
      TextView settingsFollowVk = ViewBindings.findChildViewById(rootView, id);
      if (settingsFollowVk == null) {
        break missingId;
      }

      id = R.id.settings_follow_youtube;
      TextView settingsFollowYoutube = ViewBindings.findChildViewById(rootView, id);
      if (settingsFollowYoutube == null) {
        break missingId;
      }

      id = R.id.settings_general_information;
      TextView settingsGeneralInformation = ViewBindings.findChildViewById(rootView, id);
      if (settingsGeneralInformation == null) {
        break missingId;
      }

      id = R.id.settings_hands_button;
      TextView settingsHandsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsHandsButton == null) {
        break missingId;
      }

      id = R.id.settings_manage_subscription;
      TextView settingsManageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (settingsManageSubscription == null) {
        break missingId;
      }

      id = R.id.settings_mode_container;
      // The mode checkboxes below are looked up from rootView, not from this container, so they
      // may sit at any depth and need not be its children.
      FrameLayout settingsModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsModeContainer == null) {
        break missingId;
      }

      id = R.id.settings_mode_default_checkbox;
      ImageView settingsModeDefaultCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsModeDefaultCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_mode_subscribe_checkbox;
      ImageView settingsModeSubscribeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsModeSubscribeCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_mode_timelapse_checkbox;
      ImageView settingsModeTimelapseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsModeTimelapseCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_modes_button;
      TextView settingsModesButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsModesButton == null) {
        break missingId;
      }

      id = R.id.settings_options;
      TextView settingsOptions = ViewBindings.findChildViewById(rootView, id);
      if (settingsOptions == null) {
        break missingId;
      }

      id = R.id.settings_privacy_button;
      TextView settingsPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyButton == null) {
        break missingId;
      }

      id = R.id.settings_purchases;
      TextView settingsPurchases = ViewBindings.findChildViewById(rootView, id);
      if (settingsPurchases == null) {
        break missingId;
      }

      id = R.id.settings_rateus_button;
      TextView settingsRateusButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsRateusButton == null) {
        break missingId;
      }

      id = R.id.settings_restorepurchase_button;
      TextView settingsRestorepurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsRestorepurchaseButton == null) {
        break missingId;
      }

      id = R.id.settings_school_button;
      TextView settingsSchoolButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSchoolButton == null) {
        break missingId;
      }

      id = R.id.settings_sendbug_button;
      TextView settingsSendbugButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSendbugButton == null) {
        break missingId;
      }

      id = R.id.settings_subscribe_button;
      TextView settingsSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscribeButton == null) {
        break missingId;
      }

      id = R.id.settings_subscribe_container;
      FrameLayout settingsSubscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscribeContainer == null) {
        break missingId;
      }

      id = R.id.settings_terms_button;
      TextView settingsTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsTermsButton == null) {
        break missingId;
      }

      id = R.id.settings_timelapse_button;
      TextView settingsTimelapseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsTimelapseButton == null) {
        break missingId;
      }

      id = R.id.settings_timelapse_container;
      FrameLayout settingsTimelapseContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsTimelapseContainer == null) {
        break missingId;
      }

      id = R.id.settings_update_button;
      TextView settingsUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsUpdateButton == null) {
        break missingId;
      }

      id = R.id.settings_update_container;
      // A view carrying this id must be a RelativeLayout, or the assignment throws
      // ClassCastException rather than reporting a missing view.
      RelativeLayout settingsUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsUpdateContainer == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView still throws
      // ClassCastException if the root is not a ConstraintLayout, even after all children were
      // found. Argument order must match the constructor's parameter order.
      return new SettingsMainBinding((ConstraintLayout) rootView, line, scrollView4,
          settingsAboutButton, settingsAccountTitle, settingsCancelSubscription,
          settingsContactusButton, settingsDeleteAccount, settingsFollowFb, settingsFollowInst,
          settingsFollowPin, settingsFollowTiktok, settingsFollowTwit, settingsFollowVk,
          settingsFollowYoutube, settingsGeneralInformation, settingsHandsButton,
          settingsManageSubscription, settingsModeContainer, settingsModeDefaultCheckbox,
          settingsModeSubscribeCheckbox, settingsModeTimelapseCheckbox, settingsModesButton,
          settingsOptions, settingsPrivacyButton, settingsPurchases, settingsRateusButton,
          settingsRestorepurchaseButton, settingsSchoolButton, settingsSendbugButton,
          settingsSubscribeButton, settingsSubscribeContainer, settingsTermsButton,
          settingsTimelapseButton, settingsTimelapseContainer, settingsUpdateButton,
          settingsUpdateContainer, settingsVersion, shadow, textView6);
    }
    // Only a break from the labeled block reaches this line. getResourceName turns the numeric id
    // into package:type/entry form, for example gartevo.sketchar:id/settings_version, and throws
    // Resources.NotFoundException if the id cannot be resolved in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message ends with the resolved name, so a missing
    // view can be traced to one id without a debugger.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
