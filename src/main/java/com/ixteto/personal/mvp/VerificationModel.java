/*
 * Declares the five HTTP calls a verification screen needs: requesting a code by phone or email,
 * registering, and checking a code by phone or email. Every call takes a URL and form data, and
 * reports through a generic ResponseCallBack.
 */
package com.ixteto.personal.mvp;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public interface VerificationModel {


     <T> void verificationHttp(String serverurlString,
                            FormParams formparams, final ResponseCallBack<T> callback);

     <T> void verificationHttpByEmail(String serverurlString,
                               FormParams formparams, final ResponseCallBack<T> callback);

     <T> void RegisterUser(String serverurlString,
                        FormParams formparams, final ResponseCallBack<T> callback);

     <T> void checkVerificationByPhone(String serverurlString,
                        FormParams formparams, final ResponseCallBack<T> callback);

     <T> void checkVerificationByEmail(String serverurlString,
                        FormParams formparams, final ResponseCallBack<T> callback);
}
