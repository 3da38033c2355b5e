/*
 * Checks that TextBlock splits text on newlines, keeping an empty last line after a trailing
 * newline, and measures one dimension per line. Also checks that ImageLoader loads PNG data from
 * bytes or from a file URL, and flags undecodable bytes and a non-image name as errors. The loader
 * is polled until isLoaded before its state is read.
 */
package app.ui.impl;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class TextAndImageTest {
    @Test(timeout = 5000)
    public void textBlockHasOneLineAndDimensionPerNewline() {
        // "one\ntwo two\n" gives three lines, the last one empty. So measure returns three
        // dimensions, and the second is as wide as "two two" in these metrics.
        TextBlock block = new TextBlock("one\ntwo two\n", null, null);
        assertArrayEquals(new String[] {"one", "two two", ""}, block.getLines());
        // The metrics come from the graphics of an off-screen image, so no window is needed.
        FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(block.getFont());
        Dimension[] dimensions = block.measure(metrics);
        assertEquals(3, dimensions.length);
        assertEquals(metrics.stringWidth("two two"), dimensions[1].width);

        block.setText("one");
        assertEquals(1, block.getDimensions(metrics).length);
    }

    private static ImageLoader loaded(ImageLoader loader) throws InterruptedException {
        // Polls up to 100 times at 50 ms and fails if loading never finishes.
        for (int i = 0; i < 100 && !loader.isLoaded(); i++) {
            Thread.sleep(50);
        }
        assertTrue(loader.isLoaded());
        return loader;
    }

    @Test
    public void pngLoadsFromBytesAndUrlAndGarbageErrs() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 PNG is encoded in memory, so a correct decode must report width 4.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageLoader fromBytes = loaded(new ImageLoader(png.toByteArray()));
        assertFalse(fromBytes.isError());
        assertEquals(4, fromBytes.getImage().getWidth(null));

        File file = File.createTempFile("image", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageLoader fromUrl = new ImageLoader();
        fromUrl.loadFromUrlOptions(file.toURI().toURL(), false);
        assertFalse(loaded(fromUrl).isError());

        // Four arbitrary bytes and a class file name must both finish loading with the error flag
        // set.
        assertTrue(loaded(new ImageLoader(new byte[] {1, 2, 3, 4})).isError());
        assertTrue(loaded(new ImageLoader("TextBlock.class")).isError());
    }
}
