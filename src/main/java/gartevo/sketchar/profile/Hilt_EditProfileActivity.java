package gartevo.sketchar.profile;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.b_2;

import gartevo.sketchar.application.BaseBaseActivity;

public abstract class Hilt_EditProfileActivity extends BaseBaseActivity implements b_2 {
    private volatile a_2 componentManager;
    private f savedStateHandleHolder;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Injection runs when the context becomes available, so fields are set before subclass code
     * that runs after super.onCreate.
     */
    public Hilt_EditProfileActivity() {
        addOnContextAvailableListener(new EditProfileContextListener(this));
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

        // The holder is taken only when the application implements b_2. Otherwise it stays null.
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
        // This check covers activities whose onCreate never set the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }

    public final a_2 getComponentManager() {
        // Double-checked locking. The volatile field makes the built manager visible to other
        // threads.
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
        // The flag stops a second injection if the listener fires again.
        if (!injected) {
            injected = true;
            EditProfileActivityInjector activityInjector = (EditProfileActivityInjector) e();
            activityInjector.injectEditProfileActivity((EditProfileActivity) this);
        }
    }
}
