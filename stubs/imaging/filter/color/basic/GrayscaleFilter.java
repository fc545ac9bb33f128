// Stand-in for the imaging.filter library's grayscale filter (no registry serves it): each pixel
// becomes the grey of its luminance, 0.299 R + 0.587 G + 0.114 B; alpha stays.
package imaging.filter.color.basic;

import imaging.filter.FilterImage;

public class GrayscaleFilter {
    public void apply(FilterImage image) {
        int[] p = image.pixels;
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            int grey = (299 * ((c >> 16) & 0xFF) + 587 * ((c >> 8) & 0xFF) + 114 * (c & 0xFF) + 500) / 1000;
            p[i] = (c & 0xFF000000) | (grey << 16) | (grey << 8) | grey;
        }
    }
}
