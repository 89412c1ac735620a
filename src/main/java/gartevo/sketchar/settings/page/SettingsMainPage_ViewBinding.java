/*
 * Connects a settings page to its inflated layout and routes taps to the page's handler methods.
 * The constructor first lets the base binding run, then looks up views of two kinds. Required
 * views throw if missing, while optional views are skipped when absent. Clickable views are kept
 * in private fields alongside the page's own fields. Each tap passes through a debouncing listener
 * before reaching the page's handler, so rapid repeat taps don't fire twice. The login and sign-up
 * bindings call this constructor first and add their own views afterwards.
 */
package gartevo.sketchar.settings.page;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class SettingsMainPage_ViewBinding extends BaseFragment_ViewBinding {
  private SettingsMainPage target;

  /**
   * Each of these private fields keeps a view that got a listener, and the binding holds it. The
   * optional ones stay null when their id is missing from the layout.
   */
  private View deleteAccountView;

  private View cancelSubscriptionView;

  private View manageSubscriptionView;

  private View updateView;

  private View sendBugView;

  private View contactUsView;

  private View rateUsView;

  private View modeView;

  private View restorePurchasesView;

  private View timelapseView;

  private View subscribeView;

  private View newestTabView;

  private View followingTabView;

  private View favoritesTabView;

  private View myTabView;

  private View subscribedTabView;

  private View discoverTabView;

  private View collectionsTabView;

  private View notificationsTabView;

  private View newestTabContainerView;

  private View followingTabContainerView;

  private View favoritesTabContainerView;

  private View myTabContainerView;

  private View subscribedTabContainerView;

  private View discoverTabContainerView;

  /**
   * target is final because every anonymous listener below captures it and calls back into it on
   * click.
   */
  public SettingsMainPage_ViewBinding(final SettingsMainPage target, View source) {
    super(target, source);

    this.target = target;

    // These five fields get only a lookup and no listener. A missing id fails here with a message
    // naming the field.
    target.modeCheckbox = Utils.findRequiredView(source, R.id.app_mode_checkbox, "field 'modeCheckbox'");
    target.modeContainer = Utils.findRequiredView(source, R.id.app_mode_container, "field 'modeContainer'");
    target.timelapseCheckbox = Utils.findRequiredView(source, R.id.timelapse_checkbox, "field 'timelapseCheckbox'");
    target.subscribeCheckbox = Utils.findRequiredView(source, R.id.subscribe_checkbox, "field 'subscribeCheckbox'");
    target.subscribeContainer = Utils.findRequiredView(source, R.id.subscribe_container, "field 'subscribeContainer'");
    // One local is reused for every button, so the same view can be stored both in the page field
    // and in this binding's private field before its listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.delete_account_button, "field 'deleteAccountButton' and method 'onDeleteAccountClick'");
    target.deleteAccountButton = view;
    deleteAccountView = view;
    // The listener forwards the clicked view itself, so the handler receives the exact view that
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountClick(p0);
      }
    });
    target.accountTitle = Utils.findRequiredView(source, R.id.account_title, "field 'accountTitle'");
    // Cancel and manage subscription follow the same pattern as delete account. Each is required,
    // stored twice, and forwards the tapped view to its handler.
    view = Utils.findRequiredView(source, R.id.cancel_subscription_button, "field 'cancelSubscriptionButton' and method 'onCancelSubscriptionClick'");
    target.cancelSubscriptionButton = view;
    cancelSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSubscriptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_subscription_button, "field 'manageSubscriptionButton' and method 'onManageSubscriptionClick'");
    target.manageSubscriptionButton = view;
    manageSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageSubscriptionClick(p0);
      }
    });
    // The view found here is kept for the listener, while updateButton is filled by a separate
    // call given TextView.class. onUpdateClicked takes no argument, so the tapped view is dropped.
    view = Utils.findRequiredView(source, R.id.update_button, "field 'updateButton' and method 'onUpdateClicked'");
    target.updateButton = Utils.a(view, R.id.update_button, "field 'updateButton'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
    target.updateContainer = Utils.findRequiredView(source, R.id.update_container, "field 'updateContainer'");
    target.versionText = Utils.d(source, R.id.version_text, "field 'versionText'", TextView.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    // The following views are optional in the layout
    view = source.findViewById(R.id.report_bug_button);
    if (view != null) {
      sendBugView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendBugClick();
        }
      });
    }
    // Contact, rate, mode, restore, timelapse and subscribe repeat the optional pattern. Each
    // calls a no-argument handler, so the page can't see which view fired.
    view = source.findViewById(R.id.contact_us_button);
    if (view != null) {
      contactUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContactUsClick();
        }
      });
    }
    view = source.findViewById(R.id.rate_us_button);
    if (view != null) {
      rateUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRateUsClick();
        }
      });
    }
    view = source.findViewById(R.id.mode_button);
    if (view != null) {
      modeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onModeClick();
        }
      });
    }
    view = source.findViewById(R.id.restore_purchases_button);
    if (view != null) {
      restorePurchasesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRestorePurchasesClick();
        }
      });
    }
    // timelapse_button is optional even though timelapseCheckbox above is required, so a layout
    // must hold the checkbox but may omit this button.
    view = source.findViewById(R.id.timelapse_button);
    if (view != null) {
      timelapseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTimelapseClick();
        }
      });
    }
    // Likewise, subscribeCheckbox and subscribeContainer are required while this button is
    // optional.
    view = source.findViewById(R.id.subscribe_button);
    if (view != null) {
      subscribeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSubscribeClick();
        }
      });
    }
    // All seven browser tabs share one handler, onBrowserTabsClick, which receives the tapped view
    // so it can tell the tabs apart. Any tab missing from the layout simply gets no listener.
    view = source.findViewById(R.id.newest_tab);
    if (view != null) {
      newestTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowserTabsClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.following_tab);
    if (view != null) {
      followingTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowserTabsClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.favorites_tab);
    if (view != null) {
      favoritesTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowserTabsClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.my_tab);
    if (view != null) {
      myTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowserTabsClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.subscribed_tab);
    if (view != null) {
      subscribedTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowserTabsClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.discover_tab);
    if (view != null) {
      discoverTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowserTabsClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.collections_tab);
    if (view != null) {
      collectionsTabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBrowserTabsClick(p0);
        }
      });
    }
    // From here on the views are required again, so a layout lacking any of them fails
    // construction. The notifications tab and the six tab containers all route to onViewClicked
    // with the tapped view. Their lookup message names only the method, since no page field
    // receives them.
    view = Utils.findRequiredView(source, R.id.notifications_tab, "method 'onViewClicked'");
    notificationsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each container gets its own listener instance, but all of them call the same onViewClicked,
    // so the passed view is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.newest_tab_container, "method 'onViewClicked'");
    newestTabContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.following_tab_container, "method 'onViewClicked'");
    followingTabContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favorites_tab_container, "method 'onViewClicked'");
    favoritesTabContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab_container, "method 'onViewClicked'");
    myTabContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribed_tab_container, "method 'onViewClicked'");
    subscribedTabContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_tab_container, "method 'onViewClicked'");
    discoverTabContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
