/*
 * Shows a screen whose only way forward is the tvNext button, which opens AviationRulesActivity
 * and closes this one, while the back key is swallowed. onCreate inflates the view binding, sets
 * the title, wires the button and registers the activity as a drone connection listener, and
 * onDestroy removes that listener again. onOrientationChanged rearranges three views by editing
 * their ConstraintLayout parameters. Every method that touches binding relies on onCreate having
 * set it first.
 */
package com.ixteto.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixteto.autelsky.proxy.DroneProxy;
import com.ixteto.autelsky.proxy.IDroneProxy;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.personal.databinding.ActivityWarrantyPageBinding;
import com.ixteto.personal.userinfo.AviationRulesActivity;
import com.ixteto.utils.DisplayUtil;

public class WarrantyPageActivity extends BaseActivity implements IDroneProxy.DroneConnectListener {
    private ActivityWarrantyPageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCheckOrientation(true);
        binding = ActivityWarrantyPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The localized title string gets a fixed English suffix appended, so the suffix reads the
        // same in every language.
        binding.tvTopBar.setText(getString(R.string.ATActivationTitle)+" Ixteto Robotics");
        goToWebView();
        // Paired with the removal in onDestroy, so the registration lasts exactly as long as the
        // activity; the callback itself ignores the connection state.
        DroneProxy.get().addConnectedListener(this);
    }

    /**
     * Only sets tvNext's click handler. Calling finish after startActivity drops this screen from
     * the back stack, so going back from AviationRulesActivity does not return here.
     */
    private void goToWebView(){
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WarrantyPageActivity.this, AviationRulesActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither closes the screen nor reaches the
        // base class handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConnectedChanged(boolean isConnected) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DroneProxy.get().removeConnectedListener(this);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Landscape uses smaller top margins (20dp and 8dp) and hangs vw under droneIv. Portrait
        // uses 40dp margins and pins vw to the parent bottom with a 150dp gap.
        if (isLandscape){
            ConstraintLayout.LayoutParams tvParams = (ConstraintLayout.LayoutParams)binding.tvWarranty.getLayoutParams();
            tvParams.topMargin = DisplayUtil.dp2px(this, 20);
            // The params are set back after editing so the view requests a new layout with the
            // changed margin.
            binding.tvWarranty.setLayoutParams(tvParams);

            ConstraintLayout.LayoutParams droneParams = (ConstraintLayout.LayoutParams)binding.droneIv.getLayoutParams();
            droneParams.topMargin = DisplayUtil.dp2px(this, 8);
            binding.droneIv.setLayoutParams(droneParams);

            ConstraintLayout.LayoutParams vwParams = (ConstraintLayout.LayoutParams)binding.vw.getLayoutParams();
            // -1 is ConstraintLayout's UNSET value; it drops the parent-bottom anchor so the new
            // topToBottom constraint alone places vw.
            vwParams.bottomToBottom = -1;
            vwParams.topToBottom = binding.droneIv.getId();
            vwParams.bottomMargin = DisplayUtil.dp2px(this, 13);
            binding.vw.setLayoutParams(vwParams);
        }else {
            ConstraintLayout.LayoutParams tvParams = (ConstraintLayout.LayoutParams)binding.tvWarranty.getLayoutParams();
            tvParams.topMargin = DisplayUtil.dp2px(this, 40);
            binding.tvWarranty.setLayoutParams(tvParams);

            ConstraintLayout.LayoutParams droneParams = (ConstraintLayout.LayoutParams)binding.droneIv.getLayoutParams();
            droneParams.topMargin = DisplayUtil.dp2px(this, 40);
            binding.droneIv.setLayoutParams(droneParams);

            ConstraintLayout.LayoutParams vwParams = (ConstraintLayout.LayoutParams)binding.vw.getLayoutParams();
            // 0 is PARENT_ID, which anchors vw to the parent's bottom. topToBottom is cleared so
            // the landscape constraint does not pull against it.
            vwParams.bottomToBottom = 0;
            vwParams.topToBottom = -1;
            vwParams.bottomMargin = DisplayUtil.dp2px(this, 150);
            binding.vw.setLayoutParams(vwParams);
        }
    }
}
