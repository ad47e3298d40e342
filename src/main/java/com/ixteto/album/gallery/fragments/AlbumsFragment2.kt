package com.ixteto.album.gallery.fragments

/**
 * Private to this file, so only AlbumsFragment2.kt can read it.
 */
private const val ITEM_COUNT = 30
