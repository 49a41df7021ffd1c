package app.forum.module.infoflow.fragment;

import androidx.fragment.app.Fragment;

import com.gardelix.forum.fragment.BaiduNewsInfoFlowFragment;

/**
 * Builds the feed page of a content source.
 */
public class InfoFlowFragmentFactory {

    /**
     * Delegates to the feed fragment's source constructor.
     */
    public static Fragment newInstance(int sourceType, boolean isChannel) {
        return BaiduNewsInfoFlowFragment.newSourceInstance(sourceType, isChannel);
    }
}
