package com.landerex;

import static com.landerex.ui.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import cdjg.server;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host (not part of the test run; the README's start
 * command runs it): the stand-in service, the launcher screen, the captcha; prints the screen's
 * texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class start {
	@Test
	public void run() throws Exception
	{
		server.start();
		main act=Robolectric.buildActivity(main.class).setup().get();
		EditText code=views(root(act), EditText.class).get(0);
		until(()->code.isEnabled() || code.getText().toString().equals("获取失败."));
		View v=root(act);
		System.out.println("---- 屏幕上的文字 ----\n"+texts(v)+"----");
		Bitmap bm=Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		try(FileOutputStream out=new FileOutputStream("target/start.png")){
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("截图: target/start.png");
	}
}
