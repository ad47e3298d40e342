/*
 * Stand-in for ARouter's ISyringe: the injector of a class's @Autowired fields.
 */
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
