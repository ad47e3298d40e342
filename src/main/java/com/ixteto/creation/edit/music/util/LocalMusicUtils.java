/*
 * Reads the device's music entries from the MediaStore into a list of MusicBean, one per row, in
 * the store's default sort order. It builds album art addresses separately from an album id,
 * without running a query.
 */
package com.ixteto.creation.edit.music.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixteto.creation.edit.music.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs on the phone, from the MediaStore.
 */
public class LocalMusicUtils {

    /**
     * The cursor indexes 0 to 5 used below follow the order of the projection array, so reordering
     * the columns would put values in the wrong fields. A missing read permission returns an empty
     * list instead of throwing.
     */
    public static List<MusicBean> getMusic(Context context) {
        List<MusicBean> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER)) {
            // The null check also ends the loop at once when the resolver returns no cursor, which
            // gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                MusicBean bean = new MusicBean();
                bean.songName = cursor.getString(0);
                bean.singer = cursor.getString(1);
                bean.duration = cursor.getInt(2);
                // The byte size is read as a long and cast down to fit the bean's int field.
                bean.size = (int) cursor.getLong(3);
                bean.albumId = cursor.getLong(4);
                bean.songPath = cursor.getString(5);
                list.add(bean);
            }
        } catch (SecurityException e) {
            // no permission to read audio: no songs
        }
        return list;
    }

    /** The album art of an album, as a Uri Glide can load. */
    public static Uri getAlbumArt(Context context, long albumId) {
        // The album id becomes the last path segment of the album-art content Uri.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }
}
