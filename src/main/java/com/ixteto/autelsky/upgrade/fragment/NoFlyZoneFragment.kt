/*
 * Shows the no-fly-zone upgrade screen: it inflates the layout and binds its views, and
 * BaseUpgradeFragment handles download state. It overrides only initView, so the info, download
 * and validation hooks keep the base defaults.
 */
package com.ixteto.autelsky.upgrade.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.utils.ViewUtil
import com.ixteto.view.CommonTitleView

class NoFlyZoneFragment : BaseUpgradeFragment(), View.OnClickListener {
    private var mTvVersion: TextView? = null
    private var mTvSize: TextView? = null
    private var mTvIntro: TextView? = null
    private var mTvWarn: TextView? = null
    private var mLeftIcon: View? = null
    private var mTitleView: CommonTitleView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_noflyzone_upgrade, container, false)
        // Calling initView here re-registers the download callback each time the view is created.
        initView(view)
        return view
    }

    override fun initView(v: View) {
        super.initView(v)
        mLeftIcon = v.findViewById(R.id.iv_icon_left)
        mTvVersion = v.findViewById(R.id.tv_upgrade_version)
        mTvSize = v.findViewById(R.id.tv_upgrade_size)
        mTvIntro = v.findViewById(R.id.tv_upgrade_instr)
        mTvWarn = v.findViewById(R.id.tv_upgrade_warn)
        // Assigning the base field lets performAction and the base callbacks update this button.
        mTvUpgrade = v.findViewById(R.id.tv_upgrade)
        mTitleView = v.findViewById(R.id.title)
        mTitleView?.setLeftIconClickListener {
            requireActivity().onBackPressed()
        }
        // The button starts disabled with a checking label.
        mTvUpgrade?.isEnabled = false
        mTvUpgrade?.text = "检测中..."
        mTvUpgrade?.setOnClickListener(this)
        // The warning is hidden when the screen first shows.
        ViewUtil.visible(false, mTvWarn)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_upgrade -> {

            }
        }
    }

}
