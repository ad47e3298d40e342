/*
 * Callback with one method that receives the clicked view.
 */
package com.ixteto.view;

import android.view.View;

/**
 * 全景点击事件监听器
 */
public interface MyGLPanoramaClickListener {
    void onClick(View v);
}
