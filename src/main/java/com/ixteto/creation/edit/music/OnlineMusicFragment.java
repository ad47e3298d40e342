/*
 * A fragment that shows a vertical list of online music backed by OnLineMusicAdapter and fills it
 * from the music resource manager. Each returned Material becomes a MusicBean that copies its
 * name, singer, duration, size, thumbnail, path and URL and keeps the Material for a later
 * download. Tapping an item's download control starts a download when the bean has no local song
 * path, or passes the bean to the outer listener when it has one. A finished download stores the
 * file path on the bean and refreshes that row, so the next tap reaches the listener.
 */
package com.ixteto.creation.edit.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.FragmentOnlineMusicBinding;
import com.ixteto.creation.edit.music.adpater.OnLineMusicAdapter;
import com.ixteto.creation.edit.music.bean.MusicBean;
import com.ixteto.meishe.manager.IResourceManager;
import com.ixteto.meishe.manager.ResourceManager;
import com.ixteto.meishe.manager.api.Material;
import com.ixteto.utils.IxtetoToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlineMusicFragment extends Fragment {

    private FragmentOnlineMusicBinding onlineMusicBinding;
    private EventClickListener listener;
    private OnLineMusicAdapter mMusicAdapter;

    public OnlineMusicFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without attaching it to the container, and the fragment returns
        // its root for the system to attach.
        onlineMusicBinding = FragmentOnlineMusicBinding.inflate(inflater, container, false);
        initView();
        // Must run after initView, because it registers on the adapter created there.
        getImgDownClickInterface();
        return onlineMusicBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is made once the view exists, so the result can go straight into the
        // adapter; a null result leaves the list as it is.
        ResourceManager.getMusicManager().getResource(6, new IResourceManager.OnResultListener() {
            @Override
            public void onResult(List<Material> data) {
                if (data != null) {
                    ArrayList<MusicBean> beans = new ArrayList<>();
                    for (Material m : data) {
                        MusicBean bean = new MusicBean();
                        bean.setDuration(m.getDuration());
                        bean.setAlbumPath(m.getThumbnailUrl());
                        bean.setSongName(m.getName());
                        bean.setSongPath(m.getMaterialPath());
                        bean.setSize(m.getMaterialSize());
                        bean.setSinger(m.getSinger());
                        bean.setSongUrl(m.getMaterialUrl());
                        // The Material stays on the bean so a download can later be started from
                        // the bean alone.
                        bean.setMaterial(m);
                        beans.add(bean);
                    }
                    mMusicAdapter.setNewData(beans);
                }
            }
        });
    }

    private void getImgDownClickInterface() {
        // The listener receives the adapter position of the tapped item.
        mMusicAdapter.setImgDownListener(position -> {
            MusicBean item = mMusicAdapter.getItem(position);
            // TextUtils.isEmpty is true for both null and "", so either case counts as not yet
            // downloaded.
            if (TextUtils.isEmpty(item.getSongPath())) {
                // The bean is passed along and comes back as the callback's object, so the row is
                // found from the bean rather than from the position captured at tap time.
                ResourceManager.getMusicManager().downloadResource(item.getMaterial(), 6, item, new IResourceManager.OnDownloadListener() {
                    @Override
                    public void onComplete(String filePath, String thumbnailPath, Object object) {
                        MusicBean bean = (MusicBean) object;
                        if (bean != null) {
                            bean.setSongPath(filePath);
                            mMusicAdapter.notifyItemChanged(mMusicAdapter.getPosition(bean));
                        }
                    }

                    @Override
                    public void onError() {
                        IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATAlbumDownloadFailed);
                    }
                });
                // The downloading toast appears as soon as the request has been handed off, before
                // completion or error.
                IxtetoToastUtil.INSTANCE.showShortToast(R.string.downloading);
            }
            else{
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        onlineMusicBinding.rvOnlineMusic.setLayoutManager(linearLayoutManager);
        mMusicAdapter = new OnLineMusicAdapter(getContext());
        onlineMusicBinding.rvOnlineMusic.setAdapter(mMusicAdapter);
        mMusicAdapter.notifyDataSetChanged();
    }

    public void setListener(EventClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClick is only reached for a bean whose song path is not empty.
     */
    interface EventClickListener {
        void onClick(MusicBean musicBean);
    }
}
