/*
 * Carries one hub's details together with its devices, forming the top of a tree whose DeviceItem
 * entries each hold ButtonItem children. Unlike the other models, its sixteen String fields have
 * no @SerializedName. So a Gson instance with default naming binds them to camelCase keys such as
 * isActive and hubId, not to the snake_case keys used elsewhere. Accessors only read or replace a
 * field.
 */
package com.taltatro.post.vci.model;

import java.util.ArrayList;
import java.util.List;

public class Hub_Detail_Model {

    private String isActive;
    private String topicPub;
    private String userName;
    private String hubName;
    private String createdAt;
    private String lastName;
    private String topicSense;
    private String hubId;
    private String userId;
    private String slaveNo;
    private String userMobile;
    private String mqttUsername;
    private String topicSub;
    private String mqttPassword;
    private String serialNo;
    private String firstName;

    /**
     * Returns the stored list itself, so adding a DeviceItem to the result adds it to this hub.
     */
    public List<DeviceItem> getDeviceItemList() {
        return deviceItemList;
    }

    /**
     * Keeps the given reference without copying; passing null makes getDeviceItemList return null.
     */
    public void setDeviceItemList(List<DeviceItem> deviceItemList) {
        this.deviceItemList = deviceItemList;
    }

    /**
     * Initialized to an empty ArrayList, so a fresh hub, or one built by Gson from JSON lacking
     * deviceItemList, reports no devices rather than null.
     */
    private List<DeviceItem> deviceItemList = new ArrayList<>();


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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getHubName() {
        return hubName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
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

    /**
     * The mobile number is a String, so leading zeros and a plus sign survive unchanged.
     */
    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserMobile() {
        return userMobile;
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

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Prints all sixteen String fields with snake_case labels such as hub_name, which differ from
     * the camelCase names the fields bind to. The device list is not printed, so output stays one
     * line however many devices the hub has. Null fields print as 'null'.
     */
    @Override
    public String toString() {
        return
                "Hub_Detail_Model{" +
                        "is_active = '" + isActive + '\'' +
                        ",topic_pub = '" + topicPub + '\'' +
                        ",user_name = '" + userName + '\'' +
                        ",hub_name = '" + hubName + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",last_name = '" + lastName + '\'' +
                        ",topic_sense = '" + topicSense + '\'' +
                        ",hub_id = '" + hubId + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",slave_no = '" + slaveNo + '\'' +
                        ",user_mobile = '" + userMobile + '\'' +
                        ",mqtt_username = '" + mqttUsername + '\'' +
                        ",topic_sub = '" + topicSub + '\'' +
                        ",mqtt_password = '" + mqttPassword + '\'' +
                        ",serial_no = '" + serialNo + '\'' +
                        ",first_name = '" + firstName + '\'' +
                        "}";
    }
}
