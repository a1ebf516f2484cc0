/*
 * Carries one plan record deserialized with Gson. It has eight String fields, each filled from the
 * snake_case key in its @SerializedName, with accessors that only read or replace a field and
 * never convert one.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.SerializedName;

public class DishPlanModel {

    /**
     * dish_id and id both stay Strings; no numeric conversion happens anywhere in this class.
     */
    @SerializedName("dish_id")
    private String dishId;

    @SerializedName("is_active")
    private String isActive;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("dish_plane_name")
    private String dishPlaneName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("id")
    private String id;

    @SerializedName("dish_plane_discription")
    private String dishPlaneDiscription;

    /**
     * The price is held as text, so arithmetic on it needs parsing first, and a value such as
     * "199.00" keeps its trailing zeros exactly as received.
     */
    @SerializedName("dish_plane_price")
    private String dishPlanePrice;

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

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setDishPlaneName(String dishPlaneName) {
        this.dishPlaneName = dishPlaneName;
    }

    public String getDishPlaneName() {
        return dishPlaneName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDishPlaneDiscription(String dishPlaneDiscription) {
        this.dishPlaneDiscription = dishPlaneDiscription;
    }

    public String getDishPlaneDiscription() {
        return dishPlaneDiscription;
    }

    public void setDishPlanePrice(String dishPlanePrice) {
        this.dishPlanePrice = dishPlanePrice;
    }

    public String getDishPlanePrice() {
        return dishPlanePrice;
    }

    /**
     * Prints all eight fields in declaration order as key = 'value', with null showing as 'null'.
     * A plan with only dishPlanePrice "199" ends with dish_plane_price = '199' after seven 'null'
     * entries.
     */
    @Override
    public String toString() {
        return
                "DishPlanModel{" +
                        "dish_id = '" + dishId + '\'' +
                        ",is_active = '" + isActive + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",dish_plane_name = '" + dishPlaneName + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",dish_plane_discription = '" + dishPlaneDiscription + '\'' +
                        ",dish_plane_price = '" + dishPlanePrice + '\'' +
                        "}";
    }
}
