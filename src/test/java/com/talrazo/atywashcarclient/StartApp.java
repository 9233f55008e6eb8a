/*
 * Runs outside AppTestCase with its own WashCarServer on the port in the washcar.port property, or
 * 18080 when unset, and stops it in finally even when the launch or the file write throws. The
 * launcher's class is read from the launch intent, so a new launcher in the manifest needs no
 * change here.
 */
package com.talrazo.atywashcarclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.WashCarServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the backend stand-in, then the launcher activity that the manifest
 * names, its start-up work, a PNG of the screen in target/ and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		WashCarServer server = WashCarServer.start(Integer.parseInt(System.getProperty("washcar.port", "18080")));
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			// Native graphics mode makes draw paint real pixels; createBitmap throws if the decor
			// view has zero width or height.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and target/ must already exist there.
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved to target/start-screen.png; its texts:");
			printTexts(screen);
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// Prints visible, non-empty TextViews, including buttons and fields, depth first in child
		// order. Views under a hidden group print nothing, since isShown also checks ancestors.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
