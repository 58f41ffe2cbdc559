package com.huawei.hmf.tasks;

/** Stand-in for HMS Core's task listener (HMS Core is not served). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
