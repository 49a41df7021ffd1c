/*
 * Holds one folder's details: its path, the path of its first image, a display name, an item
 * count, a video flag and the folder's files. Setting the path also derives the name from it.
 */
package com.gardelix.forum.entity.photo;

import java.util.List;

public class FolderBean {
    private String dir;
    private String firstImgPath;
    private String name;
    private int count;
    private boolean video;
    private List<FileEntity> allFile;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        // Takes the text after the last '/', so "/storage/DCIM/Camera" gives "Camera"; with no
        // '/', lastIndexOf gives -1 and the whole string is kept. A later setName overrides this
        // name, and a null dir throws.
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public List<FileEntity> getAllFile() {
        return allFile;
    }

    public void setAllFile(List<FileEntity> allFile) {
        this.allFile = allFile;
    }
}
