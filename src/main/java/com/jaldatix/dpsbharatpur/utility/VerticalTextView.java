package com.jaldatix.dpsbharatpur.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Custom View to display vertical text. It is derived from AppCompatTextView
 */
public class VerticalTextView extends AppCompatTextView {
    /**
     * True draws the text rotated clockwise, reading top to bottom. False, set when gravity is
     * bottom, rotates counter-clockwise.
     */
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        if (Gravity.isVertical(gravity)
                && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // Bottom gravity becomes top because the canvas is rotated. Horizontal gravity is
            // kept.
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else
            topDown = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are swapped so the text is measured as if horizontal. The result is then swapped
        // back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Width and height extents are swapped to match the swapped measure.
        return super.setFrame(left, top, left + (bottom - top), top + (right - left));
    }

    @Override
    public void draw(Canvas canvas) {
        // Translate before rotating so the rotated content lands inside the view's bounds.
        if (topDown) {
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        // Platforms from API 28 only narrow a clip. The turned text lies outside the swapped
        // frame, so the layout that holds this view sets clipChildren="false" on its parent.
        canvas.clipRect(0, 0, getWidth(), getHeight());

        super.draw(canvas);
    }

}
