/*
 * Tracks one permission batch for PermissionsManager: the requested entries, one result slot per
 * entry, and the listener to notify.
 */
package com.galrotor.base.permissions.state;

import com.galrotor.base.permissions.MultiPermissionsResult;
import com.galrotor.base.permissions.OnMultiPermissionsRequestListener;
import com.galrotor.base.permissions.RequestPermissions;

public final class MultiRequestState {

	public final OnMultiPermissionsRequestListener listener;

	public final MultiPermissionsResult[] results;

	public final RequestPermissions[] permissionsList;

	/**
	 * The next entry awaiting a result; it equals permissionsList.length once every slot is
	 * filled.
	 */
	public int index = 0;

	public MultiRequestState(final RequestPermissions[] permissionsList, final OnMultiPermissionsRequestListener listener) {
		this.permissionsList = permissionsList;
		this.results = new MultiPermissionsResult[permissionsList.length];
		this.listener = listener;
	}

}
