/*
 * Wires AccountActivity's annotated fields to views in its layout and sends clicks on seven views
 * to the activity's single onViewClicked handler. The constructor looks up every field view by id.
 * Clickable views are looked up once as plain views, then cast to the field type, then given a
 * debounced listener. The close button has no field and only gets a listener. unbind nulls every
 * field on the activity and removes each listener, and a second call throws.
 */
package gartevo.sketchar.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * One reference per clickable view, kept only so unbind can remove its listener; closeButtonView
   * is the one without a matching activity field.
   */
  private View fbSignUpButtonView;
  private View fbLoginButtonView;
  private View termsView;
  private View loginView;
  private View signupButtonView;
  private View clickhereView;
  private View closeButtonView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the decor view of the activity's window as the root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw as soon as an id is missing from the layout or the view has a
    // different type, so a layout change surfaces here rather than as a later null field.
    target.accountLogo = Utils.findRequiredViewAsType(source, R.id.account_logo, "field 'accountLogo'", ImageView.class);
    target.accountEmail = Utils.findRequiredViewAsType(source, R.id.account_email, "field 'accountEmail'", TextInputEditText.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextInputEditText.class);
    target.accountPass = Utils.findRequiredViewAsType(source, R.id.account_pass, "field 'accountPass'", TextInputEditText.class);
    // The description string names both the field and the method, so a failed lookup reports both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.account_fb_button, "field 'accountFbButtonSignUp' and method 'onViewClicked'");
    // The cast reuses the view found on the line above instead of looking it up by id again.
    target.accountFbButtonSignUp = Utils.castView(view, R.id.account_fb_button, "field 'accountFbButtonSignUp'", CheckableTextView.class);
    fbSignUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onViewClicked has to tell the seven sources
        // apart, most likely by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_fb_button_login, "field 'accountFbButtonLogin' and method 'onViewClicked'");
    target.accountFbButtonLogin = Utils.castView(view, R.id.account_fb_button_login, "field 'accountFbButtonLogin'", CheckableTextView.class);
    fbLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These plain fields get no listener; they are only read or changed by the activity.
    target.accountFbIcon = Utils.findRequiredViewAsType(source, R.id.account_fb_icon, "field 'accountFbIcon'", ImageView.class);
    target.accountUnderbutton = Utils.findRequiredViewAsType(source, R.id.account_underbutton, "field 'accountUnderbutton'", TextView.class);
    target.accountMaincontainer = Utils.findRequiredViewAsType(source, R.id.account_maincontainer, "field 'accountMaincontainer'", ConstraintLayout.class);
    target.accountOr = Utils.findRequiredViewAsType(source, R.id.account_or, "field 'accountOr'", TextView.class);
    // The terms, login, sign-up and click-here views each get both a field and a listener,
    // following the same find, cast, listen order as the Facebook buttons.
    view = Utils.findRequiredView(source, R.id.account_terms, "field 'accountTerms' and method 'onViewClicked'");
    target.accountTerms = Utils.castView(view, R.id.account_terms, "field 'accountTerms'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login, "field 'accountLogin' and method 'onViewClicked'");
    target.accountLogin = Utils.castView(view, R.id.account_login, "field 'accountLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_signup_button, "field 'accountSignupButton' and method 'onViewClicked'");
    target.accountSignupButton = Utils.castView(view, R.id.account_signup_button, "field 'accountSignupButton'", CheckableTextView.class);
    signupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'accountTitle'", TextView.class);
    target.accountForgotPass = Utils.findRequiredViewAsType(source, R.id.account_forgot_pass, "field 'accountForgotPass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_clickhere, "field 'accountClickhere' and method 'onViewClicked'");
    target.accountClickhere = Utils.castView(view, R.id.account_clickhere, "field 'accountClickhere'", TextView.class);
    clickhereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountMessage = Utils.findRequiredViewAsType(source, R.id.account_message, "field 'accountMessage'", TextView.class);
    target.accountScrollview = Utils.findRequiredViewAsType(source, R.id.account_scrollview, "field 'accountScrollview'", ScrollView.class);
    // The close button is only a click source with no field, which is why its lookup description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.account_close, "method 'onViewClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // target is cleared before the fields are nulled, so even if a later line throws, the binding
    // counts as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree, so views cannot be used
    // through the activity after unbind.
    target.accountLogo = null;
    target.accountEmail = null;
    target.accountName = null;
    target.accountPass = null;
    target.accountFbButtonSignUp = null;
    target.accountFbButtonLogin = null;
    target.accountFbIcon = null;
    target.accountUnderbutton = null;
    target.accountMaincontainer = null;
    target.accountOr = null;
    target.accountTerms = null;
    target.accountLogin = null;
    target.accountSignupButton = null;
    target.accountTitle = null;
    target.accountForgotPass = null;
    target.accountClickhere = null;
    target.accountMessage = null;
    target.accountScrollview = null;

    // Each listener is removed before its reference is dropped; otherwise the view would still
    // hold the anonymous listener and, through it, the activity.
    fbSignUpButtonView.setOnClickListener(null);
    fbSignUpButtonView = null;
    fbLoginButtonView.setOnClickListener(null);
    fbLoginButtonView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;
    clickhereView.setOnClickListener(null);
    clickhereView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
