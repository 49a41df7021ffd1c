// Stand-in for the ad SDK wrapper's callback (GDT/Tencent ads, not served): what a native ad slot reports.
package g.z.a.a;

import android.view.View;
import android.view.ViewGroup;

public interface AdCallback {
    void onAdLoaded(ViewGroup view);

    void onAdView(View view);

    void onClose();

    void onClick();
}
