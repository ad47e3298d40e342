/*
 * Copies string extras from the launching Intent into the package-private fields of a
 * ResetPwdActivity when ARouter injects it. Each of the five fields keeps its existing value when
 * the Intent has no extras or lacks that key.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a ResetPwdActivity; any other object throws
    // ClassCastException here.
    ResetPwdActivity substitute = (ResetPwdActivity)target;
    // Bundle.getString(key, default) returns the field's current value when the key is absent or
    // mapped to null, so a missing extra leaves the field as it was.
    substitute.ixtetoId = substitute.getIntent().getExtras() == null ? substitute.ixtetoId : substitute.getIntent().getExtras().getString("ixtetoId", substitute.ixtetoId);
    substitute.pwdId = substitute.getIntent().getExtras() == null ? substitute.pwdId : substitute.getIntent().getExtras().getString("pwdId", substitute.pwdId);
    substitute.verifyCode = substitute.getIntent().getExtras() == null ? substitute.verifyCode : substitute.getIntent().getExtras().getString("verifyCode", substitute.verifyCode);
    substitute.phoneNumber = substitute.getIntent().getExtras() == null ? substitute.phoneNumber : substitute.getIntent().getExtras().getString("phoneNumber", substitute.phoneNumber);
    substitute.CountryCode = substitute.getIntent().getExtras() == null ? substitute.CountryCode : substitute.getIntent().getExtras().getString("CountryCode", substitute.CountryCode);
  }
}
