// Stand-in for androidx.nemosofts.material.ToggleView (the maker's library, not on Maven Central): a bottom-bar tab that is active or not and may carry a badge.
package androidx.nemosofts.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ToggleView extends AppCompatTextView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active;
    private String badgeText;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        badgePaint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
        setActivated(true);
    }

    public void deactivate() {
        active = false;
        setActivated(false);
    }

    /** null: no badge; "": a dot; any other text: the text in a circle. */
    public void setBadgeText(String text) {
        badgeText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = (badgeText.isEmpty() ? 3 : 8) * density;
        float x = getWidth() - radius - getPaddingRight();
        float y = radius + getPaddingTop();
        badgePaint.setColor(Color.RED);
        canvas.drawCircle(x, y, radius, badgePaint);
        if (!badgeText.isEmpty()) {
            badgePaint.setColor(Color.WHITE);
            badgePaint.setTextSize(radius);
            canvas.drawText(badgeText, x, y + radius / 3, badgePaint);
        }
    }
}
