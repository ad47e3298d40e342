/*
 * Numeric text field that checks its value against an inclusive min/max range and shows a unit
 * suffix when not being edited. A focus listener, the keyboard done action and a TextWatcher all
 * parse the text with the unit removed. In-range values turn rightColor and reach the listener;
 * out-of-range values turn red without notifying; unparsable text is replaced by preText. preText
 * is the state the three handlers share, holding the last accepted text for reverting.
 */
package com.ixteto.exp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixteto.exp.R;

public class IxtetoEditText extends AppCompatEditText {
    /**
     * Defaults used when no attributes are given; the constructor uses the same values as
     * fallbacks for absent attributes.
     */
    private float min=-2.1474836E9F;
    private float max=2.1474836E9F;
    private String unit="";
    /**
     * Last accepted text; it is restored on invalid or empty input and compared in
     * afterTextChanged to skip text the field set itself.
     */
    private String preText="";
    //1: show the value as an integer, otherwise as a float
    private int inputType=1;

    private IxtetoEditTextListener listener;

    /**
     * Text colour for in-range values; out-of-range values use Color.RED.
     */
    private int rightColor=getContext().getColor(R.color.color_007AFF);

    public void setIxtetoEditTextListener(IxtetoEditTextListener listener) {
        this.listener=listener;
    }

    public interface IxtetoEditTextListener{
        void onTextChange(float newValue);
    }

    public IxtetoEditText(Context context) {
        this(context,null);
    }

    public IxtetoEditText(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    public IxtetoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IxtetoEditText);
            min = typedArray.getFloat(R.styleable.IxtetoEditText_edt_min, -2.1474836E9F);
            max = typedArray.getFloat(R.styleable.IxtetoEditText_edt_max, 2.1474836E9F);
            unit = typedArray.getString(R.styleable.IxtetoEditText_edt_unit);
            inputType = typedArray.getInteger(R.styleable.IxtetoEditText_edt_input_type, 1);
            typedArray.recycle();
        }

        //Might be null,due to the param
        if(unit==null){
            unit="";
        }

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

        setOnFocusChangeListener((v,hasfocus)->{
            if(getText()==null){
                return;
            }
            // Empty or unit-only text restores preText, whichever way focus moved.
            final String originText=getText().toString().trim().replace(unit,"");
            if(TextUtils.isEmpty(originText)){
                setText(preText);
                return;
            }
            if(hasfocus){
                // On gaining focus the unit is stripped so the user edits the bare number, e.g.
                // "5m" with unit "m" becomes "5"; setText runs the TextWatcher, which then stores
                // "5" as preText.
                preText=getText().toString().trim();
                try {
                    String unitStr=preText.replace(unit, "");
                    Float.parseFloat(unitStr);//有效，
                    setText(unitStr);
                }catch (NumberFormatException e){
                    setText("");
                }
            }else {
                try {
                    float value=Float.parseFloat(originText);//有效，
                    if(inputType==1){
                        // With inputType 1 the value is truncated toward zero, e.g. 3.7 shows as
                        // "3m" and -3.7 as "-3m"; the listener still receives the untruncated
                        // float.
                        setText((int)value+unit);
                    }else {
                        setText(value+unit);
                    }
                    // Out-of-range text stays visible in red and the listener is not called.
                    if(value<min||value>max){
                        setTextColor(Color.RED);
                        return;
                    }
                    setTextColor(rightColor);
                    if(listener!=null){
                        listener.onTextChange(value);
                    }
                } catch (NumberFormatException  e) {
                    e.printStackTrace();
                    checkInput();//无效 还原
                }
            }

        });

        //软键盘点击完成
        setOnEditorActionListener((v, actionId, event) -> {
            // Treats done, go, send or an Enter key-down as finishing the edit; clearFocus, when
            // the field has focus, first runs the focus-loss branch above, then the text is
            // validated again here.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId==EditorInfo.IME_ACTION_GO
                    ||actionId==EditorInfo.IME_ACTION_SEND
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                clearFocus();
                hideKeyBoard();
                if(getText()==null){
                    return false;
                }

                final String originText=getText().toString().trim().replace(unit,"");
                if(TextUtils.isEmpty(originText)){
                    checkInput();
                    return false;
                }

                try {
                    float value=Float.parseFloat(originText);
                    if(inputType==1){
                        setText((int)value+unit);
                    }else {
                        setText(value+unit);
                    }

                    if(value<min||value>max){
                        setTextColor(Color.RED);
                        return false;
                    }
                    setTextColor(rightColor);
                    //正确的数值
                    if(listener!=null){
                        listener.onTextChange(value);
                    }
                }catch (NumberFormatException e){
                    checkInput();
                }
            }
            // Returning false lets the default editor action handling still run.
            return false;
        });

        //输入监听
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text=s.toString().trim();
                // Skips text equal to preText, which stops setText(preText) below and in
                // checkInput from being processed again.
                if(TextUtils.equals(text,preText)){
                    return;
                }
                String unitText=text.replace(unit,"");
                // A trailing dot, as in "3.", waits for the next digit before the value is checked
                // or preText is updated.
                if(TextUtils.isEmpty(unitText)||unitText.endsWith(".")){
                    return;
                }

                try {
                    float value=Float.parseFloat(unitText);
                    if(value>max||value<min){
                        setTextColor(Color.RED);
                    }else {
                        setTextColor(rightColor);
                        if(listener!=null){
                            listener.onTextChange(value);
                        }
                    }
                    // preText is updated for out-of-range values too, so a later revert restores
                    // the red value, not the last in-range one.
                    preText=text;
                }catch (NumberFormatException e){
                    // Unparsable text such as "abc" is replaced by preText.
                    setText(preText);
                }
            }
        });
    }

    /**
     * Restores preText and recolours it by range; if preText itself is not a number, only the text
     * is restored.
     */
    private void checkInput(){
        try {
            float value=Float.parseFloat(preText.replace(unit,""));
            if(value>max||value<min){
                setTextColor(Color.RED);
            }else {
                setTextColor(rightColor);
            }
            setText(preText);
        }catch (NumberFormatException e){
            setText(preText);
        }
    }

    private void hideKeyBoard(){
        InputMethodManager imm=(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(),0);
    }

    /**
     * Takes effect at the next focus change, editor action or text change; the current text and
     * colour are not rechecked.
     */
    public void setUnit(String unit){
        this.unit=unit;
    }

    /**
     * Bounds are inclusive and apply from the next validation on; the current colour is not
     * updated.
     */
    public void setRange(float min,float max){
        this.min=min;
        this.max=max;
    }
}
