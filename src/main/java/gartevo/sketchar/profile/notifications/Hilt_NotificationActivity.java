/*
 * Base of NotificationActivity that carries out its Hilt injection and owns its activity
 * component. The constructor adds a NotificationContextListener, which calls injectActivity once a
 * context is available. injectActivity and onCreate reach the component through
 * getComponentManager, which creates a single ActivityComponentManager on first request and
 * returns it thereafter. A saved-state handle holder obtained in onCreate is cleared in onDestroy.
 */
package gartevo.sketchar.profile.notifications;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_NotificationActivity extends BaseBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked creation in getComponentManager makes a fully built manager
     * visible to every thread.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    /**
     * Set before the injection call, so any repeated context callback injects nothing more.
     */
    private boolean injected = false;

    public Hilt_NotificationActivity() {
        addOnContextAvailableListener(new NotificationContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives the inherited factory to Hilt's activity factory, which replaces it as the
        // default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is set only when the application is a component manager holder. Otherwise it remains null.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;

            // Only an invalid holder is given the activity's default view-model creation extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null if onCreate skipped the holder because the application is not a component manager
        // holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (componentManagerLock) {
                // Tested again inside the lock, as another thread may have created the manager
                // meanwhile.
                if (this.componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }



    public final void injectActivity() {
        if (!injected) {
            injected = true;
            NotificationActivityInjector activityInjector = (NotificationActivityInjector) generatedComponent();
            // The cast needs this object to be a NotificationActivity; any other subclass throws
            // ClassCastException here.
            activityInjector.injectNotificationActivity((NotificationActivity) this);
        }
    }
}
