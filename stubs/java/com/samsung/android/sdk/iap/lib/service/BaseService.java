// Stand-in for the Samsung IAP SDK (com.samsung.android.sdk.iap.lib), which no registry serves; the
// tree holds parts of it (IapConnector, ServiceTask).
// A Samsung IAP service call; the tree's ServiceTask reports its outcome here.
package com.samsung.android.sdk.iap.lib.service;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

public abstract class BaseService {
    public ErrorVo errorVo = new ErrorVo();

    /** Called on the main thread once the service task has written its outcome into errorVo. */
    public abstract void onTaskFinished();
}
