/*
 * Places one sparkle at a given position with a random pixel index, rotation and mirror flag.
 */
package norvania.photoeffcts.Magicbursh;

import java.util.Random;

 public class Sparkle {

     public int pixelIndex;
     public int rotation;
     public int mirrored;

    public Sparkle(float x, float y, Square square) {
        posX = x;
        posY = y;

        Random r = new Random();
        // Index ranges over every pixel of the square, e.g. a 4×4 square gives 0 to 15.
        pixelIndex = r.nextInt(square.getWidth() * square.getHeight());
        // Rotation is 0 to 44; mirrored is 0 or 1.
        rotation = r.nextInt(45);
        mirrored = r.nextInt(2);
    }

    public float posX;
    public float posY;

    public int variant = SparkleVariants.next();
}
