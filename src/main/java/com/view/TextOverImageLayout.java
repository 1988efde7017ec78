/*
 * Draws a text label centred over an image and swaps the image between an up and a down drawable
 * resource as the layout is pressed and released. Both resource ids are kept in fields so the
 * touch listener can switch between them. The caller supplies the view ids for the image and the
 * text.
 */
package com.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextOverImageLayout extends LinearLayout {

	private ImageView imageView;
	private int mUpImageSrc;
	private int mDownImageSrc;
	
	public TextOverImageLayout(Context context, int imagUpSrc, int imageDownSrc, int imageID, int stringId, int textViewID) {
		super(context);
		mDownImageSrc = imageDownSrc;
		mUpImageSrc = imagUpSrc;
		imageView = new ImageView(context);
		imageView.setImageResource(mUpImageSrc);
		imageView.setId(imageID);
		TextView textView = new TextView(context);
		textView.setText(stringId);
		textView.setId(textViewID);
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.addView(imageView);
		relativeLayout.addView(textView);
		this.addView(relativeLayout);
		RelativeLayout.LayoutParams layoutParamsControl = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// Both children are centred in the same RelativeLayout, and the text, added second, is
		// drawn on top of the image.
		layoutParamsControl.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(layoutParamsControl);
		RelativeLayout.LayoutParams layoutParamsControl2 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		layoutParamsControl2.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(layoutParamsControl2);
		this.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Moves and other actions keep the current image; only down, up and cancel change
				// it.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imageView.setImageResource(mDownImageSrc);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					imageView.setImageResource(mUpImageSrc);
					break;
				default:
					break;
				}
				// Returning false leaves the touch unconsumed, so click listeners on this view
				// still receive it. A cancelled touch restores the up image as a release does.
				return false;
			}
		});
	}
}
