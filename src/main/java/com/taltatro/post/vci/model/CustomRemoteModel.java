/*
 * Carries one remote record deserialized with Gson; each String field is filled from the key named
 * in its @SerializedName. Two fields take different names on the way in: the JSON key device_type
 * lands in remoteDeviceType, and type lands in remoteType. Accessors only read or replace a field.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.SerializedName;

public class CustomRemoteModel {

    @SerializedName("is_active")
    private String isActive;

    @SerializedName("model_name")
    private String modelName;

    @SerializedName("device_type")
    private String remoteDeviceType;

    public String getRemoteType() {
        return remoteType;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    /**
     * Gson reads the key type into this field. Its getter and setter appear above the declaration,
     * which Java allows since member order does not affect access.
     */
    @SerializedName("type")
    private String remoteType;

    @SerializedName("updated_at")
    private String updatedAt;

    public String getRemoteDeviceType() {
        return remoteDeviceType;
    }

    public void setRemoteDeviceType(String remoteDeviceType) {
        this.remoteDeviceType = remoteDeviceType;
    }

    @SerializedName("user_id")
    private String userId;

    @SerializedName("remote_name")
    private String remoteName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("brand_name")
    private String brandName;

    /**
     * id is a String, so comparing remotes by id needs equals rather than reference comparison.
     */
    @SerializedName("id")
    private String id;

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Prints eight fields as key = 'value' with nulls as 'null', and leaves out remoteType and
     * remoteDeviceType. So two remotes that differ only in type or device_type print identically.
     */
    @Override
    public String toString() {
        return
                "CustomRemoteModel{" +
                        "is_active = '" + isActive + '\'' +
                        ",model_name = '" + modelName + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",remote_name = '" + remoteName + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",brand_name = '" + brandName + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
