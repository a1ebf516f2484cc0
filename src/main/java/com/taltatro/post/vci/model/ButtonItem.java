/*
 * Carries one record deserialized with Gson. Each annotated String field is filled from the
 * snake_case JSON key named in its @SerializedName. ButtonItemList, identity, on_off and in_out
 * have no annotation, so under Gson's default naming they match only keys spelled like the field.
 * Ids, flags and timestamps all stay Strings, and no method parses or checks them; accessors only
 * read or replace a field. Since ButtonItemList holds more ButtonItem objects, items can nest into
 * a tree of any depth.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ButtonItem {

    /**
     * Starts as an empty ArrayList, and Gson builds this class through its no-argument
     * constructor. So a payload without this key still leaves an empty list rather than null,
     * while setButtonItemList(null) makes it null.
     */
    private List<ButtonItem> ButtonItemList = new ArrayList<>();
    @SerializedName("is_active")
    private String isActive;

    @SerializedName("topic_pub")
    private String topicPub;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("device_room")
    private String deviceRoom;

    /**
     * Not annotated, so it binds to a JSON key named identity; toString leaves it out.
     */
    private String identity;

    @SerializedName("switch_type")
    private String switchType;

    @SerializedName("switch_name")
    private String switchName;

    @SerializedName("topic_sense")
    private String topicSense;

    @SerializedName("hub_id")
    private String hubId;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("slave_no")
    private String slaveNo;

    @SerializedName("id")
    private String id;

    @SerializedName("topic_hub_pub")
    private String topicHubPub;

    @SerializedName("topic_hub_sub")
    private String topicHubSub;

    @SerializedName("mqtt_username")
    private String mqttUsername;

    @SerializedName("topic_sub")
    private String topicSub;

    @SerializedName("mqtt_password")
    private String mqttPassword;

    @SerializedName("serial_no")
    private String serialNo;

    /**
     * Primitive flags that default to false, so a payload lacking them leaves false and they can
     * never be null; toString prints neither.
     */
    private boolean on_off = false;
    private boolean in_out = false;


    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this item's children.
     */
    public List<ButtonItem> getButtonItemList() {
        return ButtonItemList;
    }

    /**
     * Keeps the caller's reference as is, so later edits through either reference show in both.
     */
    public void setButtonItemList(List<ButtonItem> buttonItemList) {
        ButtonItemList = buttonItemList;
    }

    /**
     * topic_hub_pub and topic_hub_sub are read from JSON like the other topics, but unlike
     * topic_pub and topic_sub they are not printed by toString.
     */
    public String getTopicHubPub() {
        return topicHubPub;
    }

    public void setTopicHubPub(String topicHubPub) {
        this.topicHubPub = topicHubPub;
    }

    public String getTopicHubSub() {
        return topicHubSub;
    }

    public void setTopicHubSub(String topicHubSub) {
        this.topicHubSub = topicHubSub;
    }

    public boolean isIn_out() {
        return in_out;
    }

    public void setIn_out(boolean in_out) {
        this.in_out = in_out;
    }

    public boolean isOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setTopicPub(String topicPub) {
        this.topicPub = topicPub;
    }

    public String getTopicPub() {
        return topicPub;
    }

    /**
     * Timestamps stay the raw JSON text; nothing here parses them, so whatever format arrives is
     * passed through unchanged.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setDeviceRoom(String deviceRoom) {
        this.deviceRoom = deviceRoom;
    }

    public String getDeviceRoom() {
        return deviceRoom;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setTopicSense(String topicSense) {
        this.topicSense = topicSense;
    }

    public String getTopicSense() {
        return topicSense;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public String getHubId() {
        return hubId;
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

    public void setSlaveNo(String slaveNo) {
        this.slaveNo = slaveNo;
    }

    public String getSlaveNo() {
        return slaveNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public void setTopicSub(String topicSub) {
        this.topicSub = topicSub;
    }

    public String getTopicSub() {
        return topicSub;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Prints sixteen of the eighteen annotated fields in a fixed order as key = 'value'. It leaves
     * out both hub topics, the list, identity and the flags, so printing an item never walks into
     * its children. A null field prints as 'null' through string concatenation: with only isActive
     * set to "1", the body reads is_active = '1',topic_pub = 'null', and so on to serial_no =
     * 'null'.
     */
    @Override
    public String toString() {
        return
                "DeviceItem{" +
                        "is_active = '" + isActive + '\'' +
                        ",topic_pub = '" + topicPub + '\'' +
                        ",switch_name = '" + switchName + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",device_room = '" + deviceRoom + '\'' +
                        ",switch_type = '" + switchType + '\'' +
                        ",topic_sense = '" + topicSense + '\'' +
                        ",hub_id = '" + hubId + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",slave_no = '" + slaveNo + '\'' +
                        ",id = '" + id + '\'' +
                        ",mqtt_username = '" + mqttUsername + '\'' +
                        ",topic_sub = '" + topicSub + '\'' +
                        ",mqtt_password = '" + mqttPassword + '\'' +
                        ",serial_no = '" + serialNo + '\'' +
                        "}";
    }
}
