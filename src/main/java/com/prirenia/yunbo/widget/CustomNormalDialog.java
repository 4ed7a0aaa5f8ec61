/*
 * A message dialog whose text and button labels are fixed when it is built and bound to the layout
 * only when inite runs. Taps on either button go to the listener given to setClicklistener. That
 * listener is read at the moment of the tap, so it may be set before or after inite.
 */
package com.prirenia.yunbo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prirenia.yunbo.R;

/**
 * 提示对话框：一段文字，左右两个按钮；onlyright 时只有右边的按钮。
 */
public class CustomNormalDialog extends Dialog {
    private final String msg;
    private final String leftText;
    private final String rightText;
    private final boolean onlyRight;
    private ClickListenerInterface clickListenerInterface;

    public CustomNormalDialog(Context context, String msg, String lefttext, String righttext, boolean onlyright) {
        super(context);
        this.msg = msg;
        this.leftText = lefttext;
        this.rightText = righttext;
        this.onlyRight = onlyright;
    }

    public void inite() {
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        TextView left = findViewById(R.id.btn_left);
        TextView right = findViewById(R.id.btn_right);
        left.setText(leftText);
        right.setText(rightText);
        // With onlyRight set, the left button is GONE rather than hidden, so it takes no space in
        // the layout.
        left.setVisibility(onlyRight ? View.GONE : View.VISIBLE);
        left.setOnClickListener(v -> clickListenerInterface.doLeft());
        right.setOnClickListener(v -> clickListenerInterface.doRight());
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }
}
