package lib.app.core.module.publish.edit.photo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardelix.forum.activity.publish.camera.CameraConfig;

import java.io.File;

import core.forum.app.config.AppPaths;
import lib.app.core.module.publish.edit.photo.contract.PublishEditPhotoContract;

/**
 * Shows the photo; the next step hands its path back to the screen that asked (result OK with EXTRA_PHOTO_PATH);
 * leaving drops a photo the camera took (one under AppPaths.PHOTO_DIR).
 */
public class PublishEditPhotoPresenter implements PublishEditPhotoContract.Presenter {
    private final PublishEditPhotoContract.EditView view;
    private final String photoPath;

    /**
     * Wires itself to the view and shows the photo at once, so the view must be ready to draw
     * before this is built.
     */
    public PublishEditPhotoPresenter(Context context, PublishEditPhotoContract.EditView view, String photoPath) {
        this.view = view;
        this.photoPath = photoPath;
        view.setPresenter(this);
        view.showPhoto(photoPath);
    }

    @Override
    public void goNextStep(Activity activity) {
        // Hands back the path, not the file, so the photo stays on disk for the screen that asked.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(CameraConfig.EXTRA_PHOTO_PATH, photoPath));
        activity.finish();
    }

    @Override
    public void onExit() {
        // Only photos under PHOTO_DIR are deleted, so a photo from elsewhere survives leaving. A
        // null path skips the delete.
        if (photoPath != null && photoPath.startsWith(AppPaths.PHOTO_DIR)) {
            new File(photoPath).delete();
        }
        view.onDestroyView();
    }
}
