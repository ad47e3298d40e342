/*
 * Drives the album header's select and cancel controls through the fragment's binding, cycling
 * among three modes and reporting each change through OnTitleClick. Each select tap goes from
 * Default to Select, then from Select to SelectAll and back again, and cancel returns to Default.
 * changeTitle redraws the header for the mode, and select(n) then writes the real count. initView
 * attaches the click handlers, and setOnTitleClick must be called before taps for callbacks to
 * reach the fragment.
 */
package com.ixteto.album.gallery.views

import android.view.View
import com.ixteto.album.R
import com.ixteto.album.databinding.FragmentAlbums2Binding

/**
 * Every access goes through ?., so a null binding makes every method do nothing.
 */
class AlbumTitleView(private val viewBinding: FragmentAlbums2Binding?) {

    interface OnTitleClick {
        fun onSelectClick()
        fun onSelectAll()
        fun onCancelSelectAll()
        fun onCancel()
    }

    enum class TitleModel {
        Default,
        Select,
        SelectAll,
    }

    private var _model: TitleModel = TitleModel.Default
    private var onTitleClick: OnTitleClick? = null

    /**
     * Redraws the header but fires no callback, unlike the click handlers.
     */
    fun setModel(model: TitleModel) {
        this._model = model
        changeTitle()
    }

    fun isSelectModel(): Boolean {
        return _model == TitleModel.Select || _model == TitleModel.SelectAll
    }

    fun initView() {
        viewBinding?.apply {
            firstFixed.rlSelect.setOnClickListener {
                // The previous mode tells the two ways into Select apart: from Default it starts
                // selecting, and from SelectAll it clears the full selection.
                val previous = _model
                _model = when (_model) {
                    TitleModel.Default -> {
                        TitleModel.Select
                    }

                    TitleModel.Select -> {
                        TitleModel.SelectAll
                    }

                    TitleModel.SelectAll -> {
                        TitleModel.Select
                    }
                }
                changeTitle()
                // A select tap never produces Default, so that branch is empty.
                when (_model) {
                    TitleModel.Default -> {}
                    TitleModel.Select -> {
                        if (previous == TitleModel.SelectAll) {
                            onTitleClick?.onCancelSelectAll()
                        } else {
                            onTitleClick?.onSelectClick()
                        }
                    }

                    TitleModel.SelectAll -> {
                        onTitleClick?.onSelectAll()
                    }
                }
            }

            // Redraws the header before onCancel, so the fragment's reset runs on a Default
            // header.
            firstFixed.rlCancel.setOnClickListener {
                _model = TitleModel.Default
                changeTitle()
                onTitleClick?.onCancel()
            }
        }
    }

    /**
     * Same as cancel but silent: no onCancel, so callers handle the adapter and the bottom bar
     * themselves.
     */
    fun resetTitle() {
        _model = TitleModel.Default
        changeTitle()
    }

    fun setOnTitleClick(listener: OnTitleClick) {
        this.onTitleClick = listener
    }

    /**
     * Both select modes draw a count of 0, so the caller must follow with select(n). For example,
     * onSelectAll calls select with selectItemList.size right after the header changes to
     * SelectAll.
     */
    private fun changeTitle() {
        viewBinding?.firstFixed?.apply {
            when (_model) {
                TitleModel.Default -> {
                    rlCancel.visibility = View.GONE
                    rlBack.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.setText(R.string.ATHomeAlbum)
                    landSecondTitle.visibility = View.GONE
                    tvSelect.setText(R.string.ATAlbumSelect)
                }

                TitleModel.Select -> {
                    rlCancel.visibility = View.VISIBLE
                    rlBack.visibility = View.GONE
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = String.format(tvTitle.context.getString(R.string.ATAlbumSelectCount), 0)
                    landSecondTitle.visibility = View.GONE
                    tvSelect.setText(R.string.ATAlbumSelectAll)
                }

                TitleModel.SelectAll -> {
                    rlCancel.visibility = View.VISIBLE
                    rlBack.visibility = View.GONE
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = String.format(tvTitle.context.getString(R.string.ATAlbumSelectCount), 0)
                    landSecondTitle.visibility = View.GONE
                    tvSelect.setText(R.string.ATAlbumDeselectAll)
                }
            }
        }
    }

    /**
     * Ignored in Default mode, so a stale count is never written into the plain album title.
     */
    fun select(number: Int) {
        if (isSelectModel()) {
            viewBinding?.firstFixed?.apply {
                tvTitle.text = String.format(tvTitle.context.getString(R.string.ATAlbumSelectCount), number)
            }
        }
    }
}
