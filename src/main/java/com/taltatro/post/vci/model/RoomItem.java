/*
 * Carries one room as read from JSON by Gson, with each annotated field bound to a snake_case key
 * and every value, including ids, timestamps and the active flag, kept as a string. Two plain int
 * counters sit beside the JSON fields, start at zero and are filled in by callers through their
 * setters.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomItem{

	@SerializedName("room_name")
	private String roomName;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("user_id")
	private String userId;

	/**
	 * Bound to the capitalised key "Device"; if the JSON lacks that key the list stays null rather
	 * than empty.
	 */
	@SerializedName("Device")
	private List<DeviceItem> device;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("id")
	private String id;

	/**
	 * Not annotated, so these only take JSON values whose keys match the field names exactly;
	 * otherwise they keep the zero given here.
	 */
	private int on_Devices = 0;
	private int off_Devices = 0;

	public int getOn_Devices() {
		return on_Devices;
	}

	public void setOn_Devices(int on_Devices) {
		this.on_Devices = on_Devices;
	}

	public int getOff_Devices() {
		return off_Devices;
	}

	public void setOff_Devices(int off_Devices) {
		this.off_Devices = off_Devices;
	}

	public void setRoomName(String roomName){
		this.roomName = roomName;
	}

	public String getRoomName(){
		return roomName;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setDevice(List<DeviceItem> device){
		this.device = device;
	}

	public List<DeviceItem> getDevice(){
		return device;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	/**
	 * The two device counters are left out of this text.
	 */
	@Override
 	public String toString(){
		return 
			"RoomItem{" + 
			"room_name = '" + roomName + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",user_id = '" + userId + '\'' + 
			",device = '" + device + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
