/*
 * Draws 27 index characters in cells of equal height and turns touches into listener calls.
 * Drawing and touch handling split the height the same way, so the character reported for a touch
 * is the one drawn under it. A touch going down signals a start before the first character is
 * reported.
 */
package com.prirenia.yunbo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条。按下或滑过时报告手指下的字母，抬起时报告结束。
 */
public class AlphaView extends View {
    public static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRulerChangedListener listener;

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaled pixels, so the index text follows the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRulerChangedListener(OnRulerChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each character gets an equal slice of the height, and its baseline sits a quarter cell
        // above the slice's bottom. With a height of 540 the cell is 20, so 'A' is drawn at y =
        // 15.
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 540, y = 250 gives 250 / 540 * 27 = 12.5, which truncates to 12, the
        // letter 'M'. A finger below the strip gives 27 or more, which the range check skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onActionChanged(true);
                // fall through: the touched letter counts too
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < LETTERS.length()) {
                    listener.onTextChanged(LETTERS.charAt(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onActionChanged(false);
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep coming to this view.
        return true;
    }

    public interface OnRulerChangedListener {
        void onTextChanged(char alpha);

        void onActionChanged(boolean isShow);

        void onSearchPressed();
    }
}
