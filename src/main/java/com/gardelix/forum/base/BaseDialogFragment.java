/*
 * Wraps a subclass's inflated layout in a FrameLayout with a LoadingView on top, and shows it in a
 * dialog that uses R.style.DialogTheme. onCreateView inflates the layout and binds ButterKnife
 * views to it, then calls initView, initData and initListener in that order. Any exception there
 * is printed, and whatever container exists is returned. onStart passes the dialog to configDialog
 * before the base class shows it.
 */
package com.gardelix.forum.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardelix.forum.R;
import com.gardelix.forum.wedgit.LoadingView;

public abstract class BaseDialogFragment extends DialogFragment {

    public Unbinder unbinder;
    public LoadingView loadingView;
    public FrameLayout container;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        try {
            // The layout is inflated with no parent, so the layout parameters on its XML root are
            // not applied.
            rootView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null, false);
            loadingView = new LoadingView(getContext());
            this.container = new FrameLayout(getContext());
            this.container.addView(rootView);
            // The LoadingView is added after the content, so it draws on top of it.
            this.container.addView(loadingView);
            unbinder = ButterKnife.bind(this, rootView);
            // Views are bound first so the three init hooks can use them.
            initView();
            initData();
            initListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if inflation or binding threw, in which case there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        // This runs before super.onStart shows the dialog, so window settings made in configDialog
        // are in place when it first appears.
        configDialog(getDialog());
        super.onStart();
    }

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract int getLayoutResId();

    public abstract void configDialog(Dialog dialog);

    public LoadingView getLoadingView() {
        return loadingView;
    }
}
