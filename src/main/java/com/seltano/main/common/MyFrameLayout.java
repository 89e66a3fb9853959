/*
 * A FrameLayout with no added behaviour, inflatable from XML through its context-and-attributes
 * constructor.
 */
package com.seltano.main.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout{

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
