/*
 * Creates a new AlbumAdapter each time it is invoked, as a private function object.
 */
package com.ixteto.album.gallery.fragments

import com.ixteto.album.gallery.adapter.AlbumAdapter

private object AlbumsFragment2AlbumAdapterFactory : () -> AlbumAdapter {
    override fun invoke(): AlbumAdapter {
        return AlbumAdapter()
    }
}
