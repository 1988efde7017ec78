package com.fentalix.screensaver.tool;

import android.graphics.Bitmap;

/***
 * 
 * GIF87a / GIF89a 解码类：逐帧解出完整大小的图片
 * 
 * Each frame is laid over the frames before it as its disposal and transparency say. A stream
 * that ends early or breaks ends the frames there.
 */
public class GifDecoder {
	private static final int MAX_CODES = 4096;

	private byte[] mData;
	private int mPos;

	// 逻辑屏幕
	private int mWidth;
	private int mHeight;
	private int[] mGlobalColors;
	private int[] mCanvas;

	// 下一帧的图形控制扩展
	private int mPendingDispose;
	private int mPendingTransparent = -1;

	// 当前帧
	private boolean mHasFrame;
	private int mLeft, mTop, mFrameWidth, mFrameHeight;
	private boolean mInterlace;
	private int[] mColors;
	private int mDispose;
	private int mTransparent;
	private int mImageDataStart;

	// 上一帧的处置方式
	private int mLastDispose;
	private int mLastLeft, mLastTop, mLastWidth, mLastHeight;
	private int[] mSavedCanvas;

	/**
	 * Reads the header and the global colour table, then finds the first frame; throws
	 * IllegalArgumentException when the data is no GIF.
	 */
	public GifDecoder(byte[] data) {
		mData = data;
		if (data == null || data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			throw new IllegalArgumentException("not a GIF");
		}
		mPos = 6;
		mWidth = readShort();
		mHeight = readShort();
		int packed = read();
		read(); // 背景色索引
		read(); // 像素宽高比
		if ((packed & 0x80) != 0) {
			mGlobalColors = readColorTable(2 << (packed & 7));
		}
		mCanvas = new int[mWidth * mHeight];
		readToNextImage();
	}

	public boolean moreFrames() {
		return mHasFrame;
	}

	public void nextFrame() {
		readToNextImage();
	}

	/**
	 * The current frame laid over the earlier ones, as a full-size Bitmap.
	 */
	public Bitmap decodeImage() {
		// 按上一帧的处置方式处理画布
		if (mLastDispose == 2) {
			fillRect(mLastLeft, mLastTop, mLastWidth, mLastHeight);
		} else if (mLastDispose == 3 && mSavedCanvas != null) {
			System.arraycopy(mSavedCanvas, 0, mCanvas, 0, mCanvas.length);
		}
		if (mDispose == 3) {
			mSavedCanvas = mCanvas.clone();
		}

		byte[] pixels = decodePixels();
		int[] colors = mColors != null ? mColors : mGlobalColors;
		for (int i = 0; i < mFrameHeight; i++) {
			int line = mInterlace ? interlacedLine(i) : i;
			int y = mTop + line;
			if (y >= mHeight) {
				continue;
			}
			for (int j = 0; j < mFrameWidth; j++) {
				int x = mLeft + j;
				int index = pixels[i * mFrameWidth + j] & 0xff;
				if (x < mWidth && index != mTransparent && colors != null && index < colors.length) {
					mCanvas[y * mWidth + x] = colors[index];
				}
			}
		}
		mLastDispose = mDispose;
		mLastLeft = mLeft;
		mLastTop = mTop;
		mLastWidth = mFrameWidth;
		mLastHeight = mFrameHeight;
		return Bitmap.createBitmap(mCanvas, mWidth, mHeight, Bitmap.Config.ARGB_8888);
	}

	public void clear() {
		mData = null;
		mCanvas = null;
		mSavedCanvas = null;
		mHasFrame = false;
	}

