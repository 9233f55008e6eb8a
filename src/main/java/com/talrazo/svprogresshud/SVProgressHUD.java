/*
 * Keeps one HUD view per Activity in a WeakHashMap keyed by the Context, overlaid on the
 * activity's content view. A show reuses the existing view, or inflates one and plays its enter
 * animation, then sets the mask, spinner or icon, and message. Icon forms post a dismiss on the
 * main handler with the view as token, and every show or dismiss first cancels that view's pending
 * posts. Callers must pass an Activity and call on the main thread, since views are changed
 * directly.
 */
package com.talrazo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.android_svprogresshud_master.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 界面上方的提示框：加载中、成功、失败、提示。每个Activity一个。
 */
public class SVProgressHUD {
	public enum SVProgressHUDMaskType {
		None, Black
	}

	/**
	 * Milliseconds an icon HUD stays up before it dismisses itself.
	 */
	private static final long DISMISS_DELAY = 1500;
	private static final Map<Context, View> HUDS = new WeakHashMap<Context, View>();
	/**
	 * Bound to the main looper, so the delayed dismiss runs on the UI thread.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static void showWithStatus(Context context, String status) {
		show(context, status, 0, SVProgressHUDMaskType.Black);
	}

	public static void showSuccessWithStatus(Context context, String status) {
		show(context, status, R.drawable.ic_svstatus_success, SVProgressHUDMaskType.None);
	}

	public static void showErrorWithStatus(Context context, String status) {
		show(context, status, R.drawable.ic_svstatus_error, SVProgressHUDMaskType.None);
	}

	public static void showInfoWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
		show(context, status, R.drawable.ic_svstatus_info, maskType);
	}

	/**
	 * True from the first show until dismiss removes the map entry, whether dismiss is called
	 * directly or by the timer.
	 */
	public static boolean isShowing(Context context) {
		return HUDS.containsKey(context);
	}

	public static void dismiss(Context context) {
		View hud = HUDS.remove(context);
		if (hud == null) {
			return;
		}
		// Cancels any auto-dismiss still pending for this view, so it cannot fire later against a
		// HUD that is already gone.
		HANDLER.removeCallbacksAndMessages(hud);
		// 移除后仍播放退出动画
		hud.startAnimation(AnimationUtils.loadAnimation(context,
				SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, false)));
		((ViewGroup) hud.getParent()).removeView(hud);
	}

	/**
	 * @param statusIcon 0：转圈直到dismiss；否则显示图标，1.5秒后自动消失
	 */
	private static void show(final Context context, String status, int statusIcon, SVProgressHUDMaskType maskType) {
		// An existing HUD is reused, so a second show only replaces its contents, and the enter
		// animation plays only when the view is first created.
		View hud = HUDS.get(context);
		if (hud == null) {
			// The cast requires an Activity; any other Context type throws ClassCastException
			// here.
			ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
			// Inflating with the parent but attachToRoot false resolves the layout's params
			// against the content view; addView then attaches the view once.
			hud = LayoutInflater.from(context).inflate(R.layout.layout_svprogresshud, content, false);
			content.addView(hud);
			hud.startAnimation(AnimationUtils.loadAnimation(context,
					SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, true)));
			HUDS.put(context, hud);
		}
		// Clearing pending posts first means a loading show that follows a success show keeps the
		// HUD up until dismiss, instead of the earlier 1.5 s timer closing it.
		HANDLER.removeCallbacksAndMessages(hud);
		setMask(hud, maskType);
		hud.findViewById(R.id.svProgress).setVisibility(statusIcon == 0 ? View.VISIBLE : View.GONE);
		ImageView svStatus = (ImageView) hud.findViewById(R.id.svStatus);
		svStatus.setVisibility(statusIcon == 0 ? View.GONE : View.VISIBLE);
		if (statusIcon != 0) {
			svStatus.setImageResource(statusIcon);
			// Posting with the view as token is what lets removeCallbacksAndMessages(hud) cancel
			// exactly this HUD's timer.
			HANDLER.postAtTime(new Runnable() {
				@Override
				public void run() {
					// Captures the context rather than the view, so it dismisses whatever HUD is
					// mapped to that activity when it fires.
					dismiss(context);
				}
			}, hud, SystemClock.uptimeMillis() + DISMISS_DELAY);
		}
		((TextView) hud.findViewById(R.id.svMessage)).setText(status);
	}

	/**
	 * None不挡住下面的界面；Black挡住并调暗
	 */
	private static void setMask(View hud, SVProgressHUDMaskType maskType) {
		// 0x66000000 is black at alpha 0x66 (102 of 255, about 40 percent).
		hud.setBackgroundColor(maskType == SVProgressHUDMaskType.None ? Color.TRANSPARENT : 0x66000000);
		// A clickable background consumes touches, which keeps them from reaching the views below.
		hud.setClickable(maskType != SVProgressHUDMaskType.None);
	}
}
