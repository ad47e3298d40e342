/*
 * Links a ModelCFlyControlExpView to an ExpPresenter in both directions. Slider changes become
 * (axis, ratio) pairs in a PublishSubject, which are throttled per axis and sent to the
 * presenter's setters. The ExpView update methods redraw the view with the values they receive.
 * onCreateView must run before onViewCreated, because it assigns both lateinit fields. The
 * subscription is held in dispose and released in onDestroy.
 */
package com.ixteto.exp.fragment

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.component.base.BaseFragment
import com.ixteto.exp.R
import com.ixteto.exp.presenter.ExpPresenter
import com.ixteto.exp.presenter.ExpPresenter.ExpView
import com.ixteto.exp.view.ModelCFlyControlExpView
import com.ixteto.exp.view.ModelCFlyControlExpView.ModelCFlyControlExpViewListener
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

class ExpSettingFragment : BaseFragment(), ExpView {

    /**
     * These are the axis keys for listenerSub pairs: the subscriber maps 0 to yaw, 1 to thrust and
     * 2 to pitch and roll.
     */
    private var LEFT_RIGHT = 0
    private val TOP_DOWN = 1
    private val FRONT_BEHIND = 2

    lateinit var modelCFlyControlExpView: ModelCFlyControlExpView
    lateinit var presenter: ExpPresenter
    private var dispose: Disposable? = null
    /**
     * A PublishSubject keeps no values, so anything emitted before initSubject subscribes is lost.
     */
    private val listenerSub = PublishSubject.create<Pair<Int, Float>>()

    companion object {
        @JvmStatic
        fun newInstance() =
            ExpSettingFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_exp_setting, container, false)
        // The non-null assertion throws while the view is being created if the layout has no
        // exp_control view.
        modelCFlyControlExpView = rootView.findViewById<ModelCFlyControlExpView>(R.id.exp_control)!!
        presenter = ExpPresenter(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modelCFlyControlExpView.setModelCFlyControlExpViewListener(object : ModelCFlyControlExpViewListener {
            override fun onYAWChange(ratio: Float) {
                listenerSub.onNext(Pair(LEFT_RIGHT, ratio))
            }

            override fun onTHRUSTChange(ratio: Float) {
                listenerSub.onNext(Pair(TOP_DOWN, ratio))
            }

            override fun onPitchAndRollChange(ratio: Float) {
                listenerSub.onNext(Pair(FRONT_BEHIND, ratio))
            }

            // Resets through the presenter, then redraws the view at once with fixed values:
            // thrust 0.4, yaw 0.25, pitch and roll 0.4.
            override fun resetParams() {
                presenter.resetParams()
                updateThrust(0.4f)
                updateYaw(0.25f)
                updatePitchAndRoll(0.4f)
            }
        })
        // Requests the three current values; initSubject runs last, so no listener event from
        // before this point is forwarded.
        presenter.getPitchAndRoll()
        presenter.getYAWValue()
        presenter.getThrustValue()
        initSubject()
    }

    /**
     * Disposing any earlier subscription first stops a repeated call from forwarding each value
     * twice.
     */
    private fun initSubject() {
        // Sends at most one value per 2 s per axis, the latest; e.g. yaw 0.3, 0.5, 0.6 within one window
        // sends only 0.6. Each axis is throttled separately, so a yaw change followed by a thrust change
        // in the same window sends both.
        dispose?.dispose()
        // Groups by axis number; only keys 0, 1 and 2 are ever emitted, so at most three throttled
        // inner streams exist.
        dispose = listenerSub.groupBy { it.first }
            .flatMap { it.throttleLast(2000, TimeUnit.MILLISECONDS) }
            .subscribe {
                when (it.first) {
                    LEFT_RIGHT -> {
                        presenter.setYAW(it.second)
                    }
                    TOP_DOWN -> {
                        presenter.setThrust(it.second)
                    }
                    FRONT_BEHIND -> {
                        presenter.setPitchAndRoll(it.second)
                    }
                }
            }
    }

    /**
     * The ExpView callbacks map one to one onto view setters: yaw goes to updateCurrentRatio and
     * thrust goes to updateGas.
     */
    override fun updateYaw(yaw: Float) {
        modelCFlyControlExpView.updateCurrentRatio(yaw)
    }

    override fun updateThrust(thrust: Float) {
        modelCFlyControlExpView.updateGas(thrust)
    }

    override fun updatePitchAndRoll(pitchAndRoll: Float) {
        modelCFlyControlExpView.updatePitchAndRoll(pitchAndRoll)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops throttled values from reaching the presenter after destruction; a value still
        // waiting in a throttle window is dropped.
        dispose?.dispose()
    }
}
