package com.fentalix.screensaver.ldw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.wapsad.TestSupport;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): opens the app in Robolectric as the launcher would, with the stand-in
 * parameter server, prints what the main screen shows and writes target/main_screen.png.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.startParamsServer();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		LaunchActivity main = Robolectric.buildActivity(LaunchActivity.class, next[0]).setup().get();
		TestSupport.waitFor(() -> ((LinearLayout) main.findViewById(R.id.AdLinearLayout)).getChildCount() > 0);

		System.out.println("Main screen:");
		int[] holders = {R.id.setting_and_use_screensaver, R.id.setting_and_open_shortcut,
				R.id.setting_and_setting, R.id.setting_and_use_note};
		for (int holder : holders) {
			TextView label = (TextView) main.findViewById(holder).findViewById(0);
			System.out.println("  button: " + label.getText());
		}
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.AdLinearLayout);
		System.out.println("  banner holder: " + (banner.getChildCount() > 0 ? "holds a banner" : "empty"));

		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: target/main_screen.png");
		TestSupport.stopParamsServer();
	}
}
