/*
 * Copies string extras from the launching Intent into VerificationActivity's annotated fields. It
 * runs when VerificationActivity.onCreate calls ARouter's inject. Each field is read under a key
 * equal to its own name. A field keeps its current value when the Intent has no extras bundle and
 * when its key is absent.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerificationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The SerializationService is fetched from the router again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast needs target to be a VerificationActivity; any other object throws
    // ClassCastException here.
    VerificationActivity substitute = (VerificationActivity)target;
    // getString with the field itself as the default leaves the field unchanged (null unless
    // already set) when the key is missing, so a caller can omit any extra.
    substitute.phoneState = substitute.getIntent().getExtras() == null ? substitute.phoneState : substitute.getIntent().getExtras().getString("phoneState", substitute.phoneState);
    substitute.emailState = substitute.getIntent().getExtras() == null ? substitute.emailState : substitute.getIntent().getExtras().getString("emailState", substitute.emailState);
    substitute.pwdId = substitute.getIntent().getExtras() == null ? substitute.pwdId : substitute.getIntent().getExtras().getString("pwdId", substitute.pwdId);
    substitute.ixtetoId = substitute.getIntent().getExtras() == null ? substitute.ixtetoId : substitute.getIntent().getExtras().getString("ixtetoId", substitute.ixtetoId);
    substitute.userPwd = substitute.getIntent().getExtras() == null ? substitute.userPwd : substitute.getIntent().getExtras().getString("userPwd", substitute.userPwd);
    substitute.firstName = substitute.getIntent().getExtras() == null ? substitute.firstName : substitute.getIntent().getExtras().getString("firstName", substitute.firstName);
    substitute.lastName = substitute.getIntent().getExtras() == null ? substitute.lastName : substitute.getIntent().getExtras().getString("lastName", substitute.lastName);
    substitute.birthdate = substitute.getIntent().getExtras() == null ? substitute.birthdate : substitute.getIntent().getExtras().getString("birthdate", substitute.birthdate);
    substitute.phoneNumber = substitute.getIntent().getExtras() == null ? substitute.phoneNumber : substitute.getIntent().getExtras().getString("phoneNumber", substitute.phoneNumber);
  }
}
