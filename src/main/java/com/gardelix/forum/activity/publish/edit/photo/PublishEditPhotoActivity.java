/*
 * Shows one photo, whose path comes from the EXTRA_EDIT_PHOTO_PATH Intent extra, and lets the user
 * go back or continue. init sets the layout, binds the views, then builds the presenter with this
 * activity as both context and view, along with the path. Every exit route (the back key and both
 * back controls) calls presenter.onExit before finish, and the next-step control passes to
 * presenter.goNextStep. showPhoto is the contract callback that loads the image file into the
 * drawee view.
 */
package com.gardelix.forum.activity.publish.edit.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.publish.camera.CameraConfig;
import com.gardelix.forum.base.BaseActivity;

import common.base.image.ImageLoader;
import lib.app.core.util.ActivityUtils;
import lib.app.core.module.publish.edit.photo.contract.PublishEditPhotoContract;
import lib.app.core.module.publish.edit.photo.presenter.PublishEditPhotoPresenter;
import core.forum.app.config.AppPaths;

public class PublishEditPhotoActivity extends BaseActivity implements  PublishEditPhotoContract.EditView ,View.OnClickListener{
    @BindView(R.id.imv_back)
    public ImageView imvBack;
    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;
    /**
     * Assigned in init, not through setPresenter.
     */
    public PublishEditPhotoContract.Presenter presenter;
    @BindView(R.id.simpleDraweeView)
    public SimpleDraweeView simpleDraweeView;
    @BindView(R.id.imv_next_step)
    public ImageView imvNextStep;

    @Override
    public void setAppTheme() {
        //不需要实现
    }


    private void initListener() {
        rlBack.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        imvNextStep.setOnClickListener(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_edit_photo);
        // Binding must come after setContentView, because the required lookups throw if the ids
        // are not yet in the window.
        ButterKnife.bind(this);
        // The path is passed to the presenter as read; it is null if the extra is absent.
        String path = getIntent().getStringExtra(CameraConfig.EXTRA_EDIT_PHOTO_PATH);
        presenter = new PublishEditPhotoPresenter(this,this,path
        );
        // Listeners are attached only after binding, because the view fields are null before
        // ButterKnife.bind.
        initListener();
    }

    /**
     * The presenter built in init is the one in use, so the argument here is not stored.
     */
    @Override
    public void setPresenter(PublishEditPhotoContract.Presenter presenter) {

    }



    @Override
    public void onDestroyView() {

    }

    @Override
    public void onBackPressed() {
        // onExit runs before finish so the presenter can act while the activity is still alive.
        // super.onBackPressed is not called, so finish alone closes the screen.
        presenter.onExit();
        finish();
    }

    @Override
    public void onClick(View v) {
        // rl_back and imv_back take the same path as the back key. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                presenter.onExit();
                finish();
                break;
            case R.id.imv_back:
                presenter.onExit();
                finish();
                break;
            case R.id.imv_next_step:
                presenter.goNextStep(this);
                break;
        }
    }

    @Override
    public void onResume() {
        ActivityUtils.onActivityResume(this);
        super.onResume();
    }

     @Override
    public void showPhoto(String photoPath) {
        ImageLoader.loadResized(simpleDraweeView, "file:///" + photoPath, AppPaths.imageWidth, AppPaths.imageHeight);
    }


}
