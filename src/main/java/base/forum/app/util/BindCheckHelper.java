package base.forum.app.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Which account kinds (5: phone) the logged-in user has bound.
 */
public class BindCheckHelper {

    /**
     * Process-wide and held only in memory, so it is empty until setBound runs and lost when the
     * process ends.
     */
    private static final Set<Integer> BOUND = new HashSet<>();

    public static boolean isBound(int type) {
        return BOUND.contains(type);
    }

    public static void setBound(int type, boolean bound) {
        if (bound) BOUND.add(type); else BOUND.remove(type);
    }
}
