/*
 * Holds the one-attribute array for reading a gallery's item background from the theme.
 */
package norvania.photoeffcts;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public class StyleResources {
    public static class GalleryStyles {
        public static final int[] MyGallery = {android.R.attr.galleryItemBackground};
    }
}
