/*
 * Loads the seven brush pictures once, through the first caller's context, and hands them out by
 * zero-based position.
 */
package norvania.photoeffcts.Magicbursh;

import android.content.Context;

import java.util.ArrayList;

/**
 * Holds the brushes, one per thumbnail in brushthumb/, in the same order: brush number position
 * is brushthumb/b(position + 1).jpg.
 */
public class BrushManager {
    private static final int BRUSH_COUNT = 7;

    private static BrushManager instance;

    private ArrayList<Square> brushes = new ArrayList<>();

    private BrushManager(Context context) {
        for (int i = 1; i <= BRUSH_COUNT; i++) {
            brushes.add(new Square(context, "brushthumb/b" + i + ".jpg"));
        }
    }

    /**
     * The brushes are loaded on the first call and kept for the life of the app.
     */
    public static BrushManager getInstance(Context context) {
        if (instance == null) {
            // A missing or unreadable asset makes Square throw, and that exception comes out of
            // this first call.
            instance = new BrushManager(context);
        }
        return instance;
    }

    public Square getBrush(int position) {
        // Positions outside 0 to 6 throw IndexOutOfBoundsException.
        return brushes.get(position);
    }
}
