package com.talrinia.uncoverhouston;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the launcher activity against the stand-in server, prints what the
 * first screen shows and saves it as target/first-screen.png. Run by start.sh, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen
{
	/**
	 * Goes through MainActivityTest.launch so startup work has drained. It then walks the decor
	 * view for the text output and renders it in native graphics mode, so the bitmap holds real
	 * pixels.
	 */
	@Test public void start() throws Exception
	{
		StubBackend.start();
		MainActivity activity = MainActivityTest.launch(MainActivityTest.launcher());
		View root = activity.getWindow().getDecorView();
		System.out.println("First screen of " + activity.getClass().getName() + ":");
		print(root);
		// The bitmap takes the decor view's laid-out size. The target directory must already
		// exist, or the stream constructor throws FileNotFoundException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/first-screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/first-screen.png");
	}

	private static void print(View view)
	{
		// A view that is not shown cuts off its whole subtree, so text inside hidden containers is
		// never printed. Empty TextViews are skipped too.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