	/** Reads blocks up to the next image descriptor; the trailer, the end or a break ends them. */
	private void readToNextImage() {
		mHasFrame = false;
		try {
			while (true) {
				int block = read();
				if (block == 0x2C) {
					readImageDescriptor();
					mHasFrame = true;
					return;
				} else if (block == 0x21) {
					if (read() == 0xF9) {
						read(); // 块大小
						int packed = read();
						readShort(); // 延时
						int transparent = read();
						mPendingDispose = (packed >> 2) & 7;
						mPendingTransparent = (packed & 1) != 0 ? transparent : -1;
					}
					skipSubBlocks();
				} else {
					return;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// 数据不完整
		}
	}

	private void readImageDescriptor() {
		mLeft = readShort();
		mTop = readShort();
		mFrameWidth = readShort();
		mFrameHeight = readShort();
		int packed = read();
		mInterlace = (packed & 0x40) != 0;
		mColors = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;
		mDispose = mPendingDispose;
		mTransparent = mPendingTransparent;
		mPendingDispose = 0;
		mPendingTransparent = -1;
		mImageDataStart = mPos;
		read(); // LZW 最小码长
		skipSubBlocks();
	}

	/** LZW-decodes the current frame's colour indices, row by row as stored. */
	private byte[] decodePixels() {
		int pixelCount = mFrameWidth * mFrameHeight;
		byte[] pixels = new byte[pixelCount];
		mPos = mImageDataStart;
		int minCodeSize = read();
		// 把所有数据子块接在一起
		int length = 0;
		int start = mPos;
		for (int size = read(); size > 0; size = read()) {
			length += size;
			mPos += size;
		}
		byte[] codes = new byte[length];
		int at = 0;
		mPos = start;
		for (int size = read(); size > 0; size = read()) {
			System.arraycopy(mData, mPos, codes, at, size);
			at += size;
			mPos += size;
		}

		int clear = 1 << minCodeSize;
		int endOfInfo = clear + 1;
		int codeSize = minCodeSize + 1;
		int next = clear + 2;
		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int old = -1;
		int first = 0;
		int out = 0;
		int bitPos = 0;
		while (out < pixelCount) {
			if (bitPos + codeSize > length * 8) {
				break;
			}
			int code = 0;
			for (int b = 0; b < codeSize; b++, bitPos++) {
				code |= ((codes[bitPos >> 3] >> (bitPos & 7)) & 1) << b;
			}
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == endOfInfo) {
				break;
			}
			if (old == -1) {
				pixels[out++] = suffix[code];
				old = code;
				first = code;
				continue;
			}
			int in = code;
			int top = 0;
			if (code >= next) {
				stack[top++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			while (top > 0 && out < pixelCount) {
				pixels[out++] = stack[--top];
			}
			if (next < MAX_CODES) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				next++;
				if (next == (1 << codeSize) && codeSize < 12) {
					codeSize++;
				}
			}
			old = in;
		}
		return pixels;
	}

	/** Row i of an interlaced image: every 8th from 0, every 8th from 4, every 4th from 2, every 2nd from 1. */
	private int interlacedLine(int i) {
		int pass1 = (mFrameHeight + 7) / 8;
		int pass2 = (mFrameHeight + 3) / 8;
		int pass3 = (mFrameHeight + 1) / 4;
		if (i < pass1) {
			return i * 8;
		}
		i -= pass1;
		if (i < pass2) {
			return 4 + i * 8;
		}
		i -= pass2;
		if (i < pass3) {
			return 2 + i * 4;
		}
		return 1 + (i - pass3) * 2;
	}

	private void fillRect(int left, int top, int width, int height) {
		for (int y = top; y < top + height && y < mHeight; y++) {
			for (int x = left; x < left + width && x < mWidth; x++) {
				mCanvas[y * mWidth + x] = 0;
			}
		}
	}

	private int[] readColorTable(int count) {
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			colors[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
		}
		return colors;
	}

	private void skipSubBlocks() {
		for (int size = read(); size > 0; size = read()) {
			mPos += size;
		}
	}

	private int readShort() {
		return read() | (read() << 8);
	}

	private int read() {
		return mData[mPos++] & 0xff;
	}
}
