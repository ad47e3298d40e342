/*
 * Holds an item's image path, drawable, speed strings, index and effect name as public fields, and
 * adds an effect-name getter and setter to the name inherited from BaseInfo.
 */
package com.ixteto.creation.bean;

import android.graphics.drawable.Drawable;

import com.ixteto.creation.edit.data.BaseInfo;

public class ChangeSpeedCurveInfo extends BaseInfo {
    public String imagePath;
    public String speed;
    public String speedOriginal;
    public Drawable image_drawable;
    public int index;
    public String mEffectName;

    public String getName() {
        return super.getName();
    }

    public String getEffectName() {
        return mEffectName;
    }

    public void setEffectName(String effectName) {
        this.mEffectName = effectName;
    }
}
