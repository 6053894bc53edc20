/*
 * Mutable holder for one video classification: a display name, an image and the id of the category
 * it belongs to, each a String with its own getter and setter.
 */
package com.dorrorel.videostatus.model;

public class VideoClassificationModel {

    String strClassificationName;
    String strClassificationImage;
    String strCategoryId;

    /**
     * Arguments run name, image, category id, and all three are stored as passed.
     */
    public VideoClassificationModel(String strClassificationName, String strClassificationImage, String strCategoryId) {
        this.strClassificationName = strClassificationName;
        this.strClassificationImage = strClassificationImage;
        this.strCategoryId = strCategoryId;
    }

    /**
     * Leaves all three fields null until set.
     */
    public VideoClassificationModel() {
    }

    public String getStrClassificationName() {
        return strClassificationName;
    }
    public void setStrClassificationName(String strClassificationName) {
        this.strClassificationName = strClassificationName;
    }

    public String getStrClassificationImage() {
        return strClassificationImage;
    }
    public void setStrClassificationImage(String strClassificationImage) {
        this.strClassificationImage = strClassificationImage;
    }

    public String getStrCategoryId() {
        return strCategoryId;
    }
    public void setStrCategoryId(String strCategoryId) {
        this.strCategoryId = strCategoryId;
    }
}
