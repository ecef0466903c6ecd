package android.support.v4.app;

import java.util.List;

/**
 * Decompiler-named list helper: a negative index counts from the end, so a(list, -1) is the last element.
 */
public class b {

    public static Object a(List list, int index) {
        return list.get(list.size() + index);
    }
}
