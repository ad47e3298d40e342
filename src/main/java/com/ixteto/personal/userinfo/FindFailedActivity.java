/*
 * Shows the result page for an account lookup that found nothing. It inflates its view binding,
 * makes both buttons close the page, and logs one status event when the page is created.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.personal.databinding.ActivityNotFindAccountBinding;
import com.ixteto.personal.userinfo.newpage.PersonalBaseActivity;

@Route(path = "/personal/findFailedActivity")
public class FindFailedActivity extends PersonalBaseActivity {
    private ActivityNotFindAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotFindAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initListener();
        // The event is sent from onCreate, so each time the activity is created, including
        // recreation after a configuration change, it is logged again.
        IxtetoTracker.get().trackStatus(this,eventName(),"idFindResult_faild");
    }

    private void initListener() {
        binding.againBtn.setOnClickListener(v -> finish());
        binding.closeRl.setOnClickListener(v -> finish());

    }

    private void initView() {

    }

    @Override
    public String pageName() {
        return "idFindResult";
    }

    @Override
    public String eventName() {
        return "sky_logReg_event";
    }
}
