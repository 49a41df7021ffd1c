package me.kareluo.intensify.image;

/**
 * Stand-in for IntensifyImage (not served): scale types and the long-press callback.
 */
public interface IntensifyImage {
    enum ScaleType {NONE, FIT_CENTER, FIT_AUTO}

    interface OnLongPressListener {
        void onLongPress(boolean rotatable);
    }
}
