/*
 * Copies the firstName, lastName and birthdate extras from a ChooseRegisterWayActivity's launching
 * intent into its package-private fields; it runs when that activity calls
 * ARouter.getInstance().inject(this) in onCreate.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseRegisterWayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseRegisterWayActivity substitute = (ChooseRegisterWayActivity)target;
    // Each field keeps its current value when the intent has no extras bundle, and also when the
    // key is absent, because the current value is the default passed to getString.
    substitute.firstName = substitute.getIntent().getExtras() == null ? substitute.firstName : substitute.getIntent().getExtras().getString("firstName", substitute.firstName);
    substitute.lastName = substitute.getIntent().getExtras() == null ? substitute.lastName : substitute.getIntent().getExtras().getString("lastName", substitute.lastName);
    substitute.birthdate = substitute.getIntent().getExtras() == null ? substitute.birthdate : substitute.getIntent().getExtras().getString("birthdate", substitute.birthdate);
  }
}
