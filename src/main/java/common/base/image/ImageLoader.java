package common.base.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads pictures into Fresco views.
 */
public class ImageLoader {

    public static void loadImage(SimpleDraweeView view, String url) {
        // Null becomes an empty uri instead of an exception.
        view.setImageURI(Uri.parse(url == null ? "" : url));
    }

    /**
     * Shows one of the app's drawable or mipmap resources.
     */
    public static void loadResource(android.content.Context context, SimpleDraweeView view, int resId) {
        view.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + resId));
    }

    /**
     * Decodes the picture at most width x height, reusing the view's controller.
     */
    public static void loadResized(SimpleDraweeView view, String url, int width, int height) {
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url));
        // Resizing applies only when both sizes are positive; otherwise the full size is decoded.
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        // The old controller is passed so Fresco can reuse it instead of starting afresh.
        view.setController(Fresco.newDraweeControllerBuilder().setOldController(view.getController())
                .setImageRequest(request.build()).build());
    }
}
