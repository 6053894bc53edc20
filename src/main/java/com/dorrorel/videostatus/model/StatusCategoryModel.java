/*
 * Mutable holder for one status category: its name, image and id, all kept as strings with a
 * getter and setter each.
 */
package com.dorrorel.videostatus.model;

public class StatusCategoryModel {

    String strStatusName;
    String strStatusImage;
    String strStatusId;

    /**
     * Arguments are name, image, id, in that order, and each is stored as passed, null included.
     */
    public StatusCategoryModel(String strStatusName, String strStatusImage,String strStatusId) {
        this.strStatusName = strStatusName;
        this.strStatusImage = strStatusImage;
        this.strStatusId = strStatusId;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public StatusCategoryModel() {
    }

    public String getStrStatusName() {
        return strStatusName;
    }
    public void setStrStatusName(String strStatusName) {
        this.strStatusName = strStatusName;
    }

    public String getStrStatusImage() {
        return strStatusImage;
    }
    public void setStrStatusImage(String strStatusImage) {
        this.strStatusImage = strStatusImage;
    }

    public String getStrStatusId() {
        return strStatusId;
    }
    public void setStrStatusId(String strStatusId) {
        this.strStatusId = strStatusId;
    }
}
