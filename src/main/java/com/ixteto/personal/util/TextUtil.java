/*
 * Attaches input restrictions to EditText fields. One helper blocks emoji-like characters and,
 * when the system language is English, strips input down to letters, digits and a few symbols. The
 * other helper also blocks a fixed set of punctuation for names. Both call setFilters, which
 * replaces any filters already on the field, such as a length limit.
 */
package com.ixteto.personal.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class TextUtil {
    public static final String EN_FILTER = "abcdefghijklnmopqrstuvwxyzABCDEFGHIJKLNMOPQRSTUVWXYZ0123456789'.-_!#^~";

    public static void setEditTextInhibitInputSpeChat(final EditText editText) {
        //过滤表情符号
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start,
                                       int end, Spanned spanned, int dstart,
                                       int dend) {
                // Returning "" discards the whole inserted range if any character in it is an
                // other-symbol or a UTF-16 surrogate, which is how emoji arrive; returning null
                // keeps the insertion unchanged. Pasting text that holds one emoji therefore
                // inserts none of it, not even its letters.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(charSequence.charAt(i));
                    if (type == Character.OTHER_SYMBOL
                            || type == Character.SURROGATE) {
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { inputFilter });

        if(PersonalUtil.isEnglish()){
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editable = editText.getText().toString();
                    // When removing disallowed characters changes the text, setText fires this
                    // watcher again, but the second pass finds nothing to remove and stops. Typing
                    // "a b" leaves "ab" with the cursor at the end.
                    String str = Pattern.compile("[^a-zA-Z0-9'._!#^~-]").matcher(editable).replaceAll("").trim();//只保留字母、数字及少量符号
                    if (!editable.equals(str)) {
                        editText.setText(str);
                        editText.setSelection(str.length()); // 设置光标在最后
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public static void setEditTextLimitName(EditText editText){
        String stopCharacter = "[`·＠@$＆＄%％&*()+=|{}:;,\\[\\]<>/?~！@#￥¥%……&*＊（）+|{}【】‘；：”“。，、？﹉€——『』〔〕｛｝￡〖〗《》「」→π⊙﹏←‖\"]";
        //过滤表情符号及特殊字符
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start,
                                       int end, Spanned spanned, int dstart,
                                       int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(charSequence.charAt(i));
                    if (type == Character.OTHER_SYMBOL
                            || type == Character.SURROGATE) {
                        return "";
                    }
                    // indexOf scans stopCharacter as a plain list of characters, not as a regex,
                    // so the brackets and the backslash count as blocked too. One blocked
                    // character, such as the '@' in "Tom@1", rejects the whole inserted range.
                    if(stopCharacter.indexOf(charSequence.charAt(i))>=0){
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { inputFilter });

    }

}
