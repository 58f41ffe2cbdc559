package com.huawei.hms.aaid.entity;

/** Stand-in for HMS Core's app instance id (HMS Core is not served). */
public class AAIDResult {
    private final String id;

    public AAIDResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
