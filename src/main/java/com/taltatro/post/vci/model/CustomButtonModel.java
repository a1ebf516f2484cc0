/*
 * Carries one record deserialized with Gson, in which every field is a String filled from the
 * snake_case key in its @SerializedName. It holds remote details (remote_id, remote_name,
 * brand_name, model_name) alongside a button name and value. No method converts, validates or
 * links them; accessors only read or replace one field.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.SerializedName;

public class CustomButtonModel {

    @SerializedName("is_active")
    private String isActive;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("model_name")
    private String modelName;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("remote_name")
    private String remoteName;

    @SerializedName("button_name")
    private String buttonName;

    /**
     * remote_id arrives as text like every other id here, so matching it against another id is a
     * String comparison in which "07" and "7" differ.
     */
    @SerializedName("remote_id")
    private String remoteId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("id")
    private String id;

    /**
     * The button value is stored exactly as received; nothing here decodes or reshapes its
     * content.
     */
    @SerializedName("button_value")
    private String buttonValue;

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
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

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    /**
     * Both timestamps stay raw JSON text and are never parsed here.
     */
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

    public void setButtonValue(String buttonValue) {
        this.buttonValue = buttonValue;
    }

    public String getButtonValue() {
        return buttonValue;
    }

    /**
     * Prints all eleven fields in declaration order as key = 'value', with null shown as 'null'.
     * For example, a button with only buttonName "Power" and buttonValue "1" gives is_active =
     * 'null', …, button_name = 'Power', …, button_value = '1'.
     */
    @Override
    public String toString() {
        return
                "CustomButtonModel{" +
                        "is_active = '" + isActive + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",model_name = '" + modelName + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",remote_name = '" + remoteName + '\'' +
                        ",button_name = '" + buttonName + '\'' +
                        ",remote_id = '" + remoteId + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",brand_name = '" + brandName + '\'' +
                        ",id = '" + id + '\'' +
                        ",button_value = '" + buttonValue + '\'' +
                        "}";
    }
}
