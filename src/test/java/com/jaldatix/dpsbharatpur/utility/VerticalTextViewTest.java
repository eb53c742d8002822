/*
 * Robolectric checks that a VerticalTextView measures to an ordinary TextView's size with width
 * and height swapped for the same text. It also checks that drawing turns the canvas a quarter
 * turn clockwise by default, and the other way when bottom gravity is set.
 */
package com.jaldatix.dpsbharatpur.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class VerticalTextViewTest {

    /**
     * Sums every rotate(float) call the view makes while drawing onto a 200 by 200 bitmap, so
     * turns of 90 then -90 would give 0. The one-element array lets the anonymous Canvas write the
     * total.
     */
    private static float drawnTurn(TextView view) {
        final float[] turn = new float[1];
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                turn[0] += degrees;
                super.rotate(degrees);
            }
        });
        return turn[0];
    }

    @Test
    public void textIsMeasuredAndDrawnOnItsSide() throws Exception {
        // Draw as in an app targeting API 28, where the platform refuses clips that widen.
        Method targetSdk = Canvas.class.getDeclaredMethod("setCompatibilityVersion", int.class);
        targetSdk.setAccessible(true);
        // The setting is static and is made before any drawing below, so every canvas in this test
        // keeps to it.
        targetSdk.invoke(null, Build.VERSION_CODES.P);
        Context context = RuntimeEnvironment.getApplication();
        VerticalTextView vertical = new VerticalTextView(context, null);
        TextView flat = new TextView(context);
        // Size 0 with UNSPECIFIED lets each view take its natural size: if the flat view measured
        // 120 by 20, the vertical one must measure 20 by 120.
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (TextView view : new TextView[]{vertical, flat}) {
            view.setText("Wednesday");
            view.measure(any, any);
        }
        assertEquals(flat.getMeasuredHeight(), vertical.getMeasuredWidth());
        assertEquals(flat.getMeasuredWidth(), vertical.getMeasuredHeight());
        assertEquals(90f, drawnTurn(vertical), 0f);

        VerticalTextView bottomUp = new VerticalTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.gravity, "bottom|center_horizontal").build());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, bottomUp.getGravity());
        assertEquals(-90f, drawnTurn(bottomUp), 0f);
    }
}
