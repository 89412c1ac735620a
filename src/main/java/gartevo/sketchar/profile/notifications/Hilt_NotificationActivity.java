package gartevo.sketchar.profile.notifications;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.b_2;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_NotificationActivity extends BaseBaseActivity implements b_2 {
    private volatile a_2 componentManager;
    private f savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Injection runs when the context becomes available, before subclass code that follows
     * super.onCreate.
     */
    public Hilt_NotificationActivity() {
        addOnContextAvailableListener(new NotificationContextListener(this));
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is set only when the application implements b_2. Otherwise it remains null.
        if (getApplication() instanceof b_2) {
            f holder = getComponentManager().b();
            this.savedStateHandleHolder = holder;

            if (holder.a()) {
                this.savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder is null when onCreate skipped the assignment, so it is checked first.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }

    public final a_2 getComponentManager() {
        // Double-checked locking. Because the field is volatile, other threads see a fully
        // constructed manager.
        if (this.componentManager == null) {
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    componentManager = new a_2(this);
                }
            }
        }
        return componentManager;
    }



    public final void injectActivity() {
        // The flag makes injection happen at most once per activity.
        if (!injected) {
            injected = true;
            NotificationActivityInjector activityInjector = (NotificationActivityInjector) e();
            activityInjector.injectNotificationActivity((NotificationActivity) this);
        }
    }
}
