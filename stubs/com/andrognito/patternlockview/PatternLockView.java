// Stand-in for com.andrognito.patternlockview's PatternLockView (the library is not served here): a 3x3 grid of
// dots that a touch drag joins into a pattern, drawn with its path and told to the listeners.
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
    /**
     * Fixed at three here, where the library lets the dot count be set.
     */
    private static final int SIZE = 3;
    // View mode 2 shows the finished pattern in the wrong-state colour.
    private static final int WRONG = 2;

    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode;
    private boolean stealth;
    private boolean tactile = true;
    private int wrongColor = Color.RED;
    private boolean drawing;
    private float touchX;
    private float touchY;

    // One dot of the grid, by row and column.
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public static int getDotCount() {
        return SIZE;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setInStealthMode(boolean stealth) {
        this.stealth = stealth;
    }

    public void setTactileFeedbackEnabled(boolean tactile) {
        this.tactile = tactile;
    }

    public void setWrongStateColor(int wrongColor) {
        this.wrongColor = wrongColor;
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square here; the library also follows its aspect-ratio setting.
        int side = Math.min(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / SIZE;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / SIZE;
    }

    // Adds the dot whose circle (a third of its cell across) holds the touch, if it is not in the pattern yet.
    private boolean addDotAt(float x, float y) {
        int column = (int) (x * SIZE / getWidth());
        int row = (int) (y * SIZE / getHeight());
        // A drag over a dot lying between two joined dots does not add it here, where the library
        // adds such skipped dots on the way.
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE
                || Math.hypot(x - centerX(column), y - centerY(row)) > getWidth() / (SIZE * 3f)) {
            return false;
        }
        for (Dot dot : pattern) {
            if (dot.row == row && dot.column == column) return false;
        }
        pattern.add(new Dot(row, column));
        if (tactile) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        for (PatternLockViewListener listener : listeners) {
            if (pattern.size() == 1) listener.onStarted();
            listener.onProgress(new ArrayList<>(pattern));
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = addDotAt(touchX, touchY);
                if (!drawing) {
                    for (PatternLockViewListener listener : listeners) listener.onCleared();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                drawing |= addDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : listeners) listener.onComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                for (PatternLockViewListener listener : listeners) listener.onCleared();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only plain circles and lines are drawn; the library's dot animations and the sizes and
        // colours set from attributes are not.
        boolean wrong = viewMode == WRONG && !drawing && !stealth;
        float radius = getWidth() / (SIZE * 12f);
        paint.setColor(Color.WHITE);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
        if (stealth) return;
        paint.setColor(wrong ? wrongColor : Color.WHITE);
        for (int i = 0; i < pattern.size(); i++) {
            Dot dot = pattern.get(i);
            canvas.drawCircle(centerX(dot.column), centerY(dot.row), radius * 2, paint);
            if (i > 0) {
                Dot previous = pattern.get(i - 1);
                canvas.drawLine(centerX(previous.column), centerY(previous.row), centerX(dot.column), centerY(dot.row), paint);
            }
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }
}
