// Stand-in for com.andrognito.patternlockview.PatternLockView (aritraroy/PatternLockView 1.0.0, not served by Maven
// Central): a square grid of dots; dragging a finger across them draws a pattern that the listeners receive.
// Only the members the code calls; the animations of the library are left out.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public static final int CORRECT = 0; // the library's PatternViewMode: 0 correct, 1 auto draw, 2 wrong
    public static final int WRONG = 2;

    private int dotCount = 3;
    private int dotNormalSize = 24;
    private int dotSelectedSize = 36;
    private int pathWidth = 8;
    private boolean aspectRatioEnabled;
    private int aspectRatio;
    private int viewMode = CORRECT;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;
    private int normalStateColor = Color.WHITE;
    private int correctStateColor = Color.WHITE;
    private int wrongStateColor = Color.RED;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private boolean[][] selected = new boolean[dotCount][dotCount];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX = -1, lastY = -1;
    private boolean drawing;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are not read, so XML settings such as dot count, sizes or colours have no
     * effect here. The library reads them from its styled attributes.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** One dot of the grid, by row and column. */
    public static class Dot {
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return 31 * row + column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        selected = new boolean[dotCount][dotCount];
        pattern.clear();
        requestLayout();
        invalidate();
    }

    public void setDotNormalSize(int size) { dotNormalSize = size; invalidate(); }
    public void setDotSelectedSize(int size) { dotSelectedSize = size; invalidate(); }
    public void setPathWidth(int width) { pathWidth = width; invalidate(); }
    public void setAspectRatioEnabled(boolean enabled) { aspectRatioEnabled = enabled; requestLayout(); }
    public void setAspectRatio(int ratio) { aspectRatio = ratio; requestLayout(); }
    public void setViewMode(int mode) { viewMode = mode; invalidate(); }
    /**
     * These two durations are only stored, since nothing in this stub animates.
     */
    public void setDotAnimationDuration(int duration) { dotAnimationDuration = duration; }
    public void setPathEndAnimationDuration(int duration) { pathEndAnimationDuration = duration; }
    public void setNormalStateColor(int color) { normalStateColor = color; invalidate(); }
    public void setCorrectStateColor(int color) { correctStateColor = color; invalidate(); }
    public void setWrongStateColor(int color) { wrongStateColor = color; invalidate(); }
    public void setInStealthMode(boolean stealth) { inStealthMode = stealth; invalidate(); }
    public void setTactileFeedbackEnabled(boolean enabled) { tactileFeedbackEnabled = enabled; }
    public void setInputEnabled(boolean enabled) { inputEnabled = enabled; }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        selected = new boolean[dotCount][dotCount];
        viewMode = CORRECT;
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) return;
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // 0 square, 1 width bias, 2 height bias (the library's ASPECT_RATIO_* values)
        int side = aspectRatio == 1 ? w : aspectRatio == 2 ? h : Math.min(w, h);
        if (side > 0) setMeasuredDimension(aspectRatio == 2 ? Math.min(w, side) : side, aspectRatio == 1 ? Math.min(h, side) : side);
    }

    private float cellWidth() { return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount; }
    private float cellHeight() { return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount; }
    private float centerX(int column) { return getPaddingLeft() + cellWidth() * (column + 0.5f); }
    private float centerY(int row) { return getPaddingTop() + cellHeight() * (row + 0.5f); }

    private Dot hit(float x, float y) {
        float cw = cellWidth(), ch = cellHeight();
        if (cw <= 0 || ch <= 0) return null;
        int column = (int) ((x - getPaddingLeft()) / cw);
        int row = (int) ((y - getPaddingTop()) / ch);
        if (row < 0 || column < 0 || row >= dotCount || column >= dotCount) return null;
        float radius = Math.min(cw, ch) * 0.4f;
        float dx = x - centerX(column), dy = y - centerY(row);
        return dx * dx + dy * dy <= radius * radius ? new Dot(row, column) : null;
    }

    /**
     * If the finger jumps from one dot to another across an unselected dot in line with them, only
     * the two touched dots are added. The library also selects the dot between them.
     */
    private void add(Dot dot) {
        if (dot == null || selected[dot.getRow()][dot.getColumn()]) return;
        selected[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
        if (tactileFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        for (PatternLockViewListener l : listeners) l.onProgress(new ArrayList<>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                selected = new boolean[dotCount][dotCount];
                viewMode = CORRECT;
                drawing = true;
                for (PatternLockViewListener l : listeners) l.onStarted();
                add(hit(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) add(hit(x, y));
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    add(hit(x, y));
                    drawing = false;
                    if (!pattern.isEmpty()) {
                        for (PatternLockViewListener l : listeners) l.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Only the lines between selected dots are drawn. The library also draws the segment from the
     * last dot to the finger while a pattern is in progress, which lastX and lastY do not feed
     * here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == WRONG ? wrongStateColor : correctStateColor;
        if (!inStealthMode && pattern.size() > 1) {
            pathPaint.setColor(color);
            pathPaint.setStrokeWidth(pathWidth);
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), pathPaint);
            }
        }
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                boolean on = selected[r][c] && !inStealthMode;
                dotPaint.setColor(on ? color : normalStateColor);
                canvas.drawCircle(centerX(c), centerY(r), (on ? dotSelectedSize : dotNormalSize) / 2f, dotPaint);
            }
        }
    }
}
