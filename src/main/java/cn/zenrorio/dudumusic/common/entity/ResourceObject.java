/*
 * Pairs a resource ID with its region. The Gson annotations bind these fields to the JSON keys
 * obj_id and obj_region, so renaming the Java fields leaves the JSON format unchanged.
 */
package cn.zenrorio.dudumusic.common.entity;

import com.google.gson.annotations.SerializedName;

public class ResourceObject {
	@SerializedName("obj_region")
	private String resourceRegion;
	@SerializedName("obj_id")
	private String resourceId;
	
	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public String getResourceRegion() {
		return resourceRegion;
	}

	public void setResourceRegion(String resourceRegion) {
		this.resourceRegion = resourceRegion;
	}

}
