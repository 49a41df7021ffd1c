package com.wangjing.dbhelper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's draft database model (com.wangjing.dbhelper, not served): one text/image block of a
 * reply: its text, its text with @-mention markup, and its attachments.
 */
public class AddImgTextEntity {
    private String inputContent = "";
    private String atContent;
    private String hintName;
    private int[] atUidsArray;
    private int is_anonymous;
    private int position;
    private List<ForumQiNiuKeyEntity> imagePath = new ArrayList<>();

    public String getInputContent() { return inputContent; }
    public void setInputContent(String inputContent) { this.inputContent = inputContent == null ? "" : inputContent; }
    public String getAtContent() { return atContent; }
    public void setAtContent(String atContent) { this.atContent = atContent; }
    public String getHintName() { return hintName; }
    public void setHintName(String hintName) { this.hintName = hintName; }
    public int[] getAtUidsArray() { return atUidsArray; }
    public void setAtUidsArray(int[] atUidsArray) { this.atUidsArray = atUidsArray; }
    public int getIs_anonymous() { return is_anonymous; }
    public void setIs_anonymous(int is_anonymous) { this.is_anonymous = is_anonymous; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public List<ForumQiNiuKeyEntity> getImagePath() { return imagePath; }
    public void setImagePath(List<ForumQiNiuKeyEntity> imagePath) { this.imagePath = imagePath; }
    public void addImage(ForumQiNiuKeyEntity image) { imagePath.add(image); }
}
