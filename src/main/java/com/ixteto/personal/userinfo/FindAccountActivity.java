/*
 * Result screen for a found account. It receives account through ARouter injection, shows it
 * inside a tip sentence and records a status event on open. Complete records a click event and
 * moves on to the register route. Close simply finishes.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityFindAccountBinding;
import com.ixteto.personal.userinfo.newpage.PersonalBaseActivity;

@Route(path = "/personal/findAccountActivity")
public class FindAccountActivity extends PersonalBaseActivity {

    /**
     * Package-private and non-final, so the ARouter injector in this package can assign it.
     */
    String account;

    private ActivityFindAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and initView, so account is set by the time the tip
        // text is built.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityFindAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initListener();
        IxtetoTracker.get().trackStatus(this, eventName(), "idFindResult_success");
    }

    private void initListener() {
        binding.closeRl.setOnClickListener(v -> {
            finish();
        });
        binding.completeTv.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick(this, eventName(), "idFindResult_compelet");
            ARouter.getInstance().build("/personal/registerActivity").navigation();
            finish();
        });
    }

    private void initView() {
        // The account goes after the localized tip and is followed by a full-width full stop,
        // giving tip, account, then 。.
        binding.findTipTv.setText(getString(R.string.ATLoginRegisterFindIDTip) + account + "。");
    }

    @Override
    public String eventName() {
        return "sky_logReg_event";
    }

    @Override
    public String pageName() {
        return "idFindResult";
    }
}
