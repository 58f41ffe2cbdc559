package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for the AppGallery update SDK's update facts (not served). */
public class ApkUpgradeInfo implements Serializable {
}
