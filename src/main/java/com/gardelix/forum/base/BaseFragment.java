/*
 * Base fragment that puts a subclass layout in a FrameLayout with a LoadingView on top, binds
 * ButterKnife views if autoBind is set, and runs initData once the activity exists. The container
 * id used for child fragments is kept in the arguments bundle under "fragmentation_arg_container":
 * setContainerArg writes it, getContainerId reads it with 0 meaning none, and addChildFragment
 * uses it to push a fragment onto the back stack with slide animations. onCreate and onCreateView
 * both reset resources through ResourcesHelper, and onCreateView also applies status bar and
 * AutoSize density settings. onActivityCreated requests window insets, calls initData only when a
 * view was created, and then notifies the listener.
 */
package com.gardelix.forum.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.LoadingView;

import common.base.log.LogUtil;
import common.base.util.AppContextHolder;
import lib.app.core.util.StatusBarHelper;
import lib.app.core.util.DestroyHelper;
import lib.app.core.util.ResourcesHelper;
import lib.app.core.module.fragment.listener.FragmentListener;

import me.jessyan.autosize.AutoSize;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach to the hosting activity, and null before attach.
     */
    public Context context;

    /**
     * Changed only through setUserVisible; setUserVisibleHint does not update it.
     */
    public boolean userVisible = false;

    /**
     * Must be set before onCreateView runs to take effect.
     */
    public boolean autoBind = true;

    /**
     * Looked up lazily and cached by hideSoftInput.
     */
    public InputMethodManager inputMethodManager;

    public FrameLayout container;

    public View contentView;

    public LoadingView loadingView;

    public FragmentListener listener;

    /**
     * Reuses the fragment's existing arguments, creating and setting a Bundle only when there are
     * none, so other arguments are kept.
     */
    static void setContainerArg(int containerId, BaseFragment fragment) {
        Bundle bundle = fragment.getArguments();

        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }

        bundle.putInt("fragmentation_arg_container", containerId);
    }

    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    /**
     * An explicit first title wins. Otherwise, for an ACTION_VIEW intent, the "pagettitle" query
     * parameter is used, then "title". For example, data ending in "?title=News" with no title
     * argument sets "News". When none of these apply, the text is left unchanged, and exceptions
     * are only printed.
     */
    public void applyTitle(TextView tvTitle, String... title) {
        try {
            if (tvTitle != null) {
                if (title != null && title.length > 0 && !TextUtils.isEmpty(title[0])) {
                    tvTitle.setText(title[0]);
                } else {
                    if (getActivity() != null && getActivity().getIntent() != null && !TextUtils.isEmpty(getActivity().getIntent().getAction()) && Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
                        Uri data = getActivity().getIntent().getData();
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.getQueryParameter("pagettitle"))) {
                                tvTitle.setText(data.getQueryParameter("pagettitle"));
                            } else if (!TextUtils.isEmpty(data.getQueryParameter("title"))) {
                                tvTitle.setText(data.getQueryParameter("title"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The child goes into the container id stored in this fragment's arguments and is added
     * through getFragmentManager, the same manager as this fragment. It returns silently for a
     * null fragment or a zero id. The class name serves as both tag and back-stack name.
     */
    public void addChildFragment(BaseFragment fragment) {
        if (fragment == null)
            return;
        int contentId = getContainerId();
        if (contentId == 0)
            return;

        String fragmentName = fragment.getClass().getName();
        if (getFragmentManager() != null) {
            // The child is given the same container id, so it can add further fragments into that
            // container in turn.
            setContainerArg(contentId, fragment);
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.slide_right_in,
                            R.anim.slide_left_out,
                            R.anim.slide_left_in,
                            R.anim.slide_right_out)
                    .add(contentId, fragment, fragmentName)
                    .addToBackStack(fragmentName)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d("BaseFragment onActivityCreated===>" + System.currentTimeMillis() + " " + this.getClass().getName());
        // requestApplyInsets exists from API level 20. Activity.runOnUiThread runs the action at
        // once when already on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (contentView != null) {
                        contentView.requestApplyInsets();
                    }
                }
            });
        }
        // A null view means onCreateView failed, so initData and the listener are skipped and
        // subclasses can rely on their views existing.
        if (getView() == null)
            return;
        initData();
        if(listener != null)
          listener.onCreated();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Resources are reset before super.onCreate.
        ResourcesHelper.reset(getResources());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                StatusBarHelper.apply(getActivity());

                AutoSize.autoConvertDensityOfGlobal(getActivity());
            }
            ResourcesHelper.reset(getResources());


            this.container = new FrameLayout(inflater.getContext());
            // The default createContentView inflates against this.container rather than the
            // framework's parent, so the XML root's layout parameters resolve as FrameLayout
            // parameters.
            contentView = createContentView(inflater, container);
            this.container.addView(contentView);

            loadingView = new LoadingView(inflater.getContext());
            this.container.addView(loadingView);

            // Binding covers the whole container, so views in both the content and the LoadingView
            // can be found. The Unbinder is not kept.
            if (autoBind)
                ButterKnife.bind(this, this.container);

            return this.container;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and it leaves onActivityCreated with no view.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every fragment destroy, using the application context.
        DestroyHelper.release(AppContextHolder.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns 0 when there are no arguments or the key is absent.
     */
    public int getContainerId() {

        if (getArguments() != null) {
            return getArguments().getInt("fragmentation_arg_container", 0);
        }
        return 0;
    }

    /**
     * Subclasses may override this to build the view in code, in which case getLayoutResId is not
     * used here.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(getLayoutResId(), this.container, false);
    }

    public void onPreload() {

    }

    public abstract int getLayoutResId();

    public abstract void initData();

    public void onLazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("BaseFragment setUserVisibleHint===>" + System.currentTimeMillis()  + " " + this.getClass().getName());
    }

    public View getContentView() {
        return contentView;
    }


    /**
     * Does nothing unless some view has focus, whose window token is used to hide the keyboard.
     * Exceptions, such as having no activity, are printed.
     */
    public void hideSoftInput() {
        try {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getUserVisible() {
        return userVisible;
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * loadingView exists only after onCreateView has succeeded.
     */
    public void showLoading() {
        loadingView.showLogoLoading();
    }
}
