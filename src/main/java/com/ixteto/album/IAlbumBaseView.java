/*
 * View contract paired with a presenter type, exposing only its Context.
 */
package com.ixteto.album;

import android.content.Context;

public interface IAlbumBaseView<T extends IAlbumBasePresenter> {

    Context getContext();
}
