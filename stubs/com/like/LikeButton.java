// Stand-in for com.like.LikeButton (LikeButton library, JitPack only, not on Maven Central): a heart that a tap turns on or off.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one grey outline or pink filled heart path with no animation, unlike the library's button,
 * a FrameLayout that animates a circle and dots on a like.
 */
public class LikeButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        // Attributes in attrs reach View only; none of the library's icon, size or initial-liked
        // attributes are read.
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // A tap toggles the heart and tells the listener; setOnClickListener replaces this.
        super.setOnClickListener(view -> {
            setLiked(!liked);
            if (likeListener != null) {
                if (liked) {
                    likeListener.liked(this);
                } else {
                    likeListener.unLiked(this);
                }
            }
        });
    }

    public void setLiked(Boolean liked) {
        this.liked = Boolean.TRUE.equals(liked);
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h) * 0.7f;
        float cx = w / 2f;
        float top = (h - size) / 2f;
        heart.reset();
        heart.addArc(cx - size / 2, top, cx, top + size / 2, 135, 225);
        heart.arcTo(cx, top, cx + size / 2, top + size / 2, 180, 225, false);
        heart.lineTo(cx, top + size);
        heart.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(liked ? Color.rgb(233, 30, 99) : Color.GRAY);
        canvas.drawPath(heart, paint);
    }
}
