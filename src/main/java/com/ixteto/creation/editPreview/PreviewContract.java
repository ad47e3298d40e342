/*
 * The MVP contract of the preview screen. PreviewActivity implements View, PreviewModel implements
 * Model, and the activity creates PreviewPresenter as the Presenter. The Presenter extends
 * LifecycleObserver so the activity can register it on its lifecycle.
 */
package com.ixteto.creation.editPreview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;

public interface PreviewContract {
    interface Model{

        ArrayList<MaterialBean> getAlbumData(Intent intent);

        String getPreviewStyle(Intent intent);
    }

    interface View{

        void updateViewpagerData(List<MaterialBean> files, int pos);

        void setCheckbox(boolean isChecked);

        Intent getActivityIntent();

        void finishPage();

        void hideCheckbox();

        void showCheckbox();

        void setSelectedNum(int select);

        void setAddBtnEnabledState();

        void setAddBtnUnEnabledState();

        ViewPager2 getViewPager2();
    }

    interface Presenter extends LifecycleObserver {

        void dealSavedInstanceState(Bundle savedInstanceState);

        CompoundButton.OnCheckedChangeListener getCheckedChangeListener();

        ViewPager2.OnPageChangeCallback getViewpagerCallback();

        /**
         * Returns the full current list. The activity saves it on back and scans it for checked
         * items on Add.
         */
        ArrayList<MaterialBean> getLastData();

        /**
         * The item on the page now showing, which the Add button returns in single-item mode.
         */
        MaterialBean getCurrentItem();

        int getSelectedNum();

        void onSaveInstanceState(Bundle outState);

        void continuePlay();
    }
}
