/*
 * Keeps the image at a fixed width-to-height ratio of 1 to 1.6, with padding proportional to its
 * width.
 */
package com.prinenia.lovecouplezipperlockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height follows the width the parent allowed. For example, a width of 500 px measures 800
		// px tall, and the padding below becomes 40 px left and right and 70 px top and bottom.
		setMeasuredDimension(getMeasuredWidth(), (int)(getMeasuredWidth() * 1.6f));
		int round8Percent= (int)(getMeasuredWidth()*8/100.0f);
		int round14Percent= (int)(getMeasuredWidth()*14/100.0f);
		setPadding(round8Percent,round14Percent,round8Percent,round14Percent);
	}


}
