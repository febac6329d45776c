import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's bitmap font: one strip image holding the glyphs of `chars` side by side, glyph i
 * being `widths[i]` pixels wide. A character not in `chars` advances by the space's width.
 */
public final class BitmapFont {

    private Image strip;
    private String chars;
    private int[] widths;
    private int[] offsets;
    private int spacing;
    private Image coloredStrip;
    private int stripColor;

    public BitmapFont(Image strip, String chars, int[] widths, int spacing) {
        this.strip = strip;
        this.chars = chars;
        this.widths = widths;
        this.spacing = spacing;
        // offsets[i] is the x where glyph i starts in the strip, the sum of the widths before it:
        // widths {4, 6, 5} give offsets {0, 4, 10}.
        offsets = new int[widths.length];
        for (int i = 1; i < widths.length; i++) {
            offsets[i] = offsets[i - 1] + widths[i - 1];
        }
    }

    public int getLineHeight() {
        return strip.getHeight();
    }

    public int stringWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            // Every character adds the spacing, the last one too, so the width includes one
            // trailing gap.
            w += widths[glyph(s.charAt(i))] + spacing;
        }
        return w;
    }

    private int glyph(char c) {
        int i = chars.indexOf(c);
        // A character not in chars falls back to the space, so chars must hold a space or the
        // index is -1 and the widths lookup throws.
        return i < 0 ? chars.indexOf(' ') : i;
    }

    public void drawText(Graphics g, String s, int x, int y, int anchor) {
        drawGlyphs(g, strip, s, x, y, anchor);
    }

    /** Draws the text with every opaque pixel of its glyphs in the colour rgb. */
    public void drawText(Graphics g, String s, int x, int y, int anchor, int rgb) {
        // Only one recoloured strip is kept, so drawing in two colours by turns rebuilds it on
        // each call.
        if (coloredStrip == null || stripColor != rgb) {
            int w = strip.getWidth();
            int h = strip.getHeight();
            int[] px = new int[w * h];
            strip.getRGB(px, 0, w, 0, 0, w, h);
            for (int i = 0; i < px.length; i++) {
                // The alpha is kept and only the colour replaced, so rgb must be 0xRRGGBB with no
                // alpha bits, or they would be ORed into the alpha.
                if ((px[i] & 0xFF000000) != 0) {
                    px[i] = (px[i] & 0xFF000000) | rgb;
                }
            }
            coloredStrip = Image.createRGBImage(px, w, h, true);
            stripColor = rgb;
        }
        drawGlyphs(g, coloredStrip, s, x, y, anchor);
    }

    private void drawGlyphs(Graphics g, Image img, String s, int x, int y, int anchor) {
        // Only HCENTER and VCENTER move the text; with any other anchor, x and y are its top-left
        // corner.
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= stringWidth(s) / 2;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= getLineHeight() / 2;
        }
        // clipRect only narrows the clip, so the caller's clip is saved here and restored after
        // each glyph; otherwise each glyph would be clipped to the box of the one before it.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        for (int i = 0; i < s.length(); i++) {
            int k = glyph(s.charAt(i));
            // The glyph is cut from the strip the way GameCanvas.drawSprite cuts a frame.
            g.clipRect(x, y, widths[k], getLineHeight());
            // Shifting the strip left by the glyph's offset puts glyph k at x, and the clip shows
            // only it.
            g.drawImage(img, x - offsets[k], y, Graphics.TOP | Graphics.LEFT);
            g.setClip(cx, cy, cw, ch);
            x += widths[k] + spacing;
        }
    }
}
