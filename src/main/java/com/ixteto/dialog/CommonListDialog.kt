/*
 * Shows a RecyclerView list inside an AlertDialog with cancel and commit buttons, and forwards
 * button taps to a CommonDialog.DialogListener. The layout is inflated once in init and reused on
 * every show call. Each show creates a new AlertDialog and stores it, onDismiss clears the stored
 * reference, and a click dismisses the dialog before it notifies the listener.
 */
package com.ixteto.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.common.R

class CommonListDialog(private val ctx: Context) : DialogInterface.OnDismissListener, View.OnClickListener {
    private val mListView: RecyclerView? 
    private var mRootView: View?
    private var mListener: CommonDialog.DialogListener?=null

    private var dialog: AlertDialog?=null

    init {
        // The layout is inflated without a parent, so it stays detached until show installs it as
        // the window content.
        mRootView = LayoutInflater.from(ctx).inflate(R.layout.dialog_common_list, null)
        mRootView?.findViewById<View>(R.id.tv_dialog_cancel)?.setOnClickListener(this);
        mRootView?.findViewById<View>(R.id.tv_dialog_commit)?.setOnClickListener(this);
        mListView=mRootView?.findViewById<RecyclerView>(R.id.rv_dialog_list);
        mListView?.layoutManager= LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
    }

    override fun onDismiss(dialog: DialogInterface?) {
        this.dialog=null
    }

    /**
     * Dismisses before notifying the listener, and a tap on any other id only dismisses.
     */
    override fun onClick(v:View?) {
        this.dialog?.dismiss()
        when (v?.id) {
            R.id.tv_dialog_cancel -> {
                mListener?.onCancel()
            }
            R.id.tv_dialog_commit -> {
                mListener?.onCommit()
            }
        }
    }

    fun setOnDialogListener(listener: CommonDialog.DialogListener) {
        this.mListener = listener
    }

    fun <VH : RecyclerView.ViewHolder> show(adapter:RecyclerView.Adapter<VH>) {
        mListView?.adapter =adapter;
        val alertDialog = AlertDialog.Builder(ctx).create()
        alertDialog.setOnDismissListener(this)
        alertDialog.show()
        this.dialog=alertDialog;
        val window = alertDialog.window
        if (window != null) {
            val attributes = window.attributes
            // These settings are applied after show() because the window exists by then: the
            // keyboard is kept hidden, the content behind is dimmed by half, and the transparent
            // background lets only the layout draw.
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attributes.dimAmount = 0.5f
            window.attributes = attributes
            window.setBackgroundDrawableResource(R.color.transparent)
            (mRootView?.parent as? ViewGroup)?.removeView(mRootView)
            window.setContentView(mRootView)
        }
    }

    /**
     * Only dismisses a dialog that is still showing; the stored reference is cleared afterwards by
     * onDismiss.
     */
    fun dismiss() {
        this.dialog?.let {
            if(it.isShowing){
                it.dismiss()
            }
        }
    }
}
