/*
 * Stand-in for ARouter's @Autowired: marks a field that ARouter.inject fills from the intent extra
 * of the same name. Kept at run time so the stand-in can inject without generated classes.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
}
