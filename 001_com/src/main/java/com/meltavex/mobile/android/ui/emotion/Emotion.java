/*
 * Holds one emoticon's name, plus a file path and raw image bytes that are set after construction
 * through setters. Equality and hash code depend only on the name, so the name passed in must be
 * non-null.
 */
package com.meltavex.mobile.android.ui.emotion;

public class Emotion {
	
	private String name = "";
	private String label;
	private String path;
	private byte[] data;
	public Emotion (String name) {
		this.name = name;
	}
	@SuppressWarnings("unused")
	private void setName(String name) {
		this.name = name;
	}
	@SuppressWarnings("unused")
	private void setLabel(String label) {
		this.label = label;
	}
	@SuppressWarnings("unused")
	private String getLabel() {
		return label;
	}
	public final String getName() {
		return name;
	}
	public final void setPath(String path) {
		this.path = path;
	}
	public final void setData(byte[] data) {
		this.data = data;
	}
	public final String getPath() {
		return path;
	}
	public final byte[] getData() {
		return data;
	}
	/**
	 * Two instances with the same name are equal even when their path or data differ, which
	 * matches hashCode.
	 */
	@Override
	public boolean equals ( Object object ) {
		if ( object instanceof Emotion ) {
			return ((Emotion) object).name.equals( name );
		} else {
			return false;
		}
	}
	@Override
	public int hashCode () {
		return name.hashCode();
	}

}
