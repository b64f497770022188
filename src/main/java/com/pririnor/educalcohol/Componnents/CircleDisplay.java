/*
 * Draws a ring gauge: a translucent full disc in the gauge colour, a stroked arc of _Angle degrees
 * from _StartAngle, an optional inner disc in the background colour that hollows out the centre,
 * and, as centred text, the value the arc stands for. showValue sets _Angle, either at once or
 * through a ValueAnimator whose updates rewrite _Angle and redraw. onDetachedFromWindow stops that
 * animator. The setters store settings, and most of them request a redraw. setEndAngle and
 * setAnimDuration take effect only through the next showValue call.
 */
package com.pririnor.educalcohol.Componnents;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class CircleDisplay extends View {
    /**
     * Degrees in a full turn, used both to turn a value into an angle and to turn the angle back
     * into the shown number.
     */
    private static final float COMPLETE_CIRCLE_ANGLE = 360.0f;

    private final Paint _DimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _ValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _InnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _ArcBounds = new RectF();

    private int _Color = Color.GREEN;
    private int _DimAlpha = 80;
    private float _StartAngle = 270.0f;
    private float _EndAngle = COMPLETE_CIRCLE_ANGLE;
    /**
     * Sweep of the value arc in degrees: onDraw reads it, and showValue or its animator writes it.
     */
    private float _Angle;
    /**
     * Value that a full circle stands for; the text shows _Angle / 360 * _Total.
     */
    private float _Total = 1.0f;
    /**
     * Ring thickness as a percent of the diameter; onDraw caps it at the radius.
     */
    private float _ValueWidthPercent = 25.0f;
    private boolean _DrawInnerCircle = true;
    private boolean _DrawText = true;
    private int _FormatDigits;
    private boolean _TouchEnabled = true;
    private float _StepSize = 1.0f;
    private int _AnimDuration = 1000;
    /**
     * Running animation, kept so that a new showValue call or detaching can cancel it.
     */
    private ValueAnimator _Animator;

    public CircleDisplay(Context context) {
        super(context);
        initialize();
    }

    public CircleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        _DimPaint.setStyle(Paint.Style.FILL);
        _ValuePaint.setStyle(Paint.Style.STROKE);
        _InnerCirclePaint.setStyle(Paint.Style.FILL);
        _TextPaint.setTextAlign(Paint.Align.CENTER);
        _TextPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float _Width = getWidth() - getPaddingLeft() - getPaddingRight();
        float _Height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The gauge fits the smaller padded side, and a view with no room draws nothing.
        float _Radius = Math.min(_Width, _Height) / 2.0f;
        if (_Radius <= 0) { return; }
        float _CenterX = getPaddingLeft() + _Width / 2.0f;
        float _CenterY = getPaddingTop() + _Height / 2.0f;
        // Example: a 200-pixel square gives radius 100, and 25 percent gives a ring 50 wide;
        // capping at the radius keeps the inner disc's radius from going negative.
        float _RingWidth = Math.min(2.0f * _Radius * _ValueWidthPercent / 100.0f, _Radius);

        _DimPaint.setColor(_Color);
        // Alpha is set after the colour because setColor also replaces the paint's alpha.
        _DimPaint.setAlpha(_DimAlpha);
        canvas.drawCircle(_CenterX, _CenterY, _Radius, _DimPaint);

        // A stroke is centred on its path, so an arc of radius 75 and width 50 covers 50 to 100
        // from the centre, which is the outer band of the disc.
        float _ArcRadius = _Radius - _RingWidth / 2.0f;
        _ArcBounds.set(_CenterX - _ArcRadius, _CenterY - _ArcRadius, _CenterX + _ArcRadius, _CenterY + _ArcRadius);
        _ValuePaint.setColor(_Color);
        _ValuePaint.setStrokeWidth(_RingWidth);
        canvas.drawArc(_ArcBounds, _StartAngle, _Angle, false, _ValuePaint);

        // Painting the middle over the dim disc leaves only the ring visible; a background that is
        // not a plain colour falls back to white.
        if (_DrawInnerCircle) {
            Drawable _Background = getBackground();
            _InnerCirclePaint.setColor(_Background instanceof ColorDrawable ?
                    ((ColorDrawable) _Background).getColor() : Color.WHITE);
            canvas.drawCircle(_CenterX, _CenterY, _Radius - _RingWidth, _InnerCirclePaint);
        }

        if (_DrawText) {
            // Turns the sweep back into a value: 324 degrees with a total of 1 gives 0.9, printed
            // with as many decimals as _FormatDigits asks.
            float _Value = _Angle / COMPLETE_CIRCLE_ANGLE * _Total;
            String _Text = String.format(Locale.getDefault(), "%." + _FormatDigits + "f", _Value);
            _TextPaint.setTextSize(_Radius / 2.0f);
            // ascent is negative, so shifting the baseline by half of descent plus ascent centres
            // the glyphs vertically on the centre point.
            float _TextY = _CenterY - (_TextPaint.descent() + _TextPaint.ascent()) / 2.0f;
            canvas.drawText(_Text, _CenterX, _TextY, _TextPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the animator from updating a view that is no longer shown.
        if (_Animator != null) { _Animator.cancel(); }
        super.onDetachedFromWindow();
    }

    public void showValue(float value, float total, boolean animated) {
        // Stops any earlier animation so that only one source writes _Angle.
        if (_Animator != null) { _Animator.cancel(); }
        _Total = total;
        if (!animated) {
            // Without animation the arc goes straight to the end angle and the value argument is
            // not used.
            _Angle = _EndAngle;
            invalidate();
            return;
        }
        // A zero total starts the animation at 0 degrees instead of dividing by zero; otherwise,
        // for example, a value of 1 out of a total of 4 starts at 90 degrees.
        float _FromAngle = total == 0 ? 0 : value / total * COMPLETE_CIRCLE_ANGLE;
        _Angle = _FromAngle;
        _Animator = ValueAnimator.ofFloat(_FromAngle, _EndAngle);
        _Animator.setDuration(_AnimDuration);
        _Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                _Angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        _Animator.start();
        // Redraws at once so the starting angle shows before the first animation frame.
        invalidate();
    }

    public float getAngle() { return _Angle; }

    public void setColor(int color) { _Color = color; invalidate(); }

    /**
     * Clamped to 0..255, the range Paint accepts for alpha.
     */
    public void setDimAlpha(int alpha) { _DimAlpha = Math.max(0, Math.min(255, alpha)); invalidate(); }

    public void setStartAngle(float angle) { _StartAngle = angle; invalidate(); }

    /**
     * No redraw happens here; the new angle is used by the next showValue call.
     */
    public void setEndAngle(float angle) { _EndAngle = angle; }

    public void setValueWidthPercent(float percent) { _ValueWidthPercent = percent; invalidate(); }

    public void setDrawInnerCircle(boolean draw) { _DrawInnerCircle = draw; invalidate(); }

    public void setDrawText(boolean draw) { _DrawText = draw; invalidate(); }

    /**
     * Negative counts become 0, so the built format string stays valid, for example "%.0f".
     */
    public void setFormatDigits(int digits) { _FormatDigits = Math.max(0, digits); invalidate(); }

    public void setTouchEnabled(boolean enabled) { _TouchEnabled = enabled; }

    public void setStepSize(float stepSize) { _StepSize = stepSize; }

    public void setAnimDuration(int durationMillis) { _AnimDuration = durationMillis; }
}
