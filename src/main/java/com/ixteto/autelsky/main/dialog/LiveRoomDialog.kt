/*
 * Plain dialog that asks for a room name and a room mark. show(result) displays it and wires the
 * buttons. Login passes both texts to result and dismisses the dialog; cancel only dismisses it.
 */
package com.ixteto.autelsky.main.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogLiveRoomBinding

class LiveRoomDialog(context: Context) : Dialog(context, R.style.DialogFragmentStyle) {

    private lateinit var binding: DialogLiveRoomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLiveRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun show(result: (String, String) -> Unit) {
        // show() runs first, so onCreate has already inflated binding before the listeners are
        // attached.
        show()
        with(binding) {
            cancel.setOnClickListener { dismiss() }
            login.setOnClickListener {
                val roomName = roomName.text.toString()
                val roomMark = roomMark.text.toString()
                result.invoke(roomName, roomMark)
                dismiss()
            }
        }
    }
}
