/*
 * LinearLayout that paints a translucent dark rounded rectangle with a 5-pixel white border behind
 * its children. Both constructors set up the paints. The setters replace a paint for the next draw
 * and do not request one themselves.
 */
package org.jalvanor.solviro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {

	private Paint borderPaint;
	private Paint innerPaint;

	public SlidingPanel(Context context) {
		super(context);
		initPaints();
	}

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {

		innerPaint = new Paint();
		// An alpha of 100 out of 255 is about 39% opaque.
		innerPaint.setARGB(100, 25, 25, 75);
		innerPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setARGB(255, 255, 255, 255);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		// The stroke is centred on the rectangle's edge, so about half of the 5 pixels falls
		// outside the view and is clipped.
		borderPaint.setStrokeWidth(5);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// This is drawn before super.dispatchDraw so the children paint on top. It uses the
		// measured size with corner radii of 5.
		RectF rect = new RectF();
		rect.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());

		canvas.drawRoundRect(rect, 5, 5, innerPaint);
		canvas.drawRoundRect(rect, 5, 5, borderPaint);

		super.dispatchDraw(canvas);

	}

	public void setBorderPaint(Paint p) {
		borderPaint = p;
	}

	public void setInnerPaint(Paint p) {
		innerPaint = p;
	}

}
