/*
 * DialogFragment that lists the metadata of one photo or video. newInstance stores a MaterialBean
 * and a MediaInfoBean as arguments, and onCreate reads them back, swapping any missing bean for an
 * empty one so the view code never null-checks them. onCreateView picks the photo layout when the
 * type is 1 and the video layout otherwise, then fills each field, showing the localized unknown
 * string for empty values. onStart sizes the window to a share of the screen width, and in
 * landscape dealScrollViewHeight may shrink the scroll area after layout.
 */
package com.ixteto.album.browse.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixteto.album.R;
import com.ixteto.album.browse.bean.MediaInfoBean;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.utils.DateUtil;
import com.ixteto.album.utils.AlbumUtils;

public class DetailInfoDialog extends DialogFragment {
    private Context mContext;
    private MaterialBean materialBean;
    private MediaInfoBean mediaInfoBean;


    public static DetailInfoDialog newInstance(MaterialBean materialBean, MediaInfoBean mediaInfoBean) {
        // Each call creates a new fragment that carries its own arguments.
        DetailInfoDialog dialogFragment = new DetailInfoDialog();
        Bundle args = new Bundle();
        // These keys must match the reads in onCreate, where a null bean is replaced by an empty
        // one.
        args.putParcelable(DATA,materialBean);
        args.putParcelable(DATA2,mediaInfoBean);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the posted runnable in dealScrollViewHeight, which needs a Context to read the
        // screen height.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be built with
        // newInstance or be given arguments some other way.
        materialBean = (MaterialBean) getArguments().get(DATA);

        if (materialBean == null) {
            materialBean = new MaterialBean();
        }

        mediaInfoBean = (MediaInfoBean) getArguments().get(DATA2);
        if (mediaInfoBean == null) {
            mediaInfoBean = new MediaInfoBean();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // Only type 1 gets the photo layout; any other value gets the video layout.
        if (materialBean.getType() == 1) {
            rootView = inflater.inflate(R.layout.dialog_photo_detail, container, false);
            initPhotoDetailView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.dialog_video_detail, container, false);
            initVideoDetailView(rootView);
        }
        return rootView;
    }

    private static final String DATA = "data";
    private static final String DATA2 = "data2";


