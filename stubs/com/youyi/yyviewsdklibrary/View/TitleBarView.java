// Stand-in for com.youyi.yyviewsdklibrary (served by no registry; see README): a back control, the
// screen's title and a menu control.
package com.youyi.yyviewsdklibrary.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        TextView back = addPart("返回", 0);
        TextView title = addPart(((Activity) context).getTitle(), 1);
        TextView menu = addPart("定位", 0);
        back.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick(v);
        });
        title.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        menu.setOnClickListener(v -> {
            if (mListener != null) mListener.onMenuClick(v);
        });
    }

    private TextView addPart(CharSequence text, float weight) {
        TextView part = new TextView(getContext());
        part.setText(text);
        part.setTextColor(Color.WHITE);
        part.setGravity(Gravity.CENTER);
        part.setPadding(24, 24, 24, 24);
        addView(part, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return part;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(android.view.View view);

        void onMenuClick(android.view.View view);

        void onTitleClick(android.view.View view);
    }
}
