/*
 * Creates the dialog with R.style.DialogTheme and lets subclasses adjust it in setupDialog before
 * it is returned. In onCreateView, views are bound before initData and setGoldClickListener, so
 * both can use the bound fields. On teardown, onReset runs before unbind, while those fields are
 * still set.
 */
package com.gardelix.forum.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardelix.forum.R;

/**
 * Base of the red-packet dialogs: inflates the subclass's layout, binds its views, then runs initData and
 * setGoldClickListener; onReset runs when the view goes away.
 */
public abstract class BaseRedPacketDialog extends DialogFragment {

    public Unbinder unbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        setupDialog(dialog);
        return dialog;
    }

    /**
     * Empty by default. A subclass overrides it to set options on the new Dialog.
     */
    public void setupDialog(Dialog dialog) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        setGoldClickListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onReset();
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void setGoldClickListener();

    public abstract void onReset();
}
