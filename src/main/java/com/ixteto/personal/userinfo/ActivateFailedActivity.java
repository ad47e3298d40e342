/*
 * Screen shown after activation fails. On creation it checks connectivity once. When offline, it
 * swaps both texts to connect-network wording, and retry opens the system settings. When online,
 * retry goes back to the aviation rules screen. The back button always opens the rules screen and
 * closes this one.
 */
package com.ixteto.personal.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityActivateFailedBinding;
import com.ixteto.utils.NetWorkUtil;

public class ActivateFailedActivity extends AppCompatActivity {

    private ActivityActivateFailedBinding binding;

    /**
     * Set only in initView and read by the retry listener. It is not refreshed if connectivity
     * changes while the screen is open.
     */
    private boolean isNetError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActivateFailedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        if (!NetWorkUtil.isNetworkConnected(getBaseContext())) {
            binding.textView2.setText(R.string.ATLoginFairAndRepeateConnectNet);
            binding.retryTv.setText(R.string.ATLoginConnectNet);
            isNetError = true;
        } else
            isNetError = false;
        binding.retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetError) {
                    Intent menu = new Intent(Settings.ACTION_SETTINGS);
                    // NEW_TASK starts Settings in its own task. This screen then finishes, so it
                    // is gone when the user comes back.
                    menu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(menu);
                    finish();
                } else {
                    // When online, retry opens the rules screen but, unlike the back button,
                    // leaves this screen in the back stack.
                    startActivity(new Intent(ActivateFailedActivity.this, AviationRulesActivity.class));
                }
            }
        });
        binding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivateFailedActivity.this, AviationRulesActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so its views are not held after destruction.
        binding = null;
    }
}
