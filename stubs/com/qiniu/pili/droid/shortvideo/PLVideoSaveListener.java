package com.qiniu.pili.droid.shortvideo;

/** Stands in for Qiniu PLDroid ShortVideo's PLVideoSaveListener (not served). */
public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int error);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
