/*
 * Watches WorkManager updates for one work tag and runs a callback a single time once the work
 * finishes.
 */
package gartevo.sketchar.application;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import kotlin.jvm.functions.Function0;

class SyncFinishObserver implements Observer<List<WorkInfo>> {
    final Function0 function;
    final Context context;
    final String workTag;
    /**
     * Set before the callback runs, so updates that arrive later return early and the callback is
     * not invoked twice.
     */
    private boolean finished;

    public SyncFinishObserver(Function0 function0, Context context, String workTag) {
        this.function = function0;
        this.context = context;
        this.workTag = workTag;
    }

    // Runs the callback once the work is neither queued nor running, then stops observing the tag.
    @Override
    public final void onChanged(List<WorkInfo> list) {
        if (this.finished || this.function == null || list.isEmpty() || list.get(0).getState() == WorkInfo.State.ENQUEUED || list.get(0).getState() == WorkInfo.State.RUNNING) {
            return;
        }
        this.finished = true;
        this.function.invoke();
        // Casts context to LifecycleOwner, so the context must be one, such as an activity;
        // removeObservers drops every observer that owner has on that LiveData, not only this one.
        WorkManager.getInstance(this.context).getWorkInfosByTagLiveData(this.workTag).removeObservers((LifecycleOwner) this.context);
    }
}
