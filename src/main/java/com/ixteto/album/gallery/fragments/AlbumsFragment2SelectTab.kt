/*
 * Forwards a tab index to selectTab with defaults, so the data loads and the click is tracked.
 */
package com.ixteto.album.gallery.fragments

private class AlbumsFragment2SelectTab(private val fragment: AlbumsFragment2) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.selectTab(index)
    }
}
