package g.q.a.e0.z0;

/**
 * Listener a page hands to its module adapters (kept by PersonHeaderModuleAdapter, not yet called).
 */
public interface ModuleListener {
}
