/*
 * Copies six string fields of a PhoneRegisterActivity from the extras of the intent that started
 * it. Each field is read under a key equal to its own name. The activity calls
 * ARouter.getInstance().inject(this) to run this.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PhoneRegisterActivity, or this cast throws ClassCastException.
    PhoneRegisterActivity substitute = (PhoneRegisterActivity)target;
    // If the intent has no extras bundle, or a key is missing, the field keeps its current value.
    // For example, an intent carrying only firstName leaves lastName at null on a fresh activity.
    substitute.firstName = substitute.getIntent().getExtras() == null ? substitute.firstName : substitute.getIntent().getExtras().getString("firstName", substitute.firstName);
    substitute.lastName = substitute.getIntent().getExtras() == null ? substitute.lastName : substitute.getIntent().getExtras().getString("lastName", substitute.lastName);
    substitute.birthdate = substitute.getIntent().getExtras() == null ? substitute.birthdate : substitute.getIntent().getExtras().getString("birthdate", substitute.birthdate);
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
    substitute.userPwd = substitute.getIntent().getExtras() == null ? substitute.userPwd : substitute.getIntent().getExtras().getString("userPwd", substitute.userPwd);
    substitute.ixtetoId = substitute.getIntent().getExtras() == null ? substitute.ixtetoId : substitute.getIntent().getExtras().getString("ixtetoId", substitute.ixtetoId);
  }
}
