package com.fentalix.screensaver.ldw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Draws into a bitmap of the given size and records each layer drawn, in order. */
public class RecordingCanvas extends Canvas {
	/**
	 * One entry per draw call, in the order the calls came; order() folds repeats.
	 */
	public final List<String> layers = new ArrayList<String>();
	/** Where each text's glyphs stand on the canvas, in order. */
	public final List<Rect> texts = new ArrayList<Rect>();
	/** The colours the points are drawn in (the finger trail). */
	public final Set<Integer> pointColours = new HashSet<Integer>();

	public RecordingCanvas(int width, int height) {
		super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/** Size of the bitmaps drawn at a point (the snow flakes). */
	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		// The "at " prefix keeps bitmaps drawn at a point apart from same-sized bitmaps drawn into
		// a rectangle, so order() never folds the two kinds together.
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
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// The bounds come back relative to the text origin; shifting by (x, y) places them on the
		// canvas, with fractions dropped by the cast.
		bounds.offset((int) x, (int) y);
		texts.add(bounds);
		super.drawText(text, x, y, paint);
	}

	@Override
	public void drawPoint(float x, float y, Paint paint) {
		layers.add("point");
		pointColours.add(paint.getColor());
		super.drawPoint(x, y, paint);
	}

	/** The layers in order, with runs of the same layer folded into one. */
	public List<String> order() {
		List<String> order = new ArrayList<String>();
		for (String layer : layers) {
			// Only neighbouring repeats fold: "a", "a", "b", "a" becomes "a", "b", "a".
			if (order.isEmpty() || !order.get(order.size() - 1).equals(layer)) {
				order.add(layer);
			}
		}
		return order;
	}
}
