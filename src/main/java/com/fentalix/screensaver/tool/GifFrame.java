/*
 * Holds the decoded frames of a GIF as bitmaps in order, with a cursor that the caller reads
 * through getImage and advances through nextFrame. CreateGifImage builds the list by driving
 * GifDecoder frame by frame.
 */
package com.fentalix.screensaver.tool;

import android.graphics.Bitmap;

import java.util.Vector;

/***
 * 
 * GIF图片帧转换类
 * 
 * 
 */
public class GifFrame {
	/**
	 * 图片集
	 */
	private Vector<Bitmap> frames = null;
	/**
	 * 当前索引
	 */
	private int index = 0;

	public GifFrame() {
		frames = new Vector<Bitmap>(1);
	}

	/***
	 * 添加图片.
	 * 
	 * @param image
	 *            Bitmap.
	 */
	public void addImage(Bitmap image) {
		frames.addElement(image);
	}

	/***
	 * 获取图片大小.
	 * 
	 * @return 图片大小.
	 */
	public int size() {
		return frames.size();
	}
	
	/***
	 * 获取当前帧图片.
	 * 
	 * @return Bitmap.
	 */
	public Bitmap getImage() {
		if (size() == 0)
			return null;
		return frames.elementAt(index);
	}

	/***
	 * 转换成下一帧图片.
	 * 
	 */
	public void nextFrame() {
		// Wraps to the first frame after the last: with 3 frames, index 2 goes to 0. With no
		// frames the index stays 0 and getImage returns null.
		if (index + 1 < size())
			++index;
		else
			index = 0;
	}

	/***
	 * 创建Gif转换类.
	 * 
	 * @param gifDecoder
	 *            GIF图片的字节数据
	 * @return GifFrame{@link com.fentalix.screensaver.tool.GifFrame}.
	 */
	public static GifFrame CreateGifImage(byte[] gifDecoder) {
		try {
			GifFrame gifFrame = new GifFrame();
			GifDecoder gif = new GifDecoder(gifDecoder);
			while (gif.moreFrames()) {
				try {
					Bitmap bitmap = gif.decodeImage();
					// Bitmaps that decode to null are skipped, so the frame count can be lower
					// than the number of frames in the data.
					if (gifFrame != null && bitmap != null) {
						gifFrame.addImage(bitmap);
					}
				} catch (Exception e) {
					// A failure on one frame ends decoding, but the frames already added are kept
					// and returned.
					e.printStackTrace();
					break;
				}
				gif.nextFrame();
			}
			gif.clear();
			return gifFrame;
		} catch (Exception e) {
			// Only a failure outside the per-frame handling, such as in the decoder's constructor,
			// makes the method return null.
			e.printStackTrace();
		}
		return null;
	}
}
