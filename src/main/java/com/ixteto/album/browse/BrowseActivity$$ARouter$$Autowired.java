/*
 * When ARouter's inject runs on a BrowseActivity, this class casts the target and overwrites two
 * boolean fields from its launch intent extras. Each field's current value is passed as the
 * default, so a field keeps its value when its extra is absent.
 */
package com.ixteto.album.browse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BrowseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrowseActivity substitute = (BrowseActivity)target;
    substitute.isRemote = substitute.getIntent().getBooleanExtra("bundle_key_from_remote", substitute.isRemote);
    // isCanDelete reads the "bundle_key_from_ixteto" extra, the key onBackPressed writes back.
    substitute.isCanDelete = substitute.getIntent().getBooleanExtra("bundle_key_from_ixteto", substitute.isCanDelete);
  }
}
