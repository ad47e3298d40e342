/*
 * Gives every RecyclerView item the same fixed margins, whatever its position. The four offsets
 * come from a constructor or from the chainable setters, and default to zero. They are copied into
 * outRect each time RecyclerView asks for an item's offsets.
 */
package com.ixteto.creation.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemDecoration : 为 RecyclerView 的 item 设置固定间距
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    public ItemDecoration() {
    }

    /**
     * Sets horizontal spacing only; top and bottom stay 0.
     */
    public ItemDecoration(int left, int right) {
        this.mLeft = left;
        this.mRight = right;
    }

    public ItemDecoration(int left, int top, int right, int bottom) {
        this.mLeft = left;
        this.mRight = right;
        this.mTop = top;
        this.mBottom = bottom;
    }

    private int mLeft;
    private int mRight;
    private int mTop;
    private int mBottom;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call resets outRect, and every side is then overwritten with the stored
        // offsets.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mLeft;
        outRect.top = mTop;
        outRect.right = mRight;
        outRect.bottom = mBottom;
    }

    public int getLeft() {
        return mLeft;
    }

    /**
     * Returns this so calls can be chained; the new value is used the next time offsets are
     * requested.
     */
    public ItemDecoration setLeft(int left) {
        this.mLeft = left;
        return this;
    }

    public int getRight() {
        return mRight;
    }

    public ItemDecoration setRight(int right) {
        this.mRight = right;
        return this;
    }

    public int getTop() {
        return mTop;
    }

    public ItemDecoration setTop(int top) {
        this.mTop = top;
        return this;
    }

    public int getBottom() {
        return mBottom;
    }

    public ItemDecoration setBottom(int bottom) {
        this.mBottom = bottom;
        return this;
    }
}
