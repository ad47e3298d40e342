// Stand-in for the Meishe video SDK (com.meicam.sdk): an effect on a clip, kept as its name or package id and
// its parameters so that the code reads back what it set. Effects are not rendered.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsVideoFx {
    private final String builtinName;
    private final String packageId;
    private final Map<String, Float> floatValues = new HashMap<>();
    private float filterIntensity = 1f;

    NvsVideoFx(String builtinName, String packageId) {
        this.builtinName = builtinName;
        this.packageId = packageId;
    }

    /** The name of a built-in effect, or null for an effect from a package. */
    public String getBuiltinVideoFxName() {
        return builtinName;
    }

    /** The id of the installed package, or null for a built-in effect. */
    public String getVideoFxPackageId() {
        return packageId;
    }

    public void setFloatVal(String param, float value) {
        floatValues.put(param, value);
    }

    public float getFloatVal(String param) {
        Float value = floatValues.get(param);
        return value == null ? 0f : value;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }
}
