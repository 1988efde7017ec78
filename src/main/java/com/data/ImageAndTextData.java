/*
 * One grid cell's image id and text, both stored as ints and passed to ImageAndTextLayout by the
 * cell adapter.
 */
package com.data;

public class ImageAndTextData {

	private int imageId; 
	private int text;
	
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public int getText() {
		return text;
	}
	public void setText(int text) {
		this.text = text;
	}
	
}
