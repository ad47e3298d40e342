/*
 * Copies the boolean "isCancelBack" extra into IxtetoLoginActivity.isCancelBack when that activity
 * calls ARouter inject in onCreate; if the extra is missing, the field keeps its default of true.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IxtetoLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IxtetoLoginActivity substitute = (IxtetoLoginActivity)target;
    // The field's current value is the getBooleanExtra default, which is why an absent extra
    // leaves it unchanged.
    substitute.isCancelBack = substitute.getIntent().getBooleanExtra("isCancelBack", substitute.isCancelBack);
  }
}
