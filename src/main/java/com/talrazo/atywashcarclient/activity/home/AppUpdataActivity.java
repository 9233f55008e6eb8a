/*
 * Downloads the app's APK from HttpCommon.urlApk as soon as the screen opens, shows the percentage
 * in a progress bar and a text, then hands the saved file to the system installer and closes.
 * Failures only show a message, and the screen stays open. It extends HttpBaseView for
 * showMessage.
 */
package com.talrazo.atywashcarclient.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.baseview.HttpBaseView;
import com.talrazo.atywashcarclient.commons.HttpCommon;
import com.talrazo.common.util.FileManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 下载并安装新版本
 */
@ContentView(R.layout.activity_app_updata)
public class AppUpdataActivity extends HttpBaseView {
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.IVFunction)
	private ImageView IVFunction;
	@ViewInject(R.id.PBDownload)
	private ProgressBar PBDownload;
	@ViewInject(R.id.TVProgress)
	private TextView TVProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The function icon in the shared title bar has no use here, so it is hidden but keeps its
		// space.
		IVFunction.setVisibility(View.INVISIBLE);
		setTitle(tvTitle, "版本更新");
		download();
	}

	@OnClick(R.id.IVBack)
	public void back(View v) {
		finish();
	}

	private void download() {
		// The save directory must exist before the download can write into it; mkdirs returns
		// false when it already exists, and that result is ignored.
		new File(FileManager.getSaveFilePath()).mkdirs();
		// The file name is appended directly, so getSaveFilePath must end with a path separator
		// for app.apk to land inside the directory.
		new HttpUtils().download(HttpCommon.urlApk, FileManager.getSaveFilePath() + "app.apk",
				new RequestCallBack<File>() {
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// Multiplying before dividing keeps the long math from truncating to zero:
						// current 3,000,000 of total 12,000,000 gives 300,000,000 / 12,000,000 =
						// 25. A total of zero or less shows 0.
						int percent = total > 0 ? (int) (current * 100 / total) : 0;
						PBDownload.setProgress(percent);
						TVProgress.setText("已下载" + percent + "%");
					}

					@Override
					public void onSuccess(ResponseInfo<File> response) {
						// response.result is the downloaded file at the path given above.
						install(response.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showMessage(msg);
					}
				});
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type is what makes the system offer the installer for the file.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The flag starts the installer in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Closing right after the install starts leaves no half-finished update screen behind.
		finish();
	}
}
