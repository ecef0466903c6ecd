package android.support.transition;

/**
 * Decompiler-named string helper: a StringBuilder holding the two texts one after the other.
 */
public class a_2 {

    public static StringBuilder a(String s1, String s2) {
        return new StringBuilder(s1).append(s2);
    }
}
