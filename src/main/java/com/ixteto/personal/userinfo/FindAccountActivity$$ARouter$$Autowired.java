/*
 * Fills FindAccountActivity.account from the launching intent when ARouter's inject is called.
 * With no extras, or no account key, the field keeps its existing value. It also looks up
 * ARouter's SerializationService before reading.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindAccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindAccountActivity substitute = (FindAccountActivity)target;
    // getString with a default returns the current field value when the key is absent, so
    // injection never clears a value already set.
    substitute.account = substitute.getIntent().getExtras() == null ? substitute.account : substitute.getIntent().getExtras().getString("account", substitute.account);
  }
}
