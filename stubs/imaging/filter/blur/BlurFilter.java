// Stand-in for the imaging.filter library's blur filter (no registry serves it): a box blur of
// RADIUS pixels, across the rows and then down the columns, edges clamped; alpha stays.
package imaging.filter.blur;

import imaging.filter.FilterImage;

public class BlurFilter {
    static final int RADIUS = 4;

    public void apply(FilterImage image) {
        int w = image.width, h = image.height;
        int[] tmp = new int[image.pixels.length];
        blur(image.pixels, tmp, w, h, 1, w);
        blur(tmp, image.pixels, h, w, w, 1);
    }

    /** Blurs each of lines lines of len pixels, step apart along a line and lineStep between lines. */
    private static void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int r = 0, g = 0, b = 0;
                for (int k = -RADIUS; k <= RADIUS; k++) {
                    int c = in[base + Math.min(len - 1, Math.max(0, i + k)) * step];
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                int n = 2 * RADIUS + 1, at = base + i * step;
                out[at] = (in[at] & 0xFF000000) | (r / n << 16) | (g / n << 8) | b / n;
            }
        }
    }
}
