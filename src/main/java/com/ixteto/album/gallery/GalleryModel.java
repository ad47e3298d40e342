/*
 * Implements the gallery model role with no state or behavior.
 */
package com.ixteto.album.gallery;

public class GalleryModel implements GalleryContract.Model {



}
