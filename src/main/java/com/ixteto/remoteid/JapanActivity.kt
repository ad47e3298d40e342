/*
 * Shows a remote ID web page and links that page to the connected drone. onCreate builds the page
 * URL from the injected serial, the import flag and a language suffix. It then registers
 * JapanWebJS as the script bridge. The page calls the bridge methods to show dialogs and toasts
 * and to write data to the drone. Results go back to the page by running its functions on the main
 * thread. An import runs syncRemoteIdToApp, then setDroneRidDataBlock(0), then setUAV, then
 * syncImportResultToH5. A delete runs the confirm dialog, then setDroneRidDataBlock(1), then
 * deleteRemoteIdMsgToH5.
 */
package com.ixteto.remoteid

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.LanguageUtils
import com.ixteto.component.base.BaseActivity
import com.ixteto.dialog.CommonDialog
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdMarketRegion
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdUAVId
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.remoteid.databinding.ActivityJapanWebBinding
import com.ixteto.view.webview.MyWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

@Route(path = Constant.ROUTE_JAPAN_REMOTE_ID)
class JapanActivity : BaseActivity() {

    private lateinit var binding: ActivityJapanWebBinding
    /**
     * Kept as a field so onDestroy can clear the bridge's context.
     */
    private lateinit var webJs: JapanWebJS

    /**
     * Filled from the KEY_DRONE_SN extra by inject; if it stays null, the URL contains the text
     * null.
     */
    @JvmField
    var droneSn: String? = null;

