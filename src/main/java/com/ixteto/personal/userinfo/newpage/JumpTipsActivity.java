/*
 * Shows a confirm-only tips page whose image depends on the app or device language. Confirm tracks
 * a click and routes to the agreement page. The image is chosen from the stored language setting,
 * falling back to the system locale.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.drone.sdk.store.StorageKey;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityJumpTipsBinding;

@Route(path = "/personal/jumpTipsActivity")
public class JumpTipsActivity extends PersonalBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityJumpTipsBinding mBinding = ActivityJumpTipsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Confirm tracks "lr_later_confirm" and then opens the agreement route. This activity
        // stays on the back stack.
        mBinding.confirm.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick(JumpTipsActivity.this,eventName(),"lr_later_confirm");
            ARouter.getInstance().build("/personal/agreementActivity").navigation();
        });

        // TextUtils.isEmpty covers both null and "", so either one makes the page use the device
        // locale's language.
        String language =  IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_KEY);
        if (TextUtils.isEmpty(language)){
            language = getResources().getConfiguration().locale.getLanguage();
        }
        int resId ;
        // Any language string containing "zh", such as "zh" or "zh-CN", selects the Chinese image;
        // everything else gets the English one.
        if (language.contains("zh")){
            resId = R.mipmap.icon_login_jump_zh;
        }else {
            resId = R.mipmap.icon_login_jump_en;
        }
        mBinding.logo.setImageResource(resId);
    }

    @Override
    public String eventName() {
        return "sky_logReg_event";
    }

    @Override
    public String pageName() {
        return "lr_later";
    }
}
