// Stand-in for the HUAWEI HMF tasks (com.huawei.hmf:tasks), which no registry serves.
// The result of an asynchronous call; listeners run on the main thread.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
