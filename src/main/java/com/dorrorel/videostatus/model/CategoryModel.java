/*
 * Plain mutable holder for a category's type and id strings; each field has one getter and one
 * setter.
 */
package com.dorrorel.videostatus.model;

public class CategoryModel {

    String Type;
    String id;

    public String getType() {
        return Type;
    }
    public void setType(String type) {
        this.Type = type;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
}
