package com.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Image-over-text button that swaps in the pressed image while touched; a downImageSrc of 0 turns
 * the swap off.
 */
public class ImageAndTextLayout extends LinearLayout {
	private int mUpImageSrc, mDownImageSrc;
	private ImageView imageView;
	
	/**
	 * 
	 * @param context 上下文对象
	 * @param upImageSrc 上抬起的状态的图片
	 * @param downImageSrc 按下去的状态的图片
	 * @param imageViewId imageView的Id
	 * @param textContext textView的内容文字
	 * @param textViewId textView的Id
	 * @param imageWidth image的宽度
	 * @param imageHeight image的高度
	 * @param textSize textView的textsize
	 */
	public ImageAndTextLayout(Context context, int upImageSrc,
			int downImageSrc, int imageViewId, int textContext,
			int textViewId, int imageWidth, int imageHeight, int textSize) {
		super(context);
		mDownImageSrc = downImageSrc;
		mUpImageSrc = upImageSrc;
		
		imageView = new ImageView(context);
		imageView.setImageResource(mUpImageSrc);
		imageView.setId(imageViewId);
		TextView textView = new TextView(context);
		textView.setText(textContext);
		textView.setId(textViewId);
		textView.setTextSize(textSize);
		RelativeLayout oneLayout = new RelativeLayout(context);
		oneLayout.addView(imageView);
		oneLayout.addView(textView);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
		oneLayout.setLayoutParams(layoutParams);
		this.addView(oneLayout);

		// The holder is a RelativeLayout, so the children hold RelativeLayout parameters that take
		// the size and centring rules.
		RelativeLayout.LayoutParams layoutForImageView = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		layoutForImageView.width = imageWidth;
		layoutForImageView.height = imageHeight;
		layoutForImageView.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(layoutForImageView);

		RelativeLayout.LayoutParams layoutForTextView = (RelativeLayout.LayoutParams) textView
				.getLayoutParams();
		layoutForTextView.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(layoutForTextView);
		
		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionId = event.getAction();
				// Up and a cancelled gesture both restore the up image.
				switch (actionId) {
				case MotionEvent.ACTION_DOWN:
					if (mDownImageSrc != 0)
						imageView.setImageResource(mDownImageSrc);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// 抬起时恢复抬起状态的图片
					if (mDownImageSrc != 0)
						imageView.setImageResource(mUpImageSrc);
					break;
				default:
					break;
				}
				// Returning false lets click and other listeners still receive the touch.
				return false;
			}
		});
	}

}
