/*
 * Declares an empty class with no fields or methods.
 */
package com.ixteto.dialog;

public class PhotoSettingDialog {
}
