/*
 * Base for asset-editing callbacks: subclasses must handle deletion, while selection, translation,
 * scaling, horizontal flip, alignment and orientation events default to doing nothing.
 */
package com.ixteto.creation.interfaces;

import android.graphics.PointF;

/**
 * Callbacks invoked while an asset is being edited.
 */
public abstract class AssetEditListener {
    public void onAssetSelected(PointF tapPoint) {
    }

    public abstract void onAssetDelete();

    public void onAssetTranslation() {
    }

    public void onAssetScale() {
    }

    public void onAssetHorizFlip(boolean isHorizFlip) {
    }

    public void onAssetAlign(int alignMode) {
    }

    public void onOrientationChange(boolean vertical) {
    }
}
