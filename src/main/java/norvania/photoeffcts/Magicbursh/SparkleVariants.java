package norvania.photoeffcts.Magicbursh;

public class SparkleVariants {
    public static int next() {
        return 0;
    }
}
