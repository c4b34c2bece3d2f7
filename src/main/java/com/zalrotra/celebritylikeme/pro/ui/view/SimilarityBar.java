/*
 * Draws a horizontal similarity meter from three drawable resources, turned into bitmaps once in
 * the constructor: a mask band, a row of bar steps, and a level indicator whose horizontal
 * position follows progress. Vertical positions scale with the view height on a 34-unit grid, and
 * each bitmap is stretched to fill its target rectangle. setProgress stores the percentage and
 * invalidates the view, so onDraw repaints with the indicator at its new place.
 */
package com.zalrotra.celebritylikeme.pro.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableKt;

import com.zalrotra.celebritylikeme.pro.R;

import app.util.AppUtils;
import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;

public final class SimilarityBar extends View {

    public final Bitmap barSteps;
    public final Bitmap levelIndicator;
    public final Bitmap maskGroup;

    public Paint paint;
    /**
     * Percentage of the width at which the indicator is centred. It is 55 until setProgress is
     * called, and it is not clamped, so values outside 0 to 100 put the indicator partly or wholly
     * outside the view.
     */
    public float progress;

    public SimilarityBar(Context context) {
        this(context, null, 0);
    }

    public SimilarityBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * All three resources must resolve, because a missing one throws a NullPointerException.
     * Bitmaps are made at each drawable's intrinsic size and are scaled only when drawn.
     */
    public SimilarityBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        this.paint = new Paint();
        this.progress = 55f;

        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        Drawable barStepsDrawable = AppCompatResources.getDrawable(context, R.drawable.sb_bar_steps);
        if (barStepsDrawable == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(barStepsDrawable, "AppCompatResources.getDr….drawable.sb_bar_steps)!!");
        this.barSteps = DrawableKt.toBitmap(barStepsDrawable, barStepsDrawable.getIntrinsicWidth(), barStepsDrawable.getIntrinsicHeight(), null);

        Drawable indicatorDrawable = AppCompatResources.getDrawable(context, R.drawable.sb_current_level_indicator);
        if (indicatorDrawable == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(indicatorDrawable, "AppCompatResources.getDr…vel_indicator\n        )!!");
        this.levelIndicator = DrawableKt.toBitmap(indicatorDrawable, indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight(), null);

        Drawable maskDrawable = AppCompatResources.getDrawable(context, R.drawable.sb_mask_group);
        if (maskDrawable == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(maskDrawable, "AppCompatResources.getDr…drawable.sb_mask_group)!!");
        this.maskGroup = DrawableKt.toBitmap(maskDrawable, maskDrawable.getIntrinsicWidth(), maskDrawable.getIntrinsicHeight(), null);
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Horizontal centre of the level indicator, as a share of the width.
        float indicatorCenter = width * (this.progress / ((float) 100));
        // The indicator is AppUtils.dpToPx(7) wide, split evenly either side of the centre; with a
        // width of 200 and progress 55, the centre is at x = 110.
        int indicatorLeft = MathKt.roundToInt(indicatorCenter - (AppUtils.dpToPx(7) / 2));
        int indicatorRight = MathKt.roundToInt(indicatorCenter + (AppUtils.dpToPx(7) / 2));
        // Vertical layout is defined on a grid 34 units high.
        float unit = height / 34.0f;
        // For a height of 68 the unit is 2, which gives the mask band rows 26 to 58 and the steps
        // band rows 18 to 22, while the indicator spans the full height.
        int maskTop = MathKt.roundToInt(13 * unit);
        int maskBottom = MathKt.roundToInt(29 * unit);
        int stepsTop = MathKt.roundToInt(9 * unit);
        int stepsBottom = MathKt.roundToInt(unit * 11);
        if (canvas != null) {
            // The drawing order sets the layering: the mask goes first, the steps over it, and the
            // indicator last so it stays on top.
            canvas.drawBitmap(this.maskGroup, null, new Rect(0, maskTop, width, maskBottom), this.paint);
        }
        if (canvas != null) {
            canvas.drawBitmap(this.barSteps, null, new Rect(0, stepsTop, width, stepsBottom), this.paint);
        }
        if (canvas != null) {
            canvas.drawBitmap(this.levelIndicator, null, new Rect(indicatorLeft, 0, indicatorRight, height), this.paint);
        }
    }

    public final void setPaint(Paint paint) {
        if (paint != null) {
            this.paint = paint;
        } else {
            Intrinsics.checkNotNullParameter(paint, "<set-?>");
            throw null;
        }
    }

    /**
     * Invalidating schedules onDraw, so the indicator moves on the next frame.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
