package norvania.photoeffcts.Magicbursh;

public class Square {
    public int getWidth() {
        return 1;
    }

    public int getHeight() {
        return 1;
    }
}
