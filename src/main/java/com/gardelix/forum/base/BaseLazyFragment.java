package com.gardelix.forum.base;

/**
 * A fragment that loads its data only once it is shown: init() runs when the view exists, lazyLoad() the
 * first time the view exists while the fragment is visible to the user.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    public boolean isPrepared;
    public boolean isLoaded;

    public abstract int getLayoutId();

    public void init() {
    }

    public void lazyLoad() {
    }

    public void onInvisible() {
    }

    public void scrollToTopAndRefresh() {
    }

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public void initData() {
        init();
        // Set only after init(), so lazyLoad() never runs before the view is set up.
        isPrepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before the view exists; then nothing loads here, and initData()
            // loads once the view is ready.
            tryLazyLoad();
        } else {
            onInvisible();
        }
    }

    private void tryLazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            // Set before lazyLoad() runs and never reset here, so the load happens once per
            // fragment instance.
            isLoaded = true;
            lazyLoad();
        }
    }
}
