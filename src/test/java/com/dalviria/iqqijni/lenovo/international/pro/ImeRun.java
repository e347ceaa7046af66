package com.dalviria.iqqijni.lenovo.international.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the input method on a text field and types into it:
 * mvn -q test -Dtest=ImeRun -Dime=Spanish -Dkeys='hola{pick 1}' [-Dpng=FILE -Drobolectric.graphicsMode=NATIVE]
 * A plain character is the key with that code on the shown layout, {N} taps key code N,
 * {pick N} taps candidate N on the candidate bar. Prints the keyboard rows, the candidates and
 * the field's text; -Dpng also saves a picture of the candidate bar above the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImeRun {

	@Test
	public void run() throws Exception {
		ImeDriver d = new ImeDriver().switchTo(System.getProperty("ime", "Spanish"));
		Matcher m = Pattern.compile("\\{pick (\\d+)\\}|\\{(-?\\d+)\\}|(.)").matcher(System.getProperty("keys", ""));
		while (m.find()) {
			if (m.group(1) != null) {
				d.pick(Integer.parseInt(m.group(1)));
			} else if (m.group(2) != null) {
				d.tap(Integer.parseInt(m.group(2)));
			} else {
				d.type(m.group(3));
			}
		}
		System.out.println("keyboard:");
		for (String row : d.keyboardRows()) {
			System.out.println("  " + row);
		}
		System.out.println("candidates: " + d.candidates());
		System.out.println("text: " + d.text());
		String png = System.getProperty("png");
		if (png != null) {
			View top = d.candidatesView;
			View bottom = d.inputView;
			ImeDriver.layout(top);
			ImeDriver.layout(bottom);
			Bitmap b = Bitmap.createBitmap(top.getWidth(), top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			top.draw(c);
			c.translate(0, top.getHeight());
			bottom.draw(c);
			try (FileOutputStream out = new FileOutputStream(png)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("picture: " + png);
		}
	}
}
