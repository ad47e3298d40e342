/*
 * Copies the int extras "numList" and "stateNum" from an EditActivity's launch intent into its
 * fields. Each field keeps its current value when its extra is absent.
 */
package com.ixteto.creation.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditActivity substitute = (EditActivity)target;
    // The field's current value is the default, so a missing extra leaves it unchanged.
    substitute.numList = substitute.getIntent().getIntExtra("numList", substitute.numList);
    substitute.stateNum = substitute.getIntent().getIntExtra("stateNum", substitute.stateNum);
  }
}
