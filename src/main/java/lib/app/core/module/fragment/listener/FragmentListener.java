package lib.app.core.module.fragment.listener;

/**
 * Told by BaseFragment once the fragment's view and data are set up.
 */
public interface FragmentListener {
    /**
     * Views and data exist when this runs, so listeners may read them.
     */
    void onCreated();
}
