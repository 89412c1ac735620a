// Stand-in for the HUAWEI HMF tasks (com.huawei.hmf:tasks), which no registry serves.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