    @JvmField
    var isImport: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJapanWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the URL is built, because droneSn and isImport are read into it.
        ARouter.getInstance().inject(this)
        webJs = JapanWebJS(this, binding.webView, lifecycleScope)
        binding.webView.addJavascriptInterface(webJs, "Android")
        // Any app locale whose language matches Locale.CHINA's, such as a Taiwan locale, gets
        // zh_cn; every other locale gets en.
        val infix =
            if (LanguageUtils.getAppLocale().language == Locale.CHINA.language) "&at_lan=zh_cn" else "&at_lan=en"
        // For example, serial ABC, an import and an English locale give
        // ...?sn=ABC&imported=true&at_lan=en.
        val urlStr =
            "https://rid.vendor.example/portal/rid/?sn=$droneSn&imported=$isImport$infix"
        binding.webView.loadUrl(urlStr)
        // Any navigation URL without the language suffix is reloaded with the suffix appended and
        // reported as handled; a URL that already has it passes through with false.
        binding.webView.setOnOverrideLoading { view, url ->
            val result = if (!url.contains(infix)) {
                view.loadUrl(url + infix)
                true
            } else false
            result
        }
    }

    override fun onDestroy() {
        // Bridge callbacks can still arrive after destruction; with context null their finish,
        // dialog and toast calls are skipped.
        webJs.context = null
        super.onDestroy()
    }

    /**
     * The page calls the JavascriptInterface methods on a thread that is not the main thread, so
     * UI and WebView work is launched on Dispatchers.Main in scope.
     */
    class JapanWebJS(
        var context: BaseActivity? = null,
        val webView: MyWebView,
        val scope: CoroutineScope
    ) {
        /**
         * Loading dialog shared between syncRemoteIdFetchStatusToApp, which shows it, and
         * syncRemoteIdToApp, which dismisses it.
         */
        private var dialog: CommonLoadingDialog? = null

        @JavascriptInterface
        fun backActionToApp(value: String) {
            IxtetoLog.d("RemoteIdWeb", "----backActionToApp-----$value")
            context?.finish()
        }

        fun deleteRemoteIdMsgToH5(bool: Boolean) {
            // evaluateJavascript must run on the WebView's UI thread, which is why the call is
            // launched on Main.
            scope.launch(Dispatchers.Main) {
                webView.evaluateJavascript("javascript:deleteRemoteIdMsgToH5($bool)") {
                    IxtetoLog.d("RemoteIdWeb", "deleteRemoteIdMsgToH5  result : $it")
                }
            }
        }

        private fun syncImportResultToH5(bool: Boolean) {
            scope.launch(Dispatchers.Main) {
                webView.evaluateJavascript("javascript:syncImportResultToH5($bool)") {
                    IxtetoLog.d("RemoteIdWeb", "error  :  syncImportResultToH5  result : $it")
                }
            }
        }

        @JavascriptInterface
        fun deleteRemoteIdAlertToApp(value: String) {
            IxtetoLog.d("RemoteIdWeb", "deleteRemoteIdAlertToApp===========>>$value")
            // Only the commit button acts: it requests a delete with an empty remote ID and key.
            // Cancel leaves the drone untouched and sends nothing to the page.
            scope.launch(Dispatchers.Main) { context?.let {
                CommonDialog.Builder(it)
                    .setContentText(it.getString(R.string.ATRemoteIdClear))
                    .setCommitText(it.getString(R.string.ATFlyRiskActionConfirm))
                    .setCancelText(it.getString(R.string.ATCancel))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            super.onCommit()
                            setDroneRidDataBlock(1, "", "")
                        }
                    }).build().show()
            } }
        }

        @JavascriptInterface
        fun fetchUrlFailedToApp(value: String) {
            context?.let { it.showToast(it.getString(R.string.ATRemoteIDFetchURLFail)) }
            IxtetoLog.d("RemoteIdWeb", "fetchUrlFailedToApp===========>>$value")
        }

        @JavascriptInterface
        fun syncRemoteIdFetchStatusToApp(value: String) {
            scope.launch(Dispatchers.Main) { context?.let {
                val builder = CommonLoadingDialog.Builder(it)
                builder.setMessage(it.getString(R.string.ATRemoteIDFetchStatus))
                // The reference is kept so syncRemoteIdToApp can dismiss it. A second call
                // dismisses the earlier dialog before replacing the reference.
                dialog?.dismiss()
                dialog = builder.builder()
                dialog?.show()
            } }
            IxtetoLog.d("RemoteIdWeb", "syncRemoteIdFetchStatusToApp===========>>$value")
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun syncRemoteIdToApp(result: String) {
            // The dismissal is queued before parsing, so the dialog closes even when the JSON is
            // malformed and the constructor throws.
            scope.launch(Dispatchers.Main) { dialog?.dismiss() }
            val json = JSONObject(result)
            val code = json.optInt("code", -1)
            // A missing or unknown code falls to else as -1 and shows the register prompt; only
            // code 3 gets the Safari toast.
            when (code) {
                0 -> {
                    val remoteId = json.optString("remoteId", "")
                    val key = json.optString("key", "")
                    // For example, {"code":0,"remoteId":"X","key":""} shows the import-failed
                    // toast and reports false to the page.
                    if (remoteId.isEmpty() || key.isEmpty()) {
                        IxtetoLog.w("RemoteIdWeb", "remote id or key  is null!")
                        context?.let { it.showToast(it.getString(R.string.ATRemoteIDImportFailed)) }
                        syncImportResultToH5(false)
                        return
                    }
                    setDroneRidDataBlock(0, remoteId, key)
                }
                3 -> {
                    context?.let { it.showToast(it.getString(R.string.ATRemoteIDGoSafariRegister)) }
                }
                else -> {
                    context?.let { it.showToast(it.getString(R.string.ATRemoteIDNeedRegister)) }
                }
            }
        }

        @JavascriptInterface
        fun syncResultToApp(value: String) {
            IxtetoLog.d("RemoteIdWeb", "syncResultToApp===========value  : $value")
        }

        /**
         * When the drone is not connected, only a toast is shown and the page gets no result. If
         * drone or remoteIdManager is null, nothing happens at all. Only the key goes into the
         * data block; remoteId is used later by setUAV.
         */
        private fun setDroneRidDataBlock(action: Int, remoteId: String, key: String) {//0 import, 1 delete
            if (!DroneProxy.get().isConnect()) {
                context?.let { it.showToast(it.getString(R.string.ATEQConnectDrone)) }
                return
            }
            DroneProxy.get().drone?.remoteIdManager?.setRidDataBlock(
                action,
                key,
                object : CallbackWithOneParam<Boolean> {
                    override fun onSuccess(data: Boolean) {
                        IxtetoLog.d("RemoteIdWeb", "set rid data block result : $data   action : $action")
                        // An import moves on to setUAV whatever the Boolean is, while a delete
                        // passes the Boolean straight to the page.
                        if (action == 0) {
                            setUAV(remoteId)
                        } else {
                            deleteRemoteIdMsgToH5(data)
                        }
                    }

                    // Failure is reported as the import result for action 0 and as the delete
                    // result otherwise.
                    override fun onFailure(error: IxtetoError?) {
                        IxtetoLog.d("RemoteIdWeb", "set rid data block : ${error?.errorCode}")
                        if (action == 0) syncImportResultToH5(false) else deleteRemoteIdMsgToH5(false)
                    }
                })
        }

        /**
         * Registers the ID under the JP market region and the JP UAV ID type. The page receives
         * the result, or false on failure.
         */
        fun setUAV(remoteID: String) {
            DroneProxy.get().drone?.remoteIdManager?.setupUAVId(RemoteIdMarketRegion.JP,
                RemoteIdUAVId.JP,
                remoteID,
                object : CallbackWithOneParam<Boolean> {
                    override fun onSuccess(data: Boolean) {
                        IxtetoLog.d("RemoteIdWeb", "set uav id : $data")
                        syncImportResultToH5(data)
                    }

                    override fun onFailure(error: IxtetoError?) {
                        IxtetoLog.d("RemoteIdWeb", "set uav id : ${error?.errorCode}")
                        syncImportResultToH5(false)
                    }
                })
        }
    }
}
