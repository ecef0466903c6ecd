package android.arch.core.internal;

/**
 * Decompiler-named string helper: starts a StringBuilder with the given text.
 */
public class a_2 {

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
