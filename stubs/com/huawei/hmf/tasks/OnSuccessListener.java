package com.huawei.hmf.tasks;

/** Stand-in for HMS Core's task listener (HMS Core is not served). */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
