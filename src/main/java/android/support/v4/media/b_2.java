package android.support.v4.media;

/**
 * Small static helpers shared by the app's classes.
 */
public final class b_2 {

    // Linear step from c along (a - b) by the weight w.
    public static float d(float a, float b, float w, float c) {
        return (a - b) * w + c;
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static StringBuilder g(String s) {
        return new StringBuilder(s);
    }
}
