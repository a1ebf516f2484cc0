/*
 * Carries one channel record deserialized with Gson. Nine String fields come from the snake_case
 * keys in their @SerializedName annotations, while the int fabourite has no annotation and binds
 * only to a key spelled fabourite. Accessors only read or replace a field.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.SerializedName;

public class Channel_Model {

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("dish_id")
    private String dishId;

    @SerializedName("is_active")
    private String isActive;

    @SerializedName("channel_discription")
    private String channelDiscription;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("dish_name")
    private String dishName;

    @SerializedName("id")
    private String id;

    /**
     * Kept as a String, so ordering by it needs parsing first; plain String comparison puts "10"
     * before "9".
     */
    @SerializedName("channel_number")
    private String channelNumber;

    /**
     * Starts at 0 through the field initializer, which Gson keeps when the payload has no
     * fabourite key; toString does not print it.
     */
    private int fabourite = 0;

    public int getFabourite() {
        return fabourite;
    }

    public void setFabourite(int fabourite) {
        this.fabourite = fabourite;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishId() {
        return dishId;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setChannelDiscription(String channelDiscription) {
        this.channelDiscription = channelDiscription;
    }

    public String getChannelDiscription() {
        return channelDiscription;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishName() {
        return dishName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    /**
     * Prints the nine annotated fields in declaration order as key = 'value', with null showing as
     * 'null'. A channel with channelName "News" and nothing else prints channel_name = 'News'
     * followed by eight 'null' entries.
     */
    @Override
    public String toString() {
        return
                "Channel_Model{" +
                        "channel_name = '" + channelName + '\'' +
                        ",dish_id = '" + dishId + '\'' +
                        ",is_active = '" + isActive + '\'' +
                        ",channel_discription = '" + channelDiscription + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",dish_name = '" + dishName + '\'' +
                        ",id = '" + id + '\'' +
                        ",channel_number = '" + channelNumber + '\'' +
                        "}";
    }
}
