/*
 * Runs one batch of runtime permission requests at a time through a shared singleton. startRequest
 * stores a MultiRequestState and, on Android 6.0 and later, launches RequestPermissionsActivity
 * with the list. Each answer comes back through onRequestPermissionsResult, which fills the state
 * in list order. Once every entry has a result, it clears currentRequest, calls the listener once
 * per entry, then calls onMultiPermissionsRequestCompleted. Below 6.0 every permission is reported
 * as granted immediately.
 */
package com.galrotor.base.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galrotor.base.common.util.Preconditions;
import com.galrotor.base.permissions.state.MultiRequestState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helps manage and check whether a permission has been granted or denied, and request permissions.
 */
public final class PermissionsManager {

	public static final String TAG = PermissionsManager.class.getSimpleName();

	// 单例
	public static final PermissionsManager instance = new PermissionsManager();

	// 当前请求
	public MultiRequestState currentRequest = null;

	// 申请权限的弹窗是否遵循系统字号设置进行调整
	public boolean followSystemFontSize = true;

	public PermissionsManager() {
	}

	public static PermissionsManager getInstance() {
		return instance;
	}

	/**
	 * 发起权限申请
	 */
	public void startRequest(final Context context, final RequestPermissions[] permissionsList, final OnMultiPermissionsRequestListener listener) {
		// A call made while a batch is still pending is dropped, and its listener is never called.
		if (this.currentRequest != null) {
			return;
		}

		this.currentRequest = new MultiRequestState(permissionsList, listener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final Intent intent = new Intent(context, RequestPermissionsActivity.class);
			intent.putExtra("permissions", new ArrayList<>(Arrays.asList(permissionsList)));
			if (!(context instanceof Activity)) {
				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} else {
			for (RequestPermissions entry : permissionsList) {
				// Example: an entry with two permissions gets {GRANTED, GRANTED}; each call
				// advances index by one, so the whole batch completes inside this loop.
				int[] grantResults = new int[entry.permissions.length];
				for (int i = 0; i < grantResults.length; i++) {
					grantResults[i] = PackageManager.PERMISSION_GRANTED;
				}
				onRequestPermissionsResult(entry.permissions, grantResults);
			}
		}
	}

	public GroupPermissionsRequest createGroupPermissionsRequest(final int rationaleRes) {
		return new GroupPermissionsRequest(rationaleRes);

	}

	public MultiPermissionsRequest createMultiPermissionsRequest() {
		return new MultiPermissionsRequest();

	}

	public PermissionRequest createPermissionRequest(final int rationaleRes) {
		return new PermissionRequest(rationaleRes);

	}

	public PermissionsRequestRationaleViewHolder getPermissionsRequestRationaleViewHolder() {
		return this.rationaleViewHolder;
	}

	/**
	 * Checks whether a permission is granted.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public boolean hasPermission(final Context context, final String permission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			//小于6.0,默认已经拥有权限
			return true;
		}

		// Names not found among the Manifest.permission constants, such as custom permissions, are
		// reported as granted without checking.
		if (!manifestPermissions.contains(permission)) {
			return true;
		}

		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean isFollowSystemFontSize() {
		return followSystemFontSize;
	}

	public void setFollowSystemFontSize(boolean followSystemFontSize) {
		this.followSystemFontSize = followSystemFontSize;
	}

	public void setPermissionsRequestRationaleViewHolder(final PermissionsRequestRationaleViewHolder rationaleViewHolder) {
		this.rationaleViewHolder = Preconditions.checkNotNull(rationaleViewHolder);
	}

	public void onRequestPermissionsResult(final String[] permissions, final int[] grantResults) {
		if (this.currentRequest == null) {
			return;
		}

		final MultiRequestState state = this.currentRequest;
		// Results must arrive in list order: only the entry at index is compared, and an array
		// that differs in content or order is ignored without advancing.
		final RequestPermissions request = state.permissionsList[state.index];
		if (Arrays.equals(permissions, request.permissions)) {
			state.results[state.index] = new MultiPermissionsResult(request.group, request.permissions, request.rationaleRes, grantResults);
			state.index++;
		}

		// Example: with 3 entries, the batch completes only after the third matching result makes
		// index 3.
		if (state.permissionsList.length != state.index) {
			return;
		}

		// Cleared before the listener runs, so a listener can start a new batch from inside its
		// callbacks.
		this.currentRequest = null;

		for (final MultiPermissionsResult result : state.results) {
			// A non-group entry reports only its first permission and first grant result.
			if (!result.group) {
				state.listener.onPermissionRequestResult(new PermissionResult(result.permissions[0], result.rationaleRes, result.grantResults[0]));
				continue;
			}

			state.listener.onGroupPermissionsRequestResult(new GroupPermissionsResult(result.permissions, result.rationaleRes, result.grantResults));
		}
		state.listener.onMultiPermissionsRequestCompleted();
	}

	/**
	 * Filled once by the static block below with the value of every public field of
	 * Manifest.permission; fields that cannot be read are logged and skipped.
	 */
	public static final List<String> manifestPermissions = new ArrayList<>();

	// 用户自定义申请权限时弹出的用于提示用户的弹窗的样式持有者
	public PermissionsRequestRationaleViewHolder rationaleViewHolder;

	static {
		try {
			Field[] fields = Class.forName(Manifest.permission.class.getName()).getFields();

			for (Field field : fields) {
				try {
					manifestPermissions.add((String) field.get(null));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
