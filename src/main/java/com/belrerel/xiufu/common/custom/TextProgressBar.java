/*
 * Paints a caption over the normal ProgressBar drawing; setting the text or the paint invalidates
 * the view, so the next onDraw measures the text and centres it.
 */
package com.belrerel.xiufu.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a text drawn centred over it.
 */
public class TextProgressBar extends ProgressBar {

	/**
	 * Starts empty so onDraw can measure before any text is set; onDraw calls text.length(), so
	 * the text must not be null.
	 */
	private String text = "";

	private Paint textPaint = new Paint();

	public TextProgressBar(Context context) {
		super(context);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextPaint(Paint paint) {
		this.textPaint = paint;
		invalidate();
	}

	public void setProgressText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		// Bounds are measured from the baseline origin, so left and top are subtracted: width 200
		// and text 80 wide with left 2 give x = 60 − 2 = 58; height 40 and text 20 high with top
		// −16 give baseline y = 10 + 16 = 26.
		float x = (getWidth() - bounds.width()) / 2f - bounds.left;
		float y = (getHeight() - bounds.height()) / 2f - bounds.top;
		canvas.drawText(text, x, y, textPaint);
	}
}
