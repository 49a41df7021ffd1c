/*
 * Supplies one full-width placeholder row for a vlayout module list. The row shows a loading
 * animation until showError switches it to an error view. Its height is the screen height minus 95
 * dp. In the error state it shows the stored code and forwards taps to the listener given to
 * showError.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardelix.forum.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.wedgit.LoadingView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import g.q.a.a0.AppUtils;
import core.forum.app.config.AppPaths;

public class PaiLoadingAdapter extends QfModuleAdapter<Object, BaseViewHolder> {
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    private Context context;
    /**
     * Starts in the loading state; only showError changes it.
     */
    private int loadState = STATE_LOADING;
    private int errorCode;
    private View.OnClickListener clickListener;
    public PaiLoadingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // The single row reports type 1014.
        return 1014;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder wraps a LoadingView created in code, with no layout inflation.
        return new BaseViewHolder(new LoadingView(context));
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder viewHolder, int position, int viewType) {
        LoadingView loadingView = (LoadingView)viewHolder.getConvertView();
        // Height is reset on each bind. For example, on a 2000-pixel screen where 95 dp is 285 px,
        // the row is 1715 px tall.
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppPaths.screenHeight - AppUtils.dip2px(context, 95f)));
        if (loadState == STATE_LOADING) {
            loadingView.showLogoLoading();
        } else {
            loadingView.showFailureByCode(errorCode);
            // The retry listener is attached only in the error state.
            loadingView.setOnFailedClickListener(clickListener);
        }
    }

    @Override
    public Object getTrackItem() {
        return null;
    }

    /**
     * The click listener is stored and attached to the error row; the state and error code change
     * before the row is redrawn.
     */
    public void showError(int code, View.OnClickListener clickListener) {
        loadState = STATE_ERROR;
        errorCode = code;
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }
}
