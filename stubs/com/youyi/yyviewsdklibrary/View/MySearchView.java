// Stand-in for com.youyi.yyviewsdklibrary (served by no registry; see README): a text field and a
// search button.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MySearchView extends LinearLayout {
    private OnTextChangeListener mListener;

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText edit = new EditText(context);
        edit.setHint("搜索地点");
        edit.setSingleLine();
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Button button = new Button(context);
        button.setText("搜索");
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) mListener.change(s.toString());
            }
        });
        button.setOnClickListener(v -> {
            if (mListener != null) mListener.onclick(edit.getText().toString());
        });
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH || mListener == null) return false;
            mListener.onclick(edit.getText().toString());
            return true;
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
    }

    public interface OnTextChangeListener {
        void change(String s);

        void onclick(String text);
    }
}
