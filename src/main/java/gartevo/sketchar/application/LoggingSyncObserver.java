/*
 * Logs every WorkInfo list update and runs the callback whenever the first entry has left the
 * queued and running states.
 */
package gartevo.sketchar.application;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.List;

import kotlin.jvm.functions.Function0;

import gartevo.sketchar.base.TimberLogger;

class LoggingSyncObserver implements Observer<List<WorkInfo>> {
    final Function0 function;

    public LoggingSyncObserver(Function0 function0) {
        this.function = function0;
    }

    @Override
    public final void onChanged(List<WorkInfo> list) {
        TimberLogger.logDebug("anotherFinished sync", list.toString());
        // There is no once-only flag, so each later update whose first entry is SUCCEEDED, FAILED,
        // CANCELLED or BLOCKED runs the callback again.
        if (this.function == null || list.isEmpty() || list.get(0).getState() == WorkInfo.State.ENQUEUED || list.get(0).getState() == WorkInfo.State.RUNNING) {
            return;
        }
        this.function.invoke();
    }
}
