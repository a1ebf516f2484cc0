/*
 * Maps one sub-user record from JSON through Gson: eleven string fields, each bound by
 * @SerializedName to a snake_case key, with plain setters and getters and a toString that prints
 * them all. SubUsers declares the same eleven keys, so one JSON object can be read into either
 * class.
 */
package com.taltatro.post.vci.model;

import com.google.gson.annotations.SerializedName;

public class SubUserModel {

	/**
	 * The JSON key is fixed by the annotation, so renaming the Java field keeps the mapping, while
	 * editing the quoted key changes which JSON value lands here.
	 */
	@SerializedName("sub_last_name")
	private String subLastName;

	@SerializedName("sub_first_name")
	private String subFirstName;

	@SerializedName("sub_user_name")
	private String subUserName;

	/**
	 * The active flag is a string, not a boolean, so callers must compare its text.
	 */
	@SerializedName("is_active")
	private String isActive;

	@SerializedName("sub_email_name")
	private String subEmailName;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("sub_mobile_name")
	private String subMobileName;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * For example, reading {"id":"7","is_active":"1"} makes getId() return "7" and getIsActive()
	 * return "1", and leaves the other nine fields null.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("sub_password_name")
	private String subPasswordName;

	public void setSubLastName(String subLastName){
		this.subLastName = subLastName;
	}

	public String getSubLastName(){
		return subLastName;
	}

	public void setSubFirstName(String subFirstName){
		this.subFirstName = subFirstName;
	}

	public String getSubFirstName(){
		return subFirstName;
	}

	public void setSubUserName(String subUserName){
		this.subUserName = subUserName;
	}

	public String getSubUserName(){
		return subUserName;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setSubEmailName(String subEmailName){
		this.subEmailName = subEmailName;
	}

	public String getSubEmailName(){
		return subEmailName;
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

	public void setSubMobileName(String subMobileName){
		this.subMobileName = subMobileName;
	}

	public String getSubMobileName(){
		return subMobileName;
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

	public void setSubPasswordName(String subPasswordName){
		this.subPasswordName = subPasswordName;
	}

	public String getSubPasswordName(){
		return subPasswordName;
	}

	/**
	 * Prints the fields in declaration order under their JSON key names, each value in single
	 * quotes, so a null field shows as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"SubUserModel{" + 
			"sub_last_name = '" + subLastName + '\'' + 
			",sub_first_name = '" + subFirstName + '\'' + 
			",sub_user_name = '" + subUserName + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",sub_email_name = '" + subEmailName + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",user_id = '" + userId + '\'' + 
			",sub_mobile_name = '" + subMobileName + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",id = '" + id + '\'' + 
			",sub_password_name = '" + subPasswordName + '\'' + 
			"}";
		}
}
