/*
 * Pairs a photo file path with a selection flag, false by default.
 */
package norvania.photoeffcts.CommonDataUtils;

public class PhotoItem {
    public String path;
    public boolean selected = false;
}
