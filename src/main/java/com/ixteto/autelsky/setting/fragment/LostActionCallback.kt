/*
 * Handles the result of setting the lost-signal action. On success it stores the new action, looks
 * up its display name and shows that name in the given item view. Both success and failure call
 * resetLostAction on the fragment.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.drone.sdk.expose.module.flight.common.RCLostActionEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.view.CommonItemView

class LostActionCallback(
    private val fragment: SafetyFragment,
    private val itemView: CommonItemView
) : CallbackWithOneParam<RCLostActionEnum> {

    override fun onSuccess(rcLostActionEnum: RCLostActionEnum) {
        fragment.currentRCLostActionEnum = rcLostActionEnum
        // The name lookup needs a context, so it is skipped while the fragment has none, but
        // resetLostAction still runs.
        fragment.context?.let {
            fragment.presenter.getHomeLocationName(it, rcLostActionEnum)
                .subscribe({ value ->
                    itemView.setLeftContent(value)
                }, { e ->
                    fragment.binding?.civPlaneLost?.setLeftContent("")
                    IxtetoLog.e(fragment.TAG, "getHomeLocationName e:$e")
                })
        }
        fragment.resetLostAction()
    }

    override fun onFailure(ixtetoError: IxtetoError?) {
        fragment.resetLostAction()
        IxtetoLog.d(fragment.TAG, "setLostAction err:$ixtetoError")
    }
}
