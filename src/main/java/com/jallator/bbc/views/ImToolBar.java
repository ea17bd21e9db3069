/*
 * Inflates im_toolbar into itself and fills the title and right text from the barTitle and
 * barRightText XML attributes, exposing the right text view so callers can change it.
 */
package com.jallator.bbc.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallator.uphx.R;

/** Title bar: a back button (rl_big_back), a title (tv_name) and an optional right text. */
public class ImToolBar extends RelativeLayout {
    private final TextView tvRightText;

    public ImToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.im_toolbar, this, true);
        tvRightText = findViewById(R.id.tv_right_text);
        // A missing attribute gives null, which TextView shows as empty text; recycle hands the
        // pooled TypedArray back and must follow the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImToolBar);
        ((TextView) findViewById(R.id.tv_name)).setText(a.getString(R.styleable.ImToolBar_barTitle));
        tvRightText.setText(a.getString(R.styleable.ImToolBar_barRightText));
        a.recycle();
    }

    public TextView getTvRightText() {
        return tvRightText;
    }
}
