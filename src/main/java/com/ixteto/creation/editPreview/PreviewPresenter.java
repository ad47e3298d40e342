/*
 * Drives a paged media preview screen. It loads the item list, the starting position and the
 * preview style from a saved Bundle or from the launching Intent, pushes them to the view, and
 * keeps each item's check flag in step with the on-screen checkbox. currentPosition and
 * intentAlbumsData are shared by all callbacks: the page-change callback writes currentPosition,
 * and the checkbox listener writes the flag of the item at that position, so toggles apply to the
 * page last selected. dealSavedInstanceState must run before the other accessors, since the list
 * stays null until then.
 */
package com.ixteto.creation.editPreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.Constant;
import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;

public class PreviewPresenter implements PreviewContract.Presenter, LifecycleObserver {

    private PreviewContract.View mView;
    /**
     * Index into intentAlbumsData of the page on screen; a negative restored value is clamped to
     * 0, and afterwards only onPageSelected moves it.
     */
    private int currentPosition;
    /**
     * Each item's check flag is the selection state; getLastData and getIntentAlbumsData return
     * this same list, so changes made through them show up here.
     */
    private ArrayList<MaterialBean> intentAlbumsData;
    private String previewStyle;
    /**
     * Both callbacks are created lazily by their getters and then reused, so repeated registration
     * hands out the same instance.
     */
    private CheckboxChangeListener checkboxChangeListener;
    private ViewPagerChangeCallback viewPagerChangeCallback;
    private PreviewModel previewModel;

    public PreviewPresenter(PreviewContract.View view) {
        mView = view;
        previewModel = new PreviewModel();
    }

    @Override
    public void dealSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key yields -1, which the clamp below turns into 0.
            currentPosition = savedInstanceState.getInt(PreviewConstant.SAVE_INSTANCE_STATE_KEY_CURRENT_POSITION, -1);
            intentAlbumsData = savedInstanceState.getParcelableArrayList(PreviewConstant.SAVE_INSTANCE_STATE_KEY_ALBUMS_DATA);
            previewStyle = savedInstanceState.getString(PreviewConstant.SAVE_INSTANCE_STATE_KEY_PREVIEW_STYLE);
        } else {
            currentPosition = previewModel.getIntentPostion(mView.getActivityIntent());
            intentAlbumsData = previewModel
                    .getAlbumData(mView.getActivityIntent());
            previewStyle = previewModel.getPreviewStyle(mView.getActivityIntent());
        }
        // With nothing to show, the page closes and none of the view setup below runs.
        if (intentAlbumsData == null || intentAlbumsData.size() == 0) {
            mView.finishPage();
            return;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        // TextUtils.equals tolerates null, so a missing style takes the checkbox branch; in the
        // no-checkbox style the add button is enabled at once, because items cannot be ticked.
        if (TextUtils.equals(previewStyle, Constant.PREVIEW_STYLE_NO_CHECKBOX)) {
            mView.hideCheckbox();
            mView.setAddBtnEnabledState();
        } else {
            mView.showCheckbox();
        }
        mView.updateViewpagerData(intentAlbumsData, currentPosition);
        // Runs only once the list is known to be non-empty, so items that arrive already checked
        // enable the add button.
        initAddBtnState();

    }

    /**
     * Only ever enables the button and never disables it, stopping at the first checked item; with
     * no checked item the button keeps whatever state the view gave it.
     */
    private void initAddBtnState() {
        //如果有选中的数据，则启用添加按钮
        for (MaterialBean albumBean : intentAlbumsData) {
            if (albumBean.isCheck()) {
                mView.setAddBtnEnabledState();
                break;
            }
        }
    }

    @Override
    public ViewPager2.OnPageChangeCallback getViewpagerCallback() {
        if (viewPagerChangeCallback == null) {
            viewPagerChangeCallback = new ViewPagerChangeCallback();
        }
        return viewPagerChangeCallback;
    }

    @Override
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        if (checkboxChangeListener == null) {
            checkboxChangeListener = new CheckboxChangeListener();
        }
        return checkboxChangeListener;
    }

    @Override
    public ArrayList<MaterialBean> getLastData() {
        return intentAlbumsData;
    }

    @Override
    public int getSelectedNum() {
        int mSelectedItemNum = 0;
        for (MaterialBean albumBean : intentAlbumsData) {
            if (albumBean.isCheck()) {
                mSelectedItemNum = mSelectedItemNum + 1;
            }
        }
        return mSelectedItemNum;
    }

    @Override
    public MaterialBean getCurrentItem() {
        // Throws if called before the list is loaded or while currentPosition lies outside it.
        return intentAlbumsData.get(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle save) {
        save.putInt(PreviewConstant.SAVE_INSTANCE_STATE_KEY_CURRENT_POSITION, currentPosition);
        save.putParcelableArrayList(PreviewConstant.SAVE_INSTANCE_STATE_KEY_ALBUMS_DATA, intentAlbumsData);
        save.putString(PreviewConstant.SAVE_INSTANCE_STATE_KEY_PREVIEW_STYLE, previewStyle);
    }

    /**
     * ViewPager2 keeps its pages in a RecyclerView that is its first child, so the holder is
     * looked up there; if the page is not laid out yet the holder is null, instanceof fails and
     * nothing plays.
     */
    private void playPosition(int position) {
        ViewPager2 viewPager2 = mView.getViewPager2();
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof PreviewAdapter.VideoViewHolder) {
            PreviewVideoView videoView = ((PreviewAdapter.VideoViewHolder) viewHolder).getPlayer();
            videoView.startVideo();
        }
    }


    @Override
    public void continuePlay(){
        ViewPager2 viewPager2 = mView.getViewPager2();
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (viewHolder instanceof PreviewAdapter.VideoViewHolder) {
            ((PreviewAdapter.VideoViewHolder) viewHolder).getPlayer();
            PreviewVideoView.goOnPlayOnResume();
        }
    }

    private boolean isCurrentItemVideoType() {
        MaterialBean albumBean = intentAlbumsData.get(currentPosition);
        return albumBean.isVideoType();
    }

    private class ViewPagerChangeCallback extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Must be updated first, because updateView and isCurrentItemVideoType both read
            // currentPosition.
            currentPosition = position;
            updateView();
            if (isCurrentItemVideoType()) {
                playPosition(position);
            }
        }

    }

    /**
     * Syncs the checkbox to the flag of the newly selected item; if the view's setCheckbox fires
     * CheckboxChangeListener, that listener writes the same value back to the same item.
     */
    private void updateView() {
        boolean isCheck = intentAlbumsData.get(currentPosition).isCheck();
        mView.setCheckbox(isCheck);
    }

    /**
     * Writes each toggle into the item at currentPosition, then recounts and pushes the selected
     * total to the view.
     */
    private class CheckboxChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            intentAlbumsData.get(currentPosition).setCheck(isChecked);
            int selectedNum = getSelectedNum();
            mView.setSelectedNum(selectedNum);
        }

    }

    /**
     * Both hooks are empty; they run only when this presenter is registered as an observer of a
     * Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MaterialBean> getIntentAlbumsData() {
        return intentAlbumsData;
    }
}
