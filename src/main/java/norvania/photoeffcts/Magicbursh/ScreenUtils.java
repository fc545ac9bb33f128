/*
 * Reads the screen width in pixels from a Context's display metrics.
 */
package norvania.photoeffcts.Magicbursh;

import android.content.Context;

public class ScreenUtils {

    /**
     * get the screen width
     */
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
