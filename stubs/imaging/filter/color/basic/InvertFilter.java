// Stand-in for the imaging.filter library's invert filter (no registry serves it): each colour
// channel c becomes 255 - c; alpha stays.
package imaging.filter.color.basic;

import imaging.filter.FilterImage;

public class InvertFilter {
    public void apply(FilterImage image) {
        int[] p = image.pixels;
        for (int i = 0; i < p.length; i++) {
            p[i] ^= 0x00FFFFFF;
        }
    }
}