    private void initVideoDetailView(View rootView) {
        TextView tv_time = rootView.findViewById(R.id.tv_time);
        TextView tv_dimension = rootView.findViewById(R.id.tv_dimension);
        TextView tv_size = rootView.findViewById(R.id.tv_size);
        TextView tv_duration = rootView.findViewById(R.id.tv_duration);
        TextView tv_fps = rootView.findViewById(R.id.tv_fps);
        TextView tv_encoding_format = rootView.findViewById(R.id.tv_encoding_format);
        TextView tv_confirm = rootView.findViewById(R.id.tv_confirm);

        String undefined = getContext().getString(R.string.ATFlyUnknown);

        // There are two sources. When the MaterialBean carries its own media info, the time,
        // resolution, fps and codec come from it. Otherwise the time is derived from getDate, fps
        // and codec come from mediaInfoBean, and resolution and duration show as unknown.
        if(materialBean.getMediaInfo()!=null){
            tv_time.setText(materialBean.getMediaInfo().getFileTimeString());
            tv_dimension.setText(TextUtils.isEmpty(materialBean.getMediaInfo().getRevolution())?undefined:materialBean.getMediaInfo().getRevolution());
            tv_size.setText(AlbumUtils.covertFileSize(materialBean.getFileSize()));
            tv_duration.setText(materialBean.getFormatDuration());
            // An fps of 0 is shown as unknown; 30 is shown as 30fps.
            tv_fps.setText(materialBean.getMediaInfo().getFps()==0?undefined:materialBean.getMediaInfo().getFps()+"fps");
            tv_encoding_format.setText(!TextUtils.isEmpty(materialBean.getMediaInfo().getCodingType())?materialBean.getMediaInfo().getCodingType():undefined);
        }else{
            // The 1000L factor makes the product a long, so the multiplication cannot overflow
            // int.
            tv_time.setText(DateUtil.formatDateWithAmPm(materialBean.getDate() * 1000L));
            tv_dimension.setText(undefined);
            tv_size.setText(AlbumUtils.covertFileSize(materialBean.getFileSize()));
            tv_duration.setText(undefined);
            // In this branch the capture frame rate string is shown as given, with no fps suffix
            // added.
            tv_fps.setText(TextUtils.isEmpty(mediaInfoBean.getCaptureFrameRate()) ?undefined:mediaInfoBean.getCaptureFrameRate());
            tv_encoding_format.setText(!TextUtils.isEmpty(mediaInfoBean.getEncodingFormat()) ? mediaInfoBean.getEncodingFormat() : undefined);
        }

        tv_confirm.setOnClickListener(v->{
            this.dismiss();

        });
        // If the layout has no scroll view, dealScrollViewHeight skips the adjustment on null.
        ScrollView scrollView = rootView.findViewById(R.id.scrollview);
        dealScrollViewHeight(rootView,scrollView);

    }
    /**
     * Height in pixels of the default display, read fresh on each call.
     */
    private static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        return dm.heightPixels;
    }

    private void initPhotoDetailView(View rootView) {
        TextView tv_time = rootView.findViewById(R.id.tv_time);
        TextView tv_dimension = rootView.findViewById(R.id.tv_dimension);
        TextView tv_size = rootView.findViewById(R.id.tv_size);
        TextView tv_iso = rootView.findViewById(R.id.tv_iso);
        TextView tv_shutter = rootView.findViewById(R.id.tv_shutter);
        TextView tv_aperture = rootView.findViewById(R.id.tv_aperture);
        TextView tv_focal_length = rootView.findViewById(R.id.tv_focal_length);
        TextView tv_confirm = rootView.findViewById(R.id.tv_confirm);

        String unknown = getContext().getString(R.string.ATFlyUnknown);
        if(materialBean.getMediaInfo()!=null){
            tv_time.setText(materialBean.getMediaInfo().getFileTimeString());
            // Unlike the video view, both branches take the dimension from mediaInfoBean; they
            // differ only in where the time comes from.
            tv_dimension.setText(TextUtils.isEmpty(mediaInfoBean.getDimension())?unknown:mediaInfoBean.getDimension());
            tv_size.setText(AlbumUtils.covertFileSize(materialBean.getFileSize()));
        }else{
            tv_time.setText(DateUtil.formatDateWithAmPm(materialBean.getDate() * 1000L));
            tv_dimension.setText(TextUtils.isEmpty(mediaInfoBean.getDimension())?unknown:mediaInfoBean.getDimension());
            tv_size.setText(AlbumUtils.covertFileSize(materialBean.getFileSize()));
        }
        // The exposure values always come from mediaInfoBean, whichever branch ran above.
        tv_iso.setText(TextUtils.isEmpty(mediaInfoBean.getIso())?unknown:mediaInfoBean.getIso());
        tv_shutter.setText(TextUtils.isEmpty(mediaInfoBean.getShutter())?unknown:mediaInfoBean.getShutter());
        tv_aperture.setText(TextUtils.isEmpty(mediaInfoBean.getAperture())?unknown:mediaInfoBean.getAperture());
        tv_focal_length.setText(!TextUtils.isEmpty(mediaInfoBean.getFocalLength())?mediaInfoBean.getFocalLength():unknown);

        tv_confirm.setOnClickListener(v->{
            this.dismiss();
        });

        ScrollView scrollView = rootView.findViewById(R.id.scrollview);
        dealScrollViewHeight(rootView,scrollView);
    }

    /**
     * Runs in landscape only. The check is posted so it runs after the view is laid out and
     * getHeight returns a real size instead of 0. For example, on a screen 1080 px tall the limit
     * is 972 px, and a taller dialog gets its scroll view fixed at 486 px, which is 45% of the
     * screen.
     */
    private void dealScrollViewHeight(final View rootView, final ScrollView scrollView) {
        if(scrollView!=null &&rootView!=null && isHorizontalScreen()){
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    int viewHeight = rootView.getHeight();
                    double screenHeight = getScreenHeight(mContext)*1.0;
                    if(viewHeight>0.9*screenHeight){
                        ViewGroup.LayoutParams scrollViewLp = scrollView.getLayoutParams();
                        scrollViewLp.height = (int) (screenHeight*0.45);
                        scrollView.setLayoutParams(scrollViewLp);
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and sizing is then
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // The width is a share of the activity's display width: 45% in landscape and 80% in
            // portrait. For example, a portrait display 1080 px wide gives 864 px. The height
            // wraps the content.
            if(isHorizontalScreen()){
                window.setLayout((int) (dm.widthPixels*0.45), WindowManager.LayoutParams.WRAP_CONTENT);
            }else{
                window.setLayout((int) (dm.widthPixels*0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Replacing the window's default background with a transparent one leaves only the
            // inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
    }

    /**
     * Uses configuration orientation, so the result holds whatever the device's natural
     * orientation is.
     */
    private boolean isHorizontalScreen() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
