/*
 * Picker screen that pairs an online and a local music fragment in a ViewPager with two tabs. A
 * pick from either fragment stores the chosen MusicBean in MusicManager as the selected music and
 * finishes with RESULT_OK, while the back arrow finishes with RESULT_CANCELED. The order in
 * onCreate matters: initView creates the adapter and both fragments before iniListener registers
 * on them and addFragment fills the list the adapter shows.
 */
package com.ixteto.creation.edit.music;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.ActivityMusicBinding;
import com.ixteto.creation.edit.music.adpater.MusicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose：音乐TabLayout页面
 */
@Route(path = "/creation/MusicActivity")
public class MusicActivity extends AppCompatActivity {
    private ActivityMusicBinding musicBinding;
    private OnlineMusicFragment onlineMusicFragment;
    private LocalMusicFragment localMusicFragment;
    /**
     * Shared with MusicAdapter, which pages through it. Index 0 is online and 1 is local, matching
     * the tab order in addTabLayoutTitle.
     */
    private List<Fragment> fragments;
    private MusicAdapter musicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicBinding = ActivityMusicBinding.inflate(getLayoutInflater());
        initView();
        iniListener();
        addFragment();
        addTabLayoutTitle();
        back();
        setContentView(musicBinding.getRoot());
    }

    private void back() {
        musicBinding.ivLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    private void addTabLayoutTitle() {
        musicBinding.tlMusicChange.addTab(musicBinding.tlMusicChange.newTab().setText(getResources().getString(R.string.ATCreationNetMusic)));
        musicBinding.tlMusicChange.addTab(musicBinding.tlMusicChange.newTab().setText(getResources().getString(R.string.ATCreationLocalMusic)));
        // The list was filled after the adapter was set, so the pager is told that its contents
        // changed.
        musicAdapter.notifyDataSetChanged();
    }

    private void addFragment() {
        fragments.add(onlineMusicFragment);
        fragments.add(localMusicFragment);
    }

    private void initView() {
        musicBinding.tlMusicChange.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        // A height of 0 hides the selected-tab underline.
        musicBinding.tlMusicChange.setSelectedTabIndicatorHeight(0);
        fragments = new ArrayList<>();
        musicAdapter = new MusicAdapter(getApplicationContext(), getSupportFragmentManager(), fragments);
        musicBinding.vpMusic.setAdapter(musicAdapter);
        musicBinding.tlMusicChange.setupWithViewPager(musicBinding.vpMusic);
        onlineMusicFragment = new OnlineMusicFragment();
        localMusicFragment = new LocalMusicFragment();
    }

    /**
     * 音乐选择监听：保存到MusicManager并返回结果
     */
    private void iniListener() {
        onlineMusicFragment.setListener(musicBean -> {
            MusicManager.INSTANCE.setSelectedMusicBean(musicBean);
            // The result Intent carries no data; the caller reads the pick from MusicManager.
            setResult(RESULT_OK, new Intent());
            finish();
        });
        localMusicFragment.setListener(musicBean -> {
            MusicManager.INSTANCE.setSelectedMusicBean(musicBean);
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }
}
