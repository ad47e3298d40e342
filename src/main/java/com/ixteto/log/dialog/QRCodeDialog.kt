/*
 * Dialog that renders a URL as a QR code bitmap and lets the user save it to the photo album. show
 * builds the bitmap and wires the save button. Saving runs on the IO dispatcher, then a
 * main-thread child coroutine shows a toast, waits three seconds and dismisses. Both coroutines
 * belong to one scope that is cancelled on dismiss, so closing the dialog stops any pending toast
 * or delayed dismiss.
 */
package com.ixteto.log.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ixteto.log.R
import com.ixteto.log.databinding.DialogQrcodeBinding
import com.ixteto.log.utils.QRCodeUtil
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.saveToAlbum
import com.ixteto.utils.toPxInt
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QRCodeDialog(private val c: Context, private val type: Int = 0) : Dialog(c, 0) {

    private lateinit var binding: DialogQrcodeBinding

    private val scope = CoroutineScope(Dispatchers.Main)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogQrcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWindowAttr()
        setCanceledOnTouchOutside(false)
        binding.cancel.setOnClickListener { dismiss() }
        binding.label.visibility = if (type != 0) View.GONE else View.VISIBLE
        setOnDismissListener { scope.cancel() }
    }

    private fun initWindowAttr() {
        window!!.run {
            val wl = attributes
            wl.gravity = Gravity.CENTER
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = wl
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    fun show(url: String) {
        // Showing first runs onCreate, which initializes binding before it is read below.
        super.show()
        val size = 104.toPxInt
        val bitmap = QRCodeUtil.createQRCodeBitmap(url, size, size)
        binding.qrcode.apply {
            // A null bitmap returns early, leaving the dialog shown with no image and the save
            // button without a handler.
            if (bitmap == null) return
            setImageBitmap(bitmap)
            binding.save.setOnClickListener {
                scope.launch(Dispatchers.IO){
                    try {
                        bitmap.saveToAlbum(c, "${UUID.randomUUID()}.jpg", quality = 100)
                        // This is launched from the same scope, so the dismiss listener's cancel
                        // also stops this toast-and-delay step.
                        launch(Dispatchers.Main) {
                            IxtetoToastUtil.showShortToast(R.string.ATphotoSaveSucess)
                            delay(3000)
                            dismiss()
                        }
                    }catch (e:Exception){
                        // A failed save is only logged; no toast appears and the dialog stays
                        // open.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
