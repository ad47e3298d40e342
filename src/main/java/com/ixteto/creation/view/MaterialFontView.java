/*
 * Shows a single-line text editor with a commit button for editing one entry out of several,
 * identified by the position set through setEditText. Every text change is reported to
 * OnTextChangeListener and a commit press to FilterOnClickView, each with that position. Listeners
 * are attached in the constructor, and both callback fields are null-checked, so they may be set
 * at any time. setInput and hideInputMethod open and close the soft keyboard for the editor.
 */
package com.ixteto.creation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixteto.creation.R;

public class MaterialFontView extends LinearLayout {

    private EditText edit;
    private ImageView commit;
    private Context context;
    private boolean isInput = false;
    private int postion = 0;

    public OnTextChangeListener getmCreditsListener() {
        return mCreditsListener;
    }

    public void setmCreditsListener(OnTextChangeListener mCreditsListener) {
        this.mCreditsListener = mCreditsListener;
    }

    private OnTextChangeListener mCreditsListener;

    public FilterOnClickView getOnClickView() {
        return onClickView;
    }

    public void setOnClickView(FilterOnClickView onClickView) {
        this.onClickView = onClickView;
    }

    private FilterOnClickView onClickView;//点击事件


    public MaterialFontView(Context context) {
        super(context);
        initView(context);
    }

    public MaterialFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_material_font, this);
        edit = view.findViewById(R.id.edit);
        commit = view.findViewById(R.id.commit);
        initListener();
    }


    public void setInput() {
        showInputMethod();
    }

    /**
     * Focus and the keyboard request are posted 100 ms later on the editor's message queue rather
     * than run at once. SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as
     * hideInputMethod does.
     */
    private void showInputMethod() {
        edit.postDelayed(new Runnable() {

            @Override
            public void run() {
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
            }

        }, 100);
    }

    /**
     * Hides by the editor's window token, so it only works while the editor is attached to a
     * window.
     */
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }


    private void initListener() {

        /***
         * 输入框输入文字监听
         */
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (mCreditsListener != null) {
                    mCreditsListener.onTextChanged(postion, charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickView != null) {
                    // Sends the current editor text, read at press time, not the text last passed
                    // to setEditText.
                    onClickView.commit(postion, edit.getText().toString());
                }
            }
        });

    }

    /**
     * The position is stored before setText, so the change callback triggered by setText already
     * carries the new position. The cursor is then moved to the end, for example to index 5 for
     * "Hello".
     */
    public void setEditText(int edit_postion, String text) {
        this.postion = edit_postion;
        edit.setText(text);
        edit.setSelection(text.length());
    }

    public interface FilterOnClickView {

        public void commit(int postion, String text);
    }

    public interface OnTextChangeListener {
        void onTextChanged(int postion, CharSequence charSequence);
    }
}
