/*
 * Drains the main looper fifty times with 20 ms pauses between, about a second in all, so results
 * posted from other threads get run; the final idle catches work posted during the last pause.
 */
package norvania.photoeffcts;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** Lets background work (AsyncTask, Glide's decode) finish and its results reach the main looper. */
public class Idle {
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
