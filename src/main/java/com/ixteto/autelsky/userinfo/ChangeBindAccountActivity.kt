/*
 * Lets the user ask to rebind the connected drone's serial number to a new email address. Two
 * email fields and a reason field control whether the confirm button is enabled. On confirm, the
 * two emails must match and the drone must report a serial number; then the request goes to the
 * community manager, and a success callback closes the screen. A separate orientation override
 * swaps margins and button width between landscape and portrait.
 */
package com.ixteto.autelsky.userinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.BaseDroneActivity
import com.ixteto.autelsky.databinding.ActivityChangeBindAccountBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.community.IxtetoCommunityManager
import com.ixteto.community.IxtetoCommunityRequest
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.setMarginDp
import com.ixteto.utils.toPxInt

class ChangeBindAccountActivity : BaseDroneActivity() {
    /**
     * Set in onCreate before initView runs, so any earlier access throws an uninitialized-property
     * error.
     */
    private lateinit var binding:ActivityChangeBindAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCheckOrientation(true)
        binding = ActivityChangeBindAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow the binding assignment because initView reads every view through binding.
        initView()
    }

    private fun initView(){
        binding.apply {
            // Starts disabled because all three fields are empty at creation; each listener below
            // re-evaluates the state.
            tvConfirm.setEnabled(false)
            etInputEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Recomputed after every edit, so the button is enabled only while none of the
                    // three fields is empty.
                    tvConfirm.setEnabled(!checkAllEditTextIsEmpty())
                }
            })
            etInputEmailAgain.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    tvConfirm.setEnabled(!checkAllEditTextIsEmpty())
                }
            })
            // Tapping the reason field also refreshes the button state, even when no text has
            // changed.
            etChangeReason.setOnClickListener(View.OnClickListener {
                tvConfirm.setEnabled(!checkAllEditTextIsEmpty())
            })
            etChangeReason.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    tvConfirm.setEnabled(!checkAllEditTextIsEmpty())
                }
            })
            tvConfirm.setOnClickListener(View.OnClickListener {
                // The click handler checks again rather than relying only on the enabled state.
                if(!checkAllEditTextIsEmpty()) {
                    if(etInputEmail.text.toString() == etInputEmailAgain.text.toString()) {
                        // Null when no drone is available or it reports no serial number; that
                        // case shows a toast instead of sending.
                        var sn = DroneProxy.get().getDrone()?.serialNumber()
                        if(sn != null) {
                            changBindEmail(sn, etInputEmail.text.toString(), etChangeReason.text.toString())
                        } else {
                            showToast(getString(R.string.ATNoSn))
                        }
                    }
                }
            })
        }
    }

    private fun changBindEmail(sn: String, newEmailId: String, reason: String) {
        // The listener only logs start and failure, so a failed request keeps the screen open with
        // the user's input.
        IxtetoCommunityManager.instance().doChangeCustomerIxtetoRoboticsID(sn, newEmailId, reason, object : IxtetoCommunityRequest.IIxtetoChangeCustomerIxtetoRoboticsIDListener{
            override fun onStart() {
                IxtetoLog.d(TAG, "changBindEmail onStart")
            }

            override fun onFailure(errMsg: String?) {
                IxtetoLog.d(TAG, "changBindEmail onFailure=$errMsg")
            }

            override fun onSuccess() {
                IxtetoLog.d(TAG, "changBindEmail onSuccess")
                // Closing the activity is the only visible result of a successful change.
                finish()
            }
        })
    }

    private fun checkAllEditTextIsEmpty():Boolean {
        // Returns true if any field is empty. For example, with both emails filled and an empty
        // reason it returns true, so the button stays disabled.
        return (binding.etInputEmail.text.isEmpty() || binding.etInputEmailAgain.text.isEmpty() || binding.etChangeReason.text.isEmpty())
    }

    override fun onOrientationChanged(landscape: Boolean) {
        if (landscape) {
            binding.apply {
                // The cast assumes each view sits in a LinearLayout; any other parent type throws
                // ClassCastException. Assigning the params back applies the new margins.
                val params = etChangeReason.layoutParams as LinearLayout.LayoutParams
                // Landscape passes 60 where portrait passes 15 in the first and third margin
                // arguments.
                params.setMarginDp(60, 20, 60)
                etChangeReason.layoutParams = params

                val params1 = etInputEmail.layoutParams as LinearLayout.LayoutParams
                params1.setMarginDp(60, 15, 60)
                etInputEmail.layoutParams = params1

                val params2 = etInputEmailAgain.layoutParams as LinearLayout.LayoutParams
                params2.setMarginDp(60, 15, 60)
                etInputEmailAgain.layoutParams = params2
                val params3 = tvConfirm.layoutParams as LinearLayout.LayoutParams
                // Landscape fixes the button width at 270 converted to pixels, while portrait
                // stretches it to MATCH_PARENT.
                params3.width = 270.toPxInt
                params3.setMarginDp(top = 10)
                tvConfirm.layoutParams = params3
            }
        } else {
            binding.apply {
                val params = etChangeReason.layoutParams as LinearLayout.LayoutParams
                params.setMarginDp(15, 20, 15)
                etChangeReason.layoutParams = params

                val params1 = etInputEmail.layoutParams as LinearLayout.LayoutParams
                params1.setMarginDp(15, 15, 15)
                etInputEmail.layoutParams = params1

                val params2 = etInputEmailAgain.layoutParams as LinearLayout.LayoutParams
                params2.setMarginDp(15, 15, 15)
                etInputEmailAgain.layoutParams = params2
                val params3 = tvConfirm.layoutParams as LinearLayout.LayoutParams
                params3.width = LinearLayout.LayoutParams.MATCH_PARENT
                params3.setMarginDp(15, 10, 15)
                tvConfirm.layoutParams = params3
            }
        }
    }

}
