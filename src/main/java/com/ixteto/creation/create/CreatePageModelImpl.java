/*
 * Stateless, memberless CreatePageModel implementation that CreatePagePresenter creates for
 * itself.
 */
package com.ixteto.creation.create;

public class CreatePageModelImpl implements CreatePageModel {

}
