// Stand-in for the ad SDK wrapper (GDT/Tencent ads, not served): there is no ad network here, so every ad slot
// answers no ad — nothing is loaded into the containers and no callback fires.
package g.forum.app.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

import g.z.a.a.AdCallback;

public class ViewGroupUtils {

    public static void loadAd(Context context, String adId, AdCallback callback) {
    }

    public static void recycleAd(ViewGroup adView) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public static boolean hasParent(ViewGroup view) {
        return view.getParent() != null;
    }

    public static void removeFromParent(ViewGroup view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Whether a loaded ad view may still be shown.
     */
    public static boolean isAdViewValid(ViewGroup adView) {
        return adView != null;
    }

    public static void addBannerView(Context context, List<ModuleItemEntity> items, FrameLayout container, String tag) {
    }
}
