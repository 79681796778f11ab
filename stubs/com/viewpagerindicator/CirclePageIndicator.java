// Stand-in for ViewPagerIndicator's com.viewpagerindicator.CirclePageIndicator: a row of dots,
// one per page of a ViewPager, with the current page's dot filled and the others stroked.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        // The library's style attributes, such as colors and radius, are not read from attrs, so
        // the white fill, grey stroke and 3dp radius are fixed.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStrokeWidth(density);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // There is no adapter check here, while the library's setViewPager throws
        // IllegalStateException for a pager without an adapter.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float dotsWidth = count * 2 * radius + (count - 1) * radius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dotsWidth) / 2;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float cx = left + radius + i * 3 * radius;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 3 * radius - radius) + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets are only forwarded; the library also moves the filled dot while the page
        // scrolls, whereas here it moves only in onPageSelected.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
