// Stand-in for the device's wallpaper service, named in robolectric.properties: Robolectric
// 4.18.1's own ShadowWallpaperManager needs an Android 16 class and fails on SDK 35. It keeps the
// bitmap last set as the wallpaper.
package norvania.photoeffcts;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric routes WallpaperManager.setBitmap calls here in place of the framework method.
 */
@Implements(WallpaperManager.class)
public class HostWallpaper {
    /**
     * Static and never reset, so it holds the last bitmap set by any test in the same run.
     */
    static Bitmap set;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        set = bitmap;
    }
}
