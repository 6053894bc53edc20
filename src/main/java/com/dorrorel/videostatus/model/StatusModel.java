/*
 * Mutable holder for one video status entry: view and download counts, image, title, language,
 * category text, video URL, category and sub-category ids, an id, and category and sub-category
 * names. Every value, counts included, is kept as a String, so any numeric use needs parsing by
 * the caller. The full constructor fills ten fields; the two name fields are filled only by their
 * setters.
 */
package com.dorrorel.videostatus.model;

public class StatusModel {

    String strViewCount;
    String strDownloadCount;
    String strStatusImage;
    String strStatusTitle;
    String strStatusLanguage;
    String strStatusCategory;
    String strVideoUrl;
    String strCategoryId;
    String strSubCategoryId;
    String strId;

    /**
     * Not set by either constructor; they stay null until setStrCategory and setStrSubCategory are
     * called.
     */
    String strCategory;
    String strSubCategory;

    /**
     * The id comes first here, unlike the field order, and the video URL, category id and
     * sub-category id follow the category text; swapping two adjacent String arguments still
     * compiles, so callers must keep this order.
     */
    public StatusModel(String strId,String strViewCount, String strDownloadCount, String strStatusImage, String strStatusTitle, String strStatusLanguage, String strStatusCategory,String strVideoUrl,String strCategoryId,String strSubCategoryId) {
        this.strId = strId;
        this.strViewCount = strViewCount;
        this.strDownloadCount = strDownloadCount;
        this.strStatusImage = strStatusImage;
        this.strStatusTitle = strStatusTitle;
        this.strStatusLanguage = strStatusLanguage;
        this.strStatusCategory = strStatusCategory;
        this.strVideoUrl = strVideoUrl;
        this.strCategoryId = strCategoryId;
        this.strSubCategoryId = strSubCategoryId;
    }

    /**
     * Every field starts null; callers fill it through the setters.
     */
    public StatusModel() {
    }

    /**
     * A String, not a number; no parsing or formatting happens here.
     */
    public String getStrViewCount() {
        return strViewCount;
    }

    public void setStrViewCount(String strViewCount) {
        this.strViewCount = strViewCount;
    }

    public String getStrDownloadCount() {
        return strDownloadCount;
    }

    public void setStrDownloadCount(String strDownloadCount) {
        this.strDownloadCount = strDownloadCount;
    }

    public String getStrStatusImage() {
        return strStatusImage;
    }

    public void setStrStatusImage(String strStatusImage) {
        this.strStatusImage = strStatusImage;
    }

    public String getStrStatusTitle() {
        return strStatusTitle;
    }

    public void setStrStatusTitle(String strStatusTitle) {
        this.strStatusTitle = strStatusTitle;
    }

    public String getStrStatusLanguage() {
        return strStatusLanguage;
    }

    public void setStrStatusLanguage(String strStatusLanguage) {
        this.strStatusLanguage = strStatusLanguage;
    }

    public String getStrStatusCategory() {
        return strStatusCategory;
    }

    public void setStrStatusCategory(String strStatusCategory) {
        this.strStatusCategory = strStatusCategory;
    }

    public String getStrVideoUrl() {
        return strVideoUrl;
    }

    public String getStrCategoryId() {
        return strCategoryId;
    }

    public String getStrSubCategoryId() {
        return strSubCategoryId;
    }

    public String getStrId() {
        return strId;
    }
    public void setStrId(String strId) {
        this.strId = strId;
    }

    public void setStrVideoUrl(String strVideoUrl) {
        this.strVideoUrl = strVideoUrl;
    }

    public void setStrCategoryId(String strCategoryId) {
        this.strCategoryId = strCategoryId;
    }

    public void setStrSubCategoryId(String strSubCategoryId) {
        this.strSubCategoryId = strSubCategoryId;
    }

    public String getStrCategory() {
        return strCategory;
    }
    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public String getStrSubCategory() {
        return strSubCategory;
    }
    public void setStrSubCategory(String strSubCategory) {
        this.strSubCategory = strSubCategory;
    }
}
