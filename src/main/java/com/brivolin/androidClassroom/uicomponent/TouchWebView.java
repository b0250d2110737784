/*
 * A WebView that makes computeVerticalScrollRange public and final without changing the value it
 * returns.
 */
package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TouchWebView extends WebView
{
	public TouchWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public final int computeVerticalScrollRange()
	{
		return super.computeVerticalScrollRange();
	}
}
