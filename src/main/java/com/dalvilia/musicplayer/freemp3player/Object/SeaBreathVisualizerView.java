/*
 * Fills the area under the last waveform capture, reusing the parent's sample scaling and its
 * paint with partial transparency.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Draws the waveform as a filled wave rising from the bottom of the view.
 */
public class SeaBreathVisualizerView extends VisualizerView {
    private final Path path = new Path();

    public SeaBreathVisualizerView(Context context) {
        super(context);
        // The parent constructor has already set the cyan colour, so only alpha changes here.
        paint.setAlpha(160);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        byte[] b = bytes;
        // With fewer than two samples the step would divide by zero.
        if (b == null || b.length < 2) {
            return;
        }
        float h = getHeight();
        float step = getWidth() / (float) (b.length - 1);
        path.reset();
        path.moveTo(0, h);
        for (int i = 0; i < b.length; i++) {
            // With top h/3 and bottom h, silence (128) sits at two thirds of the height and peaks
            // stay in the lower two thirds.
            path.lineTo(i * step, sampleY(b, i, h / 3, h));
        }
        // Drops to the bottom-right corner so that close() returns along the bottom edge to the
        // start, giving a filled shape.
        path.lineTo(getWidth(), h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
