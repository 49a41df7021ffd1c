package lib.app.core.module.publish.edit.photo.contract;

import android.app.Activity;

/** The photo edit screen (a taken photo before it is used) and its presenter. */
public interface PublishEditPhotoContract {
    /**
     * The presenter calls setPresenter and then showPhoto on its view, from its own constructor.
     */
    interface EditView {
        void setPresenter(Presenter presenter);

        void onDestroyView();

        void showPhoto(String photoPath);
    }

    interface Presenter {
        void goNextStep(Activity activity);

        void onExit();
    }
}
