/*
 * Builds the caption picker panel: a text box for the caption text, plus tabbed pages of caption
 * style materials that are loaded asynchronously and grouped by subtype. While the panel is open,
 * each text edit and each style tap is routed through CaptionManager, and the timeline editor's
 * caption spans are redrawn afterwards. Callers set the timeline editor, listener and video
 * fragment, then call initData each time the panel opens. Close and Apply both detach the text
 * watcher: close rolls changes back through rebuildCaptionWithBak, while Apply calls cloneData and
 * updateCaptionBounding.
 */
package com.ixteto.creation.edit.caption;

import android.content.Context;
import android.graphics.PointF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuSubtitleSelectBinding;
import com.ixteto.creation.edit.fragment.VideoFragment;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.ixteto.creation.interfaces.AssetEditListener;
import com.ixteto.log.IxtetoLog;
import com.ixteto.meishe.manager.IResourceManager;
import com.ixteto.meishe.manager.ResourceManager;
import com.ixteto.meishe.manager.api.Material;
import com.ixteto.utils.IxtetoToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.meicam.sdk.NvsTimelineCaption;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuCaptionSelectView extends LinearLayout {
    private static final String TAG = "MenuSubtitleSecondView";
    /**
     * Bound to the inflated layout in initView, so every other member depends on the constructor
     * having run initView first.
     */
    private MenuSubtitleSelectBinding mBinding;
    private OnEventListener mListener;
    private NvsTimelineEditor timelineEditor;
    private VideoFragment videoFragment;
    /**
     * Mode set by initData; 1 starts with an empty box, while 2 and 3 pre-fill the box from the
     * current caption and make a style tap replace it.
     */
    private int type;
    private String curContent;
    /**
     * One fragment per material subtype, in the same order the tabs were added, so tab index i and
     * pager page i refer to the same group.
     */
    private ArrayList<CaptionItemFragment> mAssetFragmentsArray = new ArrayList<>();
    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            curContent = s.toString();
            CaptionManager.INSTANCE.addCaptionText(curContent, new CaptionManager.EventListener() {
                @Override
                public void addTimeSpan(String text) {
                    super.addTimeSpan(text);
                    // The text argument is ignored; this only triggers a redraw of the timeline
                    // spans.
                    addSingleTimeSpan(text);
                }
            });
        }
    };

    public MenuCaptionSelectView(Context context) {
        this(context, null);
    }

    public MenuCaptionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    protected void initView(Context context) {
        mBinding = MenuSubtitleSelectBinding.bind(View.inflate(context, R.layout.menu_subtitle_select, this));
    }

    protected void initListener() {
        // 关闭按钮
        mBinding.menuSubtitleSelectClose.setOnClickListener(v -> {
            // The watcher is detached first so that later setText calls, such as the next initData
            // pre-fill, do not push text into CaptionManager.
            mBinding.menuSubtitleSelectEt.removeTextChangedListener(mWatcher);
            if (null != mListener) {
                // Restores captions from the backup, dropping what was changed while the panel was
                // open; this runs only when a listener is set, and timelineEditor must already be
                // set because it is used here without a null check.
                CaptionManager.INSTANCE.rebuildCaptionWithBak();
                mListener.onBack();
                timelineEditor.showCaptionSpan();
            }
        });

        // Apply按钮
        mBinding.menuSubtitleSelectApply.setOnClickListener(v -> {
            mBinding.menuSubtitleSelectEt.removeTextChangedListener(mWatcher);
            if (null != mListener) {
                // Called before updateCaptionBounding and before the listener is told, so the
                // listener sees the committed state; the listener always receives null rather than
                // the chosen bean.
                CaptionManager.INSTANCE.cloneData();
                CaptionManager.INSTANCE.updateCaptionBounding();
                mListener.Apply(null);
                timelineEditor.showCaptionSpan();
            }
        });

        // Tab布局点击事件
        mBinding.menuSubtitleSelectTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBinding.menuSubtitleVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 页面滑动时，联动更新Tab下标志点位置
        mBinding.menuSubtitleVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Passing the fractional offset lets the tab indicator follow the swipe
                // continuously instead of jumping when the page settles.
                mBinding.menuSubtitleSelectTl.setScrollPosition(position, positionOffset, true);
            }
        });

        // 清空输入框里的内容
        mBinding.menuSubtitleSelectDelete.setOnClickListener(v -> mBinding.menuSubtitleSelectEt.getText().clear());
    }

    public void initData(FragmentActivity activity, int type) {
        this.type = type;
        // Fragments and tabs are reset synchronously, but the new ones arrive only in the async
        // callback, so the tab row stays empty until the resource call answers.
        mAssetFragmentsArray.clear();
        mBinding.menuSubtitleSelectTl.removeAllTabs();
        ResourceManager.getCaptionSelectManager().getResource(2, materials -> {
            // A null result leaves the panel with no tabs and no text watcher, because the watcher
            // is attached only further down in this callback.
            if (materials == null) {
                return;
            }
            HashMap<String, ArrayList<CaptionBean>> materialHashMap = new HashMap<>();
            for (Material material : materials) {
                // Creates the group the first time a subtype is seen; the get call below relies on
                // that entry existing.
                materialHashMap.computeIfAbsent(material.getSubtype(), k -> new ArrayList<>());
                CaptionBean captionBean = new CaptionBean(material.getType());
                captionBean.setLicPath(material.getLicPath());
                captionBean.setMaterialPath(material.getMaterialPath());
                captionBean.setLicUrl(material.getLicUrl());
                captionBean.setMaterialUrl(material.getMaterialUrl());
                captionBean.setMaterial(material);
                captionBean.setUuid(material.getUuid());
                captionBean.setTypeName(material.getSubtype());
                captionBean.setThumbnailPath(material.getThumbnailUrl());
                materialHashMap.get(material.getSubtype()).add(captionBean);
            }
            // Tabs follow HashMap iteration order, not the order of the material list, so the tab
            // order is not guaranteed to match the server order.
            materialHashMap.forEach((typeName, beanList) -> {
                mBinding.menuSubtitleSelectTl.addTab(mBinding.menuSubtitleSelectTl.newTab().setText(typeName));
                CaptionItemFragment captionItemFragment = new CaptionItemFragment();
                captionItemFragment.setCustomData(beanList);
                mAssetFragmentsArray.add(captionItemFragment);
            });
            // 给ViewPager设置适配器
            mBinding.menuSubtitleVp.setAdapter(new FragmentStateAdapter(activity) {
                @Override
                public int getItemCount() {
                    return mAssetFragmentsArray.size();
                }

                @Override
                public Fragment createFragment(int position) {
                    mAssetFragmentsArray.get(position).setItemClickListener(clickedBean -> {
                                IxtetoLog.d(TAG, "got performClick");
                                applySubtitle(clickedBean);
                            }
                    );
                    return mAssetFragmentsArray.get(position);
                }
            });
            // The box is filled before the watcher is attached, so this pre-fill does not itself
            // add or change a caption.
            if (type == 1) {
                mBinding.menuSubtitleSelectEt.setText("");

            } else if (type == 3 || type == 2) {
                NvsTimelineCaption captionWrapper = CaptionManager.INSTANCE.getMCurSubtitleObj();
                if (captionWrapper != null) {
                    mBinding.menuSubtitleSelectEt.setText(captionWrapper.getText());
                }
            }
            // initData attaches the watcher; close and Apply remove it.
            mBinding.menuSubtitleSelectEt.addTextChangedListener(mWatcher);
            mBinding.menuSubtitleSelectEt.setOnFocusChangeListener((v, hasFocus) -> {
                // Focusing an empty box adds a caption with empty text right away, so a caption
                // exists before the first keystroke.
                if (hasFocus && TextUtils.equals(mBinding.menuSubtitleSelectEt.getText(), "")) {
                    curContent = "";
                    CaptionManager.INSTANCE.addCaptionText(curContent, new CaptionManager.EventListener() {
                        @Override
                        public void addTimeSpan(String text) {
                            super.addTimeSpan(text);
                            addSingleTimeSpan(text);
                        }
                    });
                }
                // Losing focus hides the soft keyboard; HIDE_NOT_ALWAYS keeps it open if the user
                // opened it explicitly.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
            });
        });
    }

    public void setVideoFragment(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
        // Gestures on the video preview (delete, tap, drag, pinch) are routed back here so the
        // stored caption data and the timeline spans stay in step with the rendered caption.
        videoFragment.setAssetEditListener(new AssetEditListener() {
            @Override
            public void onAssetDelete() {
                CaptionManager.INSTANCE.deleteCurCaption(new CaptionManager.EventListener() {
                    @Override
                    public void deleteTimeSpan(NvsTimelineCaption captionWrapper) {
                        super.deleteTimeSpan(captionWrapper);
                        if (timelineEditor != null) {
                            timelineEditor.showCaptionSpan();
                        }
                    }
                });
                if (mListener != null) {
                    mListener.onDelete();
                }
            }

            @Override
            public void onAssetSelected(PointF point) {
                super.onAssetSelected(point);
                // Order matters: the hit test picks the current caption first, and only then are
                // its coordinates, frame visibility and timeline spans updated for that caption.
                videoFragment.selectCaptionByHandClick(point);
                videoFragment.updateCaptionCoordinate(CaptionManager.INSTANCE.getMCurSubtitleObj());
                videoFragment.changeCaptionRectVisible();
                selectTimeSpan();
            }

            @Override
            public void onAssetTranslation() {
                super.onAssetTranslation();
                NvsTimelineCaption anchor = CaptionManager.INSTANCE.getMCurSubtitleObj();
                // Without a current SDK caption there is nothing to copy from, so the stored
                // caption info is left untouched.
                if (anchor == null) return;
                CaptionInfo mCaptionData = CaptionManager.INSTANCE.getCurCaptionInfo();
                if (mCaptionData != null) {
                    mCaptionData.setTranslation(anchor.getCaptionTranslation());
                }
            }

            @Override
            public void onAssetScale() {
                super.onAssetScale();
                NvsTimelineCaption anchor = CaptionManager.INSTANCE.getMCurSubtitleObj();
                if (anchor == null) return;
                CaptionInfo captionData = CaptionManager.INSTANCE.getCurCaptionInfo();
                if (captionData != null) {
                    // A pinch can move, scale and rotate the caption all at once, so translation,
                    // both scale factors and Z rotation are read back from the SDK object
                    // together.
                    captionData.setTranslation(anchor.getCaptionTranslation());
                    captionData.setScaleFactorX(anchor.getScaleX());
                    captionData.setScaleFactorY(anchor.getScaleY());
                    captionData.setRotation(anchor.getRotationZ());
                }
            }
        });
    }

    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }

    public void setTimelineEditor(NvsTimelineEditor timelineEditor) {
        this.timelineEditor = timelineEditor;
    }

    /**
     * ViewPager2子项点击后的处理事件
     *
     * @param captionBean CaptionBean
     */
    private void applySubtitle(CaptionBean captionBean) {
        // When there is no local file, the tap only starts a download and shows a toast; the
        // caption is not changed, and the user must tap again after onComplete has stored the
        // paths on the bean.
        if (TextUtils.isEmpty(captionBean.getMaterialPath())) {
            ResourceManager.getCaptionSelectManager().downloadResource(captionBean.getMaterial(), 2, captionBean, new IResourceManager.OnDownloadListener() {
                @Override
                public void onComplete(String materialPath, String licPath, Object data) {
                    if (data != null) {
                        // The bean passed as the download's data comes back here, so the paths are
                        // written onto the same object the fragment holds.
                        CaptionBean bean = (CaptionBean) data;
                        bean.setMaterialPath(materialPath);
                        bean.setLicPath(licPath);
                    }
                }

                @Override
                public void onError() {
                    IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                }
            });
            IxtetoToastUtil.INSTANCE.showShortToast(R.string.downloading);
        } else {
            // installSubtitleRec runs before any of the type branches, so the style is installed
            // even for a type value matching none of them.
            StreamManager.INSTANCE.installSubtitleRec(captionBean);
            if (type == 1) {
                // A new caption always starts with the placeholder string, whatever is in the box.
                curContent = getContext().getString(R.string.ATCreationInputText);
                CaptionManager.INSTANCE.addCaptionRender(curContent, captionBean, new CaptionManager.EventListener() {
                    @Override
                    public void addTimeSpan(String text) {
                        super.addTimeSpan(text);
                        addSingleTimeSpan(text);
                    }
                });

            } else if (type == 2) {
                // Replace mode keeps the text in the box and falls back to the placeholder only when
                // the box is empty. Edit mode passes the box's text as it is.
                String boxText = mBinding.menuSubtitleSelectEt.getText().toString();
                curContent = TextUtils.isEmpty(boxText) ? getContext().getString(R.string.ATCreationInputText) : boxText;
                // This listener adds no span redraw, unlike the add paths, so the timeline spans
                // are not redrawn from here.
                CaptionManager.INSTANCE.replaceCaption(curContent, captionBean, new CaptionManager.EventListener() {
                    @Override
                    public void updateTimeSpan() {
                        super.updateTimeSpan();
                    }
                });

            } else if (type == 3) {
                // The box text is used even when it is empty, so an empty box yields a caption
                // with empty text.
                curContent = mBinding.menuSubtitleSelectEt.getText().toString();
                CaptionManager.INSTANCE.replaceCaption(curContent, captionBean, new CaptionManager.EventListener() {
                    @Override
                    public void updateTimeSpan() {
                        super.updateTimeSpan();
                    }
                });

            }
        }
    }

    /**
     * 添加默认字幕
     */
    public void showSubtitle() {
        // Adds a caption holding the placeholder text and redraws the spans; it does not touch the
        // text box or the watcher.
        CaptionManager.INSTANCE.addCaptionText(getContext().getString(R.string.ATCreationInputText), new CaptionManager.EventListener() {
            @Override
            public void addTimeSpan(String text) {
                super.addTimeSpan(text);
                addSingleTimeSpan(text);
            }
        });
    }

    /**
     * The text parameter is unused; the whole span view is redrawn from CaptionManager's state.
     */
    private void addSingleTimeSpan(String data) {
        if (timelineEditor != null)
            timelineEditor.showCaptionSpan();
    }

    private void selectTimeSpan() {
        // Unlike addSingleTimeSpan there is no null check, so the timeline editor must be set
        // before a caption is tapped in the preview.
        timelineEditor.showCaptionSpan();
    }

    public interface OnEventListener {
        void onBack();

        //点Apply时回调
        void Apply(CaptionBean captionBean);

        void onDelete();
    }
}
