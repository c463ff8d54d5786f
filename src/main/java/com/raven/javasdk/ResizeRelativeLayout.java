/*
 * RelativeLayout that reports each size change to one optional listener, passing the new and old
 * width and height after the layout has handled the change itself.
 */
package com.raven.javasdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

class ResizeRelativeLayout extends RelativeLayout {
    public ResizeRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    private OnResizeRelativeListener mListener;

    public interface OnResizeRelativeListener {
        void OnResizeRelative(int w, int h, int oldw, int oldh);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, resizes go unreported. Calling setOnResizeRelativeListener again
        // replaces the listener, and passing null turns reporting off.
        if (mListener != null)
            mListener.OnResizeRelative(w, h, oldw, oldh);
    }

    public void setOnResizeRelativeListener(OnResizeRelativeListener l)
    {
        mListener = l;
    }
}
