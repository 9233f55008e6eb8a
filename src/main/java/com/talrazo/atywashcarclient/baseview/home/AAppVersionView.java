/*
 * Base for screens that check the app version. Subclasses fetch the version in getAppVersion and
 * continue in success. updateVersion shows a prompt that the back key cannot close: "later" calls
 * success and "update now" calls IfAccredit. On API 23 and up, IfAccredit opens AppUpdataActivity
 * if storage write is granted; if not, it requests it with code 200. onRequestPermissionsResult
 * then opens the update screen only when every result is granted.
 */
package com.talrazo.atywashcarclient.baseview.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.talrazo.atywashcarclient.activity.home.AppUpdataActivity;
import com.talrazo.atywashcarclient.baseview.HttpBaseView;
import com.talrazo.common.util.VersionTools;

public abstract class AAppVersionView extends HttpBaseView{
	
	/**
	 * 获得APP的版本号
	 * @return
	 */
	public int getLocationVersion(){
		// The package name is fixed here, so it must match this app's package id, or the code read
		// belongs to another package.
		return VersionTools.getVersionCode(this, "com.talrazo.atywashcarclient");
	}
	

	public abstract void getAppVersion();
	
	/**
	 * 更新版本提示框
	 */
	public void updateVersion(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("示例汽车美容");
		builder.setMessage("有新版本,请更新APP!");
		builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				IfAccredit();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Declining hands control back to the subclass through success.
				success();
			}
		});
		
		// 不能使用手机的返回键
		builder.setCancelable(false);
		builder.create().show();
	}
	
	public abstract void success();
	
	/**
	 * 下载流程方法
	 */
	public void IfAccredit(){
		//当版本大于等于23
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String location_PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			// If the permission is already granted, the update screen opens directly; if not, the
			// flow continues in onRequestPermissionsResult.
			if(showSetPermission(location_PERMISSIONS)){
				startActivity(new Intent(this,AppUpdataActivity.class));
			}else{
				// Request code 200 is the value onRequestPermissionsResult matches.
				ActivityCompat.requestPermissions(this, 
						location_PERMISSIONS, 200);
			}
		}else{
			// Below API 23 no runtime request is made.
			startActivity(new Intent(this,AppUpdataActivity.class));
		}
	}
	
	/**
	 * 判断是否需要手动添加权限
	 * @param permissions
	 * @return
	 */
	private boolean showSetPermission(String[] permissions){
        // Returns true only when PackageManager reports every permission granted for this package;
        // an empty array returns true.
        PackageManager pm = this.getPackageManager();
        for (String perm : permissions) {
        	if (pm.checkPermission(perm, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
        		return false;
            }
        }
        return true;
	}
	
	//用户选择允许和拒绝后，可以通过下面方法回调，判断用户授权了哪几个权限了
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
		// Only code 200 is handled here; any other code goes to the superclass.
		if(requestCode==200){
	          if(verifyPermissions(grantResults)){
	        	  startActivity(new Intent(this,AppUpdataActivity.class));
	          }else{
	        	  Toast.makeText(getApplicationContext(), "授权不通过", Toast.LENGTH_SHORT).show();
	          }
		}else{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
    //判断权限是否都授权了
    private boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            // An empty results array counts as denied.
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
            	Toast.makeText(getApplicationContext(), "授权不通过", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
