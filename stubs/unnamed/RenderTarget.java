package unnamed;

import java.awt.image.BufferedImage;

// Stand-in for the host app's tile image: an ARGB java.awt BufferedImage, fully transparent at
// first, so tests can read its pixels.
public class RenderTarget {
    private final BufferedImage image;
    private Graphics graphics;

    public RenderTarget(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** The one Graphics drawing on this image. */
    public Graphics getGraphics() {
        if (graphics == null) {
            graphics = new Graphics(image.createGraphics());
        }
        return graphics;
    }

    public BufferedImage getImage() {
        return image;
    }

    /** The pixel as 0xAARRGGBB. */
    public int getRGB(int x, int y) {
        return image.getRGB(x, y);
    }
}
