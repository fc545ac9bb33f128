/*
 * A shared counter that cycles 0, 1, 2, 0 for all callers, returning the value before it advances.
 */
package norvania.photoeffcts.Magicbursh;

/**
 * Sparkle sizes, handed out in turn: small, medium, large, then small again.
 */
public class SparkleVariants {
    public static final int COUNT = 3;

    private static int current = 0;

    public static int next() {
        int variant = current;
        current = (current + 1) % COUNT;
        return variant;
    }
}
