package com.dalvilia.musicplayer.freemp3player.Object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the last captured waveform (unsigned 8-bit samples, 128 = silence) as a line across the
 * view; updateVisualizer may be called from any thread.
 */
public class VisualizerView extends View {
    /**
     * Replaced whole by updateVisualizer; onDraw reads it once into a local.
     */
    protected byte[] bytes;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VisualizerView(Context context) {
        super(context);
        paint.setColor(Color.CYAN);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void updateVisualizer(byte[] waveform) {
        bytes = waveform;
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    /**
     * Height of sample i, between top and bottom.
     */
    protected float sampleY(byte[] b, int i, float top, float bottom) {
        // Larger samples draw higher. With top 0 and bottom 200, sample 128 lands at 100, 255 at
        // about 0.8, and 0 at 200.
        return (top + bottom) / 2 - ((b[i] & 0xFF) - 128) * (bottom - top) / 256f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        byte[] b = bytes;
        // A line needs two samples, and step divides by length - 1.
        if (b == null || b.length < 2) {
            return;
        }
        float step = getWidth() / (float) (b.length - 1);
        // drawLines takes 4 floats per segment; n samples give n - 1 segments.
        float[] points = new float[(b.length - 1) * 4];
        for (int i = 0; i < b.length - 1; i++) {
            points[i * 4] = i * step;
            points[i * 4 + 1] = sampleY(b, i, 0, getHeight());
            points[i * 4 + 2] = (i + 1) * step;
            points[i * 4 + 3] = sampleY(b, i + 1, 0, getHeight());
        }
        canvas.drawLines(points, paint);
    }
}
