/*
 * Robolectric tests of GifFrame, fed with animated GIFs that the JVM's javax.imageio writer
 * produces. The gif helper writes a sequence with one default metadata block per frame, and solid
 * makes 8x8 single-colour frames. The tests check the frame count, the frame order and wrapping
 * around after the last frame, that a stream cut short keeps the whole frames before the cut, that
 * interlaced rows are decoded to the right rows, and that transparent pixels show the previous
 * frame.
 */
package com.fentalix.screensaver.tool;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifFrameTest {
	private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;

	/** An animated GIF of the given frames, interlaced or not, written by the JVM's own writer. */
	private static byte[] gif(boolean interlaced, BufferedImage... frames) throws Exception {
		// The first GIF writer that ImageIO finds is used.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
			writer.setOutput(out);
			// Passing null stream metadata lets the writer use its defaults. endWriteSequence then
			// closes the sequence before the stream is closed.
			writer.prepareWriteSequence(null);
			for (BufferedImage frame : frames) {
				ImageWriteParam param = writer.getDefaultWriteParam();
				// For this writer, MODE_DEFAULT writes the frame interlaced and MODE_DISABLED
				// writes it row by row.
				param.setProgressiveMode(interlaced ? ImageWriteParam.MODE_DEFAULT : ImageWriteParam.MODE_DISABLED);
				writer.writeToSequence(new IIOImage(frame,
						null, writer.getDefaultImageMetadata(new ImageTypeSpecifier(frame), param)), param);
			}
			writer.endWriteSequence();
		}
		return bytes.toByteArray();
	}

	private static BufferedImage solid(int argb) {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				image.setRGB(x, y, argb);
			}
		}
		return image;
	}

	@Test
	public void framesComeOutInOrderAndWrap() throws Exception {
		GifFrame frames = GifFrame.CreateGifImage(gif(false, solid(RED), solid(GREEN), solid(BLUE)));
		assertEquals(3, frames.size());
		// Four reads over three frames: the fourth read shows RED again, because nextFrame wraps
		// from the last frame back to the first.
		for (int colour : new int[] {RED, GREEN, BLUE, RED}) {
			assertEquals(8, frames.getImage().getWidth());
			assertEquals(colour, frames.getImage().getPixel(3, 5));
			frames.nextFrame();
		}
	}

	@Test
	public void streamCutShortKeepsTheFramesBeforeTheCut() throws Exception {
		byte[] whole = gif(false, solid(RED), solid(GREEN), solid(BLUE));
		// Dropping the final 12 bytes breaks the third frame, and only the two whole frames before
		// it remain.
		byte[] cut = Arrays.copyOf(whole, whole.length - 12);
		GifFrame frames = GifFrame.CreateGifImage(cut);
		assertEquals(2, frames.size());
		frames.nextFrame();
		assertEquals(GREEN, frames.getImage().getPixel(0, 0));
	}

	@Test
	public void interlacedRowsAndTransparentPixelsLandInPlace() throws Exception {
		// Ten rows cover every interlace pass: rows 0 and 8, then row 4, then rows 2 and 6, then
		// rows 1, 3, 5, 7 and 9.
		int[] rows = {RED, GREEN, BLUE, 0xff101010, 0xffffff00, 0xff00ffff, 0xffff00ff, 0xff808080, 0xffffffff, 0xff400000};
		// TYPE_INT_RGB has no alpha, so every stripe is opaque.
		BufferedImage stripes = new BufferedImage(4, rows.length, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < 4; x++) {
				stripes.setRGB(x, y, rows[y]);
			}
		}
		GifFrame frames = GifFrame.CreateGifImage(gif(true, stripes));
		for (int y = 0; y < rows.length; y++) {
			assertEquals("row " + y, rows[y], frames.getImage().getPixel(2, y));
		}

		// the transparent half of the second frame shows the first one through
		BufferedImage half = solid(BLUE);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 4; x++) {
				// An ARGB value of 0 is fully transparent, so the left four columns of the second
				// frame let the red first frame show through.
				half.setRGB(x, y, 0);
			}
		}
		frames = GifFrame.CreateGifImage(gif(false, solid(RED), half));
		frames.nextFrame();
		assertEquals(RED, frames.getImage().getPixel(1, 1));
		assertEquals(BLUE, frames.getImage().getPixel(6, 1));
	}
}
