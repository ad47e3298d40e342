/*
 * Serves a fixed list of fragments to a ViewPager, and only the visible page is resumed. Titles
 * are chosen by position, and the list is used as given, so its order must match the titles.
 */
package com.ixteto.creation.edit.music.adpater;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixteto.creation.R;

import java.util.List;

/**
 * The music picker's pages: online, then local.
 */
public class MusicAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;

    public MusicAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the online title, and every other position gets the local one, so a
        // third page would also be titled local.
        return context.getString(position == 0 ? R.string.ATCreationNetMusic : R.string.ATCreationLocalMusic);
    }
}
