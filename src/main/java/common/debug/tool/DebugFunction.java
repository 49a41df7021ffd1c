package common.debug.tool;

/**
 * One entry of a screen's debug menu: its title and what it does (the returned text is shown, when not null).
 */
public abstract class DebugFunction {
    public final String name;

    public DebugFunction(String name) {
        this.name = name;
    }

    /**
     * Runs the entry; a null result shows nothing, and it may throw.
     */
    public abstract String call() throws Exception;
}
