package com.branefen.baselibs.utils;

import com.galrotor.base.common.util.ResourceUtils;

/**
 * ResourceUtils, under the name the base library's and the face verification's views use.
 */
public final class ResourceMan extends ResourceUtils {
}
