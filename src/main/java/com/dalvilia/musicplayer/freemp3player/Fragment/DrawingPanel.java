/*
 * Renders audio from the player's session as one of several spectrum or waveform pictures on a
 * plain View. Capture starts when the view is attached and the Visualizer is released on detach.
 * Its listener stores each capture in bytes and posts a redraw, and onDraw reduces the latest
 * buffer to BANDS levels through levels before drawing. Background and base hue are fixed per
 * instance, and each band's colour shifts the hue by up to 50 degrees across the bands.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.view.View;

import com.dalvilia.musicplayer.freemp3player.SongService;

/**
 * Full-pane visualizer for fram2. While attached it captures the player's audio session (FFT when
 * freq, else waveform) and draws one picture per vType: 10 bars, 12 mirrored bars, 13 radial
 * rays, 15 line, 16 dot columns, 17 rings, 18 bubbles. cMode 0 gives a dark background, cMode2 0
 * a cyan palette.
 */
class DrawingPanel extends View {
    private static final int BANDS = 32;
    private final int vType;
    private final boolean freq;
    private final int background;
    private final float hue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Visualizer visualizer;
    private byte[] bytes;

    public DrawingPanel(Context ctx, int vType, int cMode, int cMode2, boolean freq) {
        super(ctx);
        this.vType = vType;
        this.freq = freq;
        // Any cMode other than 0 gives white, and any cMode2 other than 0 gives hue 290.
        background = cMode == 0 ? 0xFF0B1419 : Color.WHITE;
        hue = cMode2 == 0 ? 170f : 290f;
        // A 3 dp stroke, used by the line styles 13 and 15 and the ring outlines in 17.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a player there is no session to capture, so the view only paints its background.
        if (SongService.mp == null) {
            return;
        }
        Visualizer v = null;
        try {
            v = new Visualizer(SongService.mp.getAudioSessionId());
            // The largest capture size the device allows, giving the most samples or FFT bins per
            // frame.
            v.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Captures arrive off the UI thread, hence postInvalidate; only one callback fires,
            // since waveform capture is requested only when freq is false and FFT only when true,
            // at half the maximum rate.
            v.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] data, int samplingRate) {
                    bytes = data;
                    postInvalidate();
                }

                public void onFftDataCapture(Visualizer visualizer, byte[] data, int samplingRate) {
                    bytes = data;
                    postInvalidate();
                }
            }, Visualizer.getMaxCaptureRate() / 2, !freq, freq);
            v.setEnabled(true);
            visualizer = v;
        } catch (RuntimeException e) {
            // A Visualizer that was created but failed to configure is released here; visualizer
            // stays null, so onDetachedFromWindow has nothing to free.
            if (v != null) {
                v.release();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing on detach stops capture and frees the effect; a later re-attach creates a
        // fresh one.
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * BANDS levels from 0 to 1: FFT magnitudes of the lower half of the spectrum (log scale), or
     * waveform amplitudes.
     */
    private float[] levels(byte[] b) {
        float[] out = new float[BANDS];
        // FFT buffers hold real and imaginary byte pairs, so length/4 covers the lower half of the
        // bins; with 1024 bytes n is 256, band i uses k = 8i, and 2k+2 skips bytes 0 and 1 (the
        // zero and half-rate terms), so band 1 reads bytes 18 and 19.
        int n = freq ? b.length / 4 : b.length;
        for (int i = 0; i < BANDS; i++) {
            int k = i * n / BANDS;
            // Two signed bytes give a magnitude of at most about 181 (hypot of -128 and -128), so
            // log10(1 + m) / log10(182) stays within about 0..1; a waveform byte of 255 gives
            // 127/128, about 0.99.
            out[i] = freq
                    ? (float) (Math.log10(1 + Math.hypot(b[2 * k + 2], b[2 * k + 3])) / Math.log10(182))
                    : Math.abs((b[k] & 0xFF) - 128) / 128f;
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(background);
        // A local copy because the capture thread can swap bytes mid-draw; with fewer than four
        // bytes the FFT indices in levels would run past the end.
        byte[] b = bytes;
        if (b == null || b.length < 4) {
            return;
        }
        float[] level = levels(b);
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2, r = Math.min(cx, cy);
        // Bar styles split the width into BANDS equal columns with x at each column's centre; the
        // radial styles use angle a and radius r, half the shorter side.
        float step = w / BANDS;
        for (int i = 0; i < BANDS; i++) {
            float v = level[i], x = step * i + step / 2;
            double a = 2 * Math.PI * i / BANDS;
            paint.setColor(Color.HSVToColor(new float[]{hue + 50f * i / BANDS, 0.9f, 1f}));
            paint.setStyle(Paint.Style.FILL);
            switch (vType) {
                // Mirrors each bar above and below the vertical centre.
                case 12:
                    canvas.drawRect(x - step * 0.4f, cy - v * cy, x + step * 0.4f, cy + v * cy, paint);
                    break;
                case 13:
                    // Rays start at a third of r and grow by up to two thirds of r, reaching r at
                    // full level.
                    float r0 = r / 3, r1 = r0 + v * r * 2 / 3;
                    canvas.drawLine(cx + r0 * (float) Math.cos(a), cy + r0 * (float) Math.sin(a),
                            cx + r1 * (float) Math.cos(a), cy + r1 * (float) Math.sin(a), paint);
                    break;
                case 15:
                    // Each segment joins the previous band's point to this one, so band 0 draws
                    // nothing by itself.
                    if (i > 0) {
                        canvas.drawLine(x - step, h - level[i - 1] * h, x, h - v * h, paint);
                    }
                    break;
                case 16:
                    // Dots are stacked one column width apart from the bottom up while they stay
                    // below the level height.
                    for (float y = h - step / 2; y > h - v * h; y -= step) {
                        canvas.drawCircle(x, y, step * 0.3f, paint);
                    }
                    break;
                case 17:
                    // Ring i has base radius r*(i+1)/BANDS, scaled from 60% at silence to 100% at
                    // full level, with alpha from 55 to 255; setColor and setStyle at the loop top
                    // undo both for the next band.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAlpha((int) (55 + 200 * v));
                    canvas.drawCircle(cx, cy, r * (i + 1) / BANDS * (0.6f + 0.4f * v), paint);
                    break;
                case 18:
                    canvas.drawCircle(x, cy, v * step * 1.5f, paint);
                    break;
                // Covers 10 and any other vType: plain bars rising from the bottom.
                default:
                    canvas.drawRect(x - step * 0.4f, h - v * h, x + step * 0.4f, h, paint);
                    break;
            }
        }
    }
}
