/*
 * Tab strip that takes its indicator colour from the MyPagerTabStrip styleable and uses white when
 * the attribute is absent.
 */
package org.jalvanor.solviro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;

/**
 * Overriding PagerTabStrip to manipulate its attributes
 */
public class MyPagerTabStrip extends PagerTabStrip {


    public MyPagerTabStrip(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context. obtainStyledAttributes(attrs, R.styleable.MyPagerTabStrip);

        // Index 0 is the first attribute declared in R.styleable.MyPagerTabStrip.
        setTabIndicatorColor(a.getColor(0, Color.WHITE));

        // recycle returns the TypedArray to the system once the colour is read.
        a .recycle();

    }
}
