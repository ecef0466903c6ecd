/*
 * Asks for camera and microphone access with API 23 calls, using the Activity given to the
 * constructor for every check, dialog and request. checkPermission collects whichever of the two
 * permissions are missing and starts one system request for all of them, returning true only when
 * both are already granted. The hosting Activity must forward its onRequestPermissionsResult to
 * this class, where request code 124 matches the answer and a toast reports any refusal.
 */
package com.smart.core.tools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import com.smart.songpan.R;

	/**权限检测类*/
	public class PermissionChecker {

	/**
	 * The request code is shared by both requestPermissions calls and matched in
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	private Activity mActivity;

	public PermissionChecker(Activity context){
		this.mActivity=context;
	}


	// Android 权限检测
	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(List<String> permissionsList, String permission) {
		// A missing permission is added to the list and returns false; a granted one returns true
		// and adds nothing.
		if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			return false;
		}
		return true;
	}

	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(mActivity)
				.setMessage(message)
				.setPositiveButton("确定", okListener)
		.setNegativeButton("取消", null)
				.create()
				.show();
	}
	
	//验证权限被授予
	private boolean verifyPermissions(int[] grantResults) {

		// An empty result array counts as not granted.
		if (grantResults.length < 1) {
			return false;
		}

		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}

		return true;
	}
	@TargetApi(Build.VERSION_CODES.M)
	public boolean checkPermission() {
		List<String> permissionsNeeded = new ArrayList<>();

		final List<String> permissionsList = new ArrayList<>();
		// The label list and the permission list grow together, so label i names permission i.
		if (!addPermission(permissionsList, Manifest.permission.CAMERA))
			permissionsNeeded.add("相机权限");
		if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
			permissionsNeeded.add("麦克风权限");

		if (permissionsNeeded.size() > 0) {
			String message = new StringBuilder("您需要授予").append(mActivity.getString(R.string.app_name)).append("以下权限:").append(permissionsNeeded.get(0)).toString();

			for (int i = 1; i < permissionsNeeded.size(); i++)
				message = new StringBuilder(message).append(", ").append(permissionsNeeded.get(i)).toString();

			// When no rationale is due, an OK/Cancel dialog listing the labels comes first, and
			// the request is made only on OK. Otherwise the request starts at once.
			if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
				showMessageOKCancel(message,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
							}
						});
			}else{
				mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
			}
			// False means a request may be pending, and the answer arrives later through
			// onRequestPermissionsResult.
			return false;
		}
		return true;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
				// Any denied permission produces one short toast.
				boolean result =verifyPermissions(grantResults);
				if (!result){
					ToastHelper.showToastShort("部分权限需要被授权");
				}
				break;
		}
	}
}
