/*
 * Shows a welcome screen whose start button requests the write-external-storage permission.
 * Whatever the user answers, it then finishes every activity held by FinishActivityManager. The
 * back button does nothing on this screen.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ixteto.personal.databinding.WelcomeBinding;
import com.ixteto.personal.util.FinishActivityManager;

@Route(path = "/personal/welcome")
public class WelcomeActivity extends PersonalBaseActivity {


    /**
     * Registered in a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The isGranted result is not checked.
     */
    private final ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted ->
        {
            FinishActivityManager.getManager().finishAllActivity();
        });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelcomeBinding welcomeBinding = WelcomeBinding.inflate(getLayoutInflater());
        setContentView(welcomeBinding.getRoot());
        welcomeBinding.goStart.setOnClickListener(v -> {
            launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String eventName() {
        return "sky_logReg_event";
    }

    @Override
    public String pageName() {
        return "lr_welcome";
    }


}
