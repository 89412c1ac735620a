/*
 * Gives typed access to the i_onboarding2_7notifications2 layout: a HoldAllClicksConstraintLayout
 * root plus fourteen children. Besides the allow button, back button, header, title and top
 * counter, the children form three numbered reason groups. Each group is a CheckableTextView, a
 * SwitchCompat and a second CheckableTextView. inflate creates the tree and passes it to bind.
 * bind searches the fourteen ids in declaration order and throws a NullPointerException naming the
 * first absent one. The root is cast and the object built only when all fourteen are found, so
 * every instance holds fourteen non-null children.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;
import gartevo.sketchar.view.LowerCaseTextView;

public final class IOnboarding27notifications2Binding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  /**
   * Declared as a LowerCaseTextView, not a Button, so code that uses it works through the TextView
   * API.
   */
  @NonNull
  public final LowerCaseTextView onboardingAllowButton;

  @NonNull
  public final ImageView onboardingBackButton;

  @NonNull
  public final View onboardingHeader;

  /**
   * The reason0, reason1 and reason2 groups share this three-field shape. The field ending in
   * Checkbox is typed SwitchCompat, and the Desc field is another CheckableTextView.
   */
  @NonNull
  public final CheckableTextView onboardingNotificationsReason0;

  @NonNull
  public final SwitchCompat onboardingNotificationsReason0Checkbox;

  @NonNull
  public final CheckableTextView onboardingNotificationsReason0Desc;

  @NonNull
  public final CheckableTextView onboardingNotificationsReason1;

  @NonNull
  public final SwitchCompat onboardingNotificationsReason1Checkbox;

  @NonNull
  public final CheckableTextView onboardingNotificationsReason1Desc;

  @NonNull
  public final CheckableTextView onboardingNotificationsReason2;

  @NonNull
  public final SwitchCompat onboardingNotificationsReason2Checkbox;

  @NonNull
  public final CheckableTextView onboardingNotificationsReason2Desc;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView onboardingTopCounter;

  private IOnboarding27notifications2Binding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull LowerCaseTextView onboardingAllowButton, @NonNull ImageView onboardingBackButton,
      @NonNull View onboardingHeader, @NonNull CheckableTextView onboardingNotificationsReason0,
      @NonNull SwitchCompat onboardingNotificationsReason0Checkbox,
      @NonNull CheckableTextView onboardingNotificationsReason0Desc,
      @NonNull CheckableTextView onboardingNotificationsReason1,
      @NonNull SwitchCompat onboardingNotificationsReason1Checkbox,
      @NonNull CheckableTextView onboardingNotificationsReason1Desc,
      @NonNull CheckableTextView onboardingNotificationsReason2,
      @NonNull SwitchCompat onboardingNotificationsReason2Checkbox,
      @NonNull CheckableTextView onboardingNotificationsReason2Desc,
      @NonNull TextView onboardingTitle, @NonNull TextView onboardingTopCounter) {
    this.rootView = rootView;
    this.onboardingAllowButton = onboardingAllowButton;
    this.onboardingBackButton = onboardingBackButton;
    this.onboardingHeader = onboardingHeader;
    this.onboardingNotificationsReason0 = onboardingNotificationsReason0;
    this.onboardingNotificationsReason0Checkbox = onboardingNotificationsReason0Checkbox;
    this.onboardingNotificationsReason0Desc = onboardingNotificationsReason0Desc;
    this.onboardingNotificationsReason1 = onboardingNotificationsReason1;
    this.onboardingNotificationsReason1Checkbox = onboardingNotificationsReason1Checkbox;
    this.onboardingNotificationsReason1Desc = onboardingNotificationsReason1Desc;
    this.onboardingNotificationsReason2 = onboardingNotificationsReason2;
    this.onboardingNotificationsReason2Checkbox = onboardingNotificationsReason2Checkbox;
    this.onboardingNotificationsReason2Desc = onboardingNotificationsReason2Desc;
    this.onboardingTitle = onboardingTitle;
    this.onboardingTopCounter = onboardingTopCounter;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params, before binding.
   */
  @NonNull
  public static IOnboarding27notifications2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding27notifications2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here. Attaching happens afterwards
    // through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.i_onboarding2_7notifications2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding27notifications2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // The block is left at the first failed lookup, so at most one id is reported. If both
    // reason1_checkbox and reason2_desc are missing, id holds
    // R.id.onboarding_notifications_reason1_checkbox when the block exits, and reason2_desc is
    // never searched.
    missingId: {
      id = R.id.onboarding_allow_button;
      LowerCaseTextView onboardingAllowButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAllowButton == null) {
        break missingId;
      }

      id = R.id.onboarding_back_button;
      ImageView onboardingBackButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackButton == null) {
        break missingId;
      }

      id = R.id.onboarding_header;
      View onboardingHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardingHeader == null) {
        break missingId;
      }

      // The reason groups are searched group by group: text, switch and desc for reason0, then
      // reason1, then reason2. A missing desc in group 0 is therefore reported before any problem
      // in group 1.
      id = R.id.onboarding_notifications_reason0;
      CheckableTextView onboardingNotificationsReason0 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason0 == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason0_checkbox;
      SwitchCompat onboardingNotificationsReason0Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason0Checkbox == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason0_desc;
      CheckableTextView onboardingNotificationsReason0Desc = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason0Desc == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason1;
      CheckableTextView onboardingNotificationsReason1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason1 == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason1_checkbox;
      SwitchCompat onboardingNotificationsReason1Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason1Checkbox == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason1_desc;
      CheckableTextView onboardingNotificationsReason1Desc = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason1Desc == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason2;
      CheckableTextView onboardingNotificationsReason2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason2 == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason2_checkbox;
      SwitchCompat onboardingNotificationsReason2Checkbox = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason2Checkbox == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_reason2_desc;
      CheckableTextView onboardingNotificationsReason2Desc = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsReason2Desc == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_top_counter;
      TextView onboardingTopCounter = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTopCounter == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded by this point. Only now is the root cast, so a root of
      // another type ends in ClassCastException instead of the missing-id message.
      return new IOnboarding27notifications2Binding((HoldAllClicksConstraintLayout) rootView,
          onboardingAllowButton, onboardingBackButton, onboardingHeader,
          onboardingNotificationsReason0, onboardingNotificationsReason0Checkbox,
          onboardingNotificationsReason0Desc, onboardingNotificationsReason1,
          onboardingNotificationsReason1Checkbox, onboardingNotificationsReason1Desc,
          onboardingNotificationsReason2, onboardingNotificationsReason2Checkbox,
          onboardingNotificationsReason2Desc, onboardingTitle, onboardingTopCounter);
    }
    // The integer id is turned into its full resource name, so the exception text names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
