// Stand-in for co.mobiwise.playerview.MusicPlayerView from the mobiwise MusicPlayerView library,
// which is not served; own code with only the members this app calls.
package co.mobiwise.playerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Disc view: the cover drawable clipped to a circle, turning while started, with a ring showing
 * the time turned against the max set in milliseconds. The static members act on the last created
 * view; all redraws go through postInvalidate, so the methods may be called from any thread.
 */
public class MusicPlayerView extends View {
    private static final int TICK_MS = 40;
    public static boolean isRotating;
    private static MusicPlayerView last;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF oval = new RectF();
    private Drawable cover;
    private float angle;
    private int max;
    private int elapsed;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (isRotating) {
                angle = (angle + 1.2f) % 360;
                elapsed += TICK_MS;
                invalidate();
                postDelayed(this, TICK_MS);
            }
        }
    };

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ring.setColor(Color.CYAN);
        last = this;
    }

    public static void stop() {
        isRotating = false;
        last.removeCallbacks(last.turn);
    }

    public void start() {
        removeCallbacks(turn);
        isRotating = true;
        post(turn);
    }

    public void setCoverDrawable(int resId) {
        setCoverDrawable(getResources().getDrawable(resId));
    }

    public void setCoverDrawable(Drawable drawable) {
        cover = drawable;
        postInvalidate();
    }

    public void updateCoverRotate() {
        postInvalidate();
    }

    public void setMax(int ms) {
        max = ms;
        elapsed = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - ring.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        oval.set(cx - r, cy - r, cx + r, cy + r);
        if (cover != null) {
            canvas.save();
            clip.reset();
            clip.addCircle(cx, cy, r, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.rotate(angle, cx, cy);
            cover.setBounds((int) oval.left, (int) oval.top, (int) oval.right, (int) oval.bottom);
            cover.draw(canvas);
            canvas.restore();
        }
        if (max > 0) {
            canvas.drawArc(oval, -90, 360f * Math.min(elapsed, max) / max, false, ring);
        }
    }
}
