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
    // View modes.
    public static final int CORRECT = 0;
    public static final int AUTO_DRAW = 1;
    public static final int WRONG = 2;

    private static final int sDotCount = 3;
    // Part of a cell, across its middle, that a touch must fall in to hit the cell's dot.
    private static final float HIT_FACTOR = 0.6f;

    private final ArrayList<Dot> mPattern = new ArrayList<>();
    private final boolean[][] mPatternDrawLookup = new boolean[sDotCount][sDotCount];
    private final List<PatternLockViewListener> mPatternListeners = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPatternViewMode = CORRECT;
    private boolean mInStealthMode;
    private boolean mEnableHapticFeedback = true;
    private boolean mPatternInProgress;
    private int mNormalStateColor = Color.WHITE;
    private int mCorrectStateColor = Color.WHITE;
    private int mWrongStateColor = Color.parseColor("#F4511E");
    private final float mDotNormalSize;
    private final float mDotSelectedSize;
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    // One cell of the grid.
    public static class Dot {
        private static final Dot[][] sDots = new Dot[sDotCount][sDotCount];
        private final int mRow;
        private final int mColumn;

        static {
            for (int i = 0; i < sDotCount; i++) {
                for (int j = 0; j < sDotCount; j++) {
                    sDots[i][j] = new Dot(i, j);
                }
            }
        }

        private Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        public static Dot of(int row, int column) {
            return sDots[row][column];
        }

        public int getId() {
            return mRow * sDotCount + mColumn;
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }

        @Override
        public String toString() {
            return "(Row = " + mRow + ", Col = " + mColumn + ")";
        }
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDotNormalSize = 10 * density;
        mDotSelectedSize = 24 * density;
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeWidth(3 * density);
    }

    public static int getDotCount() {
        return sDotCount;
    }

    public void addPatternLockListener(PatternLockViewListener patternListener) {
        mPatternListeners.add(patternListener);
    }

    public void setViewMode(int patternViewMode) {
        mPatternViewMode = patternViewMode;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mEnableHapticFeedback = tactileFeedbackEnabled;
    }

    public void setWrongStateColor(int wrongStateColor) {
        mWrongStateColor = wrongStateColor;
    }

    public void clearPattern() {
        resetPattern();
    }

    private void resetPattern() {
        mPattern.clear();
        for (boolean[] row : mPatternDrawLookup) {
            java.util.Arrays.fill(row, false);
        }
        mPatternViewMode = CORRECT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) sDotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sDotCount;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    // The row or column whose hit band holds the coordinate, or -1.
    private static int getHit(float coordinate, float start, float cellSize) {
        float hitSize = cellSize * HIT_FACTOR;
        float offset = start + (cellSize - hitSize) / 2f;
        for (int i = 0; i < sDotCount; i++) {
            float hitStart = offset + cellSize * i;
            if (coordinate >= hitStart && coordinate <= hitStart + hitSize) {
                return i;
            }
        }
        return -1;
    }

    // Adds the dot under (x, y), and the dot it jumped over on the way there, unless already in the pattern.
    private Dot detectAndAddHit(float x, float y) {
        int row = getHit(y, getPaddingTop(), cellHeight());
        int column = getHit(x, getPaddingLeft(), cellWidth());
        if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) {
            return null;
        }
        Dot dot = Dot.of(row, column);
        if (!mPattern.isEmpty()) {
            Dot last = mPattern.get(mPattern.size() - 1);
            int dRow = row - last.mRow;
            int dColumn = column - last.mColumn;
            int gapRow = last.mRow;
            int gapColumn = last.mColumn;
            if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                gapRow = last.mRow + (dRow > 0 ? 1 : -1);
            }
            if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                gapColumn = last.mColumn + (dColumn > 0 ? 1 : -1);
            }
            if ((gapRow != last.mRow || gapColumn != last.mColumn) && !mPatternDrawLookup[gapRow][gapColumn]) {
                addCellToPattern(Dot.of(gapRow, gapColumn));
            }
        }
        addCellToPattern(dot);
        if (mEnableHapticFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        return dot;
    }

    private void addCellToPattern(Dot dot) {
        mPatternDrawLookup[dot.mRow][dot.mColumn] = true;
        mPattern.add(dot);
        for (PatternLockViewListener listener : mPatternListeners) {
            listener.onProgress(new ArrayList<>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                if (detectAndAddHit(event.getX(), event.getY()) != null) {
                    mPatternInProgress = true;
                    for (PatternLockViewListener listener : mPatternListeners) {
                        listener.onStarted();
                    }
                } else {
                    mPatternInProgress = false;
                    for (PatternLockViewListener listener : mPatternListeners) {
                        listener.onCleared();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i <= event.getHistorySize(); i++) {
                    float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
                    float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
                    if (detectAndAddHit(x, y) != null && mPattern.size() == 1) {
                        mPatternInProgress = true;
                        for (PatternLockViewListener listener : mPatternListeners) {
                            listener.onStarted();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mPattern.isEmpty()) {
                    mPatternInProgress = false;
                    for (PatternLockViewListener listener : mPatternListeners) {
                        listener.onComplete(new ArrayList<>(mPattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPatternInProgress = false;
                resetPattern();
                for (PatternLockViewListener listener : mPatternListeners) {
                    listener.onCleared();
                }
                break;
            default:
                return false;
        }
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
        return true;
    }

    // In stealth mode, or while drawing, the pattern shows in the normal colour; after it, in the mode's colour.
    private int getCurrentColor(boolean partOfPattern) {
        if (!partOfPattern || mInStealthMode || mPatternInProgress) {
            return mNormalStateColor;
        }
        return mPatternViewMode == WRONG ? mWrongStateColor : mCorrectStateColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < sDotCount; i++) {
            for (int j = 0; j < sDotCount; j++) {
                boolean selected = mPatternDrawLookup[i][j] && !mInStealthMode;
                mDotPaint.setColor(getCurrentColor(mPatternDrawLookup[i][j]));
                canvas.drawCircle(getCenterXForColumn(j), getCenterYForRow(i),
                        (selected ? mDotSelectedSize : mDotNormalSize) / 2f, mDotPaint);
            }
        }
        if (mInStealthMode || mPattern.isEmpty()) {
            return;
        }
        mPathPaint.setColor(getCurrentColor(true));
        for (int k = 1; k < mPattern.size(); k++) {
            Dot from = mPattern.get(k - 1);
            Dot to = mPattern.get(k);
            canvas.drawLine(getCenterXForColumn(from.mColumn), getCenterYForRow(from.mRow),
                    getCenterXForColumn(to.mColumn), getCenterYForRow(to.mRow), mPathPaint);
        }
        if (mPatternInProgress) {
            Dot last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(getCenterXForColumn(last.mColumn), getCenterYForRow(last.mRow),
                    mInProgressX, mInProgressY, mPathPaint);
        }
    }
}
