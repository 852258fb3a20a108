/*
 * Describes a graph.publish call that can carry an image file plus album id, caption, place data
 * and photo numbering. Values are set through the Builder or the plain setters, and
 * getRequestEntity then turns them into a RequestEntity. That entity holds a fixed method, version
 * and format, a time-based call id, each field only when it is non-null or non-zero, and the file
 * as a multipart part. The first entity built is cached and returned on every later call.
 */
package com.meltavex.mobile.rmsdk.graph;

import android.os.Bundle;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;
import com.meltavex.mobile.rmsdk.core.base.RequestEntity;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

import java.io.File;

@RestMethodName("graph.publish")
public class PublishRequest extends RequestBase<PublishResponse>{
	
	@OptionalParam("data")
	private File data;
	
	@OptionalParam("aid")
	private long aid;
	
	@OptionalParam("caption")
	private String caption;
	
	@OptionalParam("from")
	private int from;
	
	@OptionalParam("place_data")
	private String placeData;
	
	@OptionalParam("upload_type")
	private int uploadType;
	
	@OptionalParam("photo_index")
	private int photoIndex;
	
	@OptionalParam("photo_total")
	private int photoTotal;

	/**
	 * Protected, so construction is left to Builder, this package or subclasses.
	 */
	protected PublishRequest(){
		
	}
	public File getData() {
		return data;
	}

	public void setData(File data) {
		this.data = data;
	}

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public String getPlaceData() {
		return placeData;
	}

	public void setPlaceData(String placeData) {
		this.placeData = placeData;
	}

	public int getUploadType() {
		return uploadType;
	}

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}

	public int getPhotoIndex() {
		return photoIndex;
	}

	public void setPhotoIndex(int photoIndex) {
		this.photoIndex = photoIndex;
	}

	public int getPhotoTotal() {
		return photoTotal;
	}

	public void setPhotoTotal(int photoTotal) {
		this.photoTotal = photoTotal;
	}

	public static class Builder{
		private PublishRequest request = null;
		
		public Builder(){
			request = new PublishRequest();
		}
		
		public Builder setData(File data){
			request.setData(data);
			return this;
		}
		
		public Builder setAid(long aid){
			request.setAid(aid);
			return this;
		}
		
		public Builder setCaption(String caption){
			request.setCaption(caption);
			return this;
		}
		
		public Builder setFrom(int from){
			request.setFrom(from);
			return this;
		}
		
		public Builder setPlaceData(String placeData){
			request.setPlaceData(placeData);
			return this;
		}
		
		public Builder setUploadType(int uploadType){
			request.setUploadType(uploadType);
			return this;
		}
		
		public Builder setPhotoIndex(int photoIndex){
			request.setPhotoIndex(photoIndex);
			return this;
		}
		
		public Builder setPhotoTotal(int photoTotal){
			request.setPhotoTotal(photoTotal);
			return this;
		}
		
		public PublishRequest create(){
			return request;
		}
	}
	
	/**
	 * Set on the first getRequestEntity call and never cleared, so field changes made after that
	 * call do not reach the entity.
	 */
	private RequestEntity mRequestEntity;
	@Override
	public RequestEntity getRequestEntity() throws RRException {
		if(mRequestEntity != null){
			return mRequestEntity;
		}
		mRequestEntity = new RequestEntity();
		
		Bundle params = new Bundle();
		params.putString("method", "graph.publish");
		params.putString("v", "1.0");
		params.putString("format", "json");
		// The call id is the current time in milliseconds, taken once; the cached entity keeps
		// that same id for every later call.
		params.putString("call_id", String.valueOf(System.currentTimeMillis()));
		
		// With a file, the body is multipart and the file is attached under the field name data
		// with the fixed type image/jpg. Without a file, the content type is text/plain.
		if(data != null){
			mRequestEntity.addFileItem(new RequestEntity.MultipartFileItem("data", data.getAbsolutePath(), data, 
					null, "image/jpg"));
			mRequestEntity.setContentType("multipart/form-data");
		}else{
			mRequestEntity.setContentType("text/plain");
		}
		
		// Zero means unset for every numeric field below, so a value of 0 is never put in the
		// bundle, e.g. aid = 0 leaves aid out and aid = 42 adds "42".
		if(aid != 0){
			params.putString("aid", String.valueOf(aid));
		}
		
		// Null strings are skipped, and any other string is added as is.
		if(caption != null){
			params.putString("caption", caption);
		}
		if(from != 0){
			params.putString("from", String.valueOf(from));
		}
		if(placeData != null){
			params.putString("place_data", placeData);
		}
		if(uploadType != 0){
			params.putString("upload_type", String.valueOf(uploadType));
		}
		if(photoIndex != 0){
			params.putString("photo_index", String.valueOf(photoIndex));
		}
		if(photoTotal != 0){
			params.putString("photo_total", String.valueOf(photoTotal));
		}
		// The bundle is attached last, after every optional value has been added to it.
		mRequestEntity.setBasicParams(params);
		return mRequestEntity;
	}
}
