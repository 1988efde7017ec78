package com.fentalix.screensaver.ldw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/** Draws into a bitmap of the given size and records each layer drawn, in order. */
public class RecordingCanvas extends Canvas {
	public final List<String> layers = new ArrayList<String>();

	public RecordingCanvas(int width, int height) {
		super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/** Size of the bitmaps drawn at a point (the snow flakes). */
	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		layers.add("at " + bitmap.getWidth() + "x" + bitmap.getHeight());
		super.drawBitmap(bitmap, left, top, paint);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
		layers.add(bitmap.getWidth() + "x" + bitmap.getHeight());
		super.drawBitmap(bitmap, src, dst, paint);
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		layers.add("text");
		super.drawText(text, x, y, paint);
	}

	@Override
	public void drawPoint(float x, float y, Paint paint) {
		layers.add("point");
		super.drawPoint(x, y, paint);
	}

	/** The layers in order, with runs of the same layer folded into one. */
	public List<String> order() {
		List<String> order = new ArrayList<String>();
		for (String layer : layers) {
			if (order.isEmpty() || !order.get(order.size() - 1).equals(layer)) {
				order.add(layer);
			}
		}
		return order;
	}
}
