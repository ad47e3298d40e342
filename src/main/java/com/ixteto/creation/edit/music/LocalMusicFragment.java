/*
 * Lists the music that LocalMusicUtils.getMusic finds on the device in a vertical RecyclerView and
 * reports a tapped item to the host. When the view is created, initView loads the list, gives that
 * same list to LocalMusicAdapter, and turns the adapter's add-click position into a MusicBean for
 * the EventClickListener set through setListener.
 */
package com.ixteto.creation.edit.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixteto.creation.databinding.FragmentLocalMusicBinding;
import com.ixteto.creation.edit.music.adpater.LocalMusicAdapter;
import com.ixteto.creation.edit.music.bean.MusicBean;
import com.ixteto.creation.edit.music.util.LocalMusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose：本地音乐Fragment
 */

public class LocalMusicFragment extends Fragment {
    private FragmentLocalMusicBinding localMusicBinding;
    private LocalMusicAdapter localMusicAdapter;
    private List<MusicBean> musicBeans;
    /**
     * Set by the host through setListener; while it is null, add clicks are ignored.
     */
    private EventClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        localMusicBinding = FragmentLocalMusicBinding.inflate(inflater, container, false);
        initView();
        return localMusicBinding.getRoot();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        localMusicBinding.rvLocalMusic.setLayoutManager(linearLayoutManager);
        musicBeans = new ArrayList<>();
        // The list is read each time the view is created, so a recreated view shows a fresh scan.
        musicBeans = LocalMusicUtils.getMusic(getContext());
        localMusicAdapter = new LocalMusicAdapter(getContext(), musicBeans);
        localMusicBinding.rvLocalMusic.setAdapter(localMusicAdapter);
        localMusicAdapter.notifyDataSetChanged();
        localMusicAdapter.setAddClickListener(new LocalMusicAdapter.onAddClickListener() {
            @Override
            public void onClick(int position) {
                if (listener != null) {
                    // The position indexes musicBeans, the same list the adapter was built with,
                    // so position 0 is the bean of the first row.
                    listener.onClick(musicBeans.get(position));
                }
            }
        });
    }

    public void setListener(EventClickListener listener) {
        this.listener = listener;
    }

    interface EventClickListener {
        void onClick(MusicBean musicBean);
    }
}
