/*
 * Finds the app's log files in the logcat directory and gives them to the view, newest first. Each
 * file becomes an AppLogEntity, and any qrCode stored in the log database under the same name is
 * added to it. File and database work runs on IO. Success and failure reach the view on Main. The
 * coroutine scope comes from the view's lifecycle when it has one, and onDestroy cancels it.
 */
package com.ixteto.log.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.log.data.db.LogDatabase
import com.ixteto.log.data.db.entity.AppLogEntity
import com.ixteto.utils.IxtetoDirPathUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AppLogPresenter(private val view: AppLogView) : IBasePresenter<AppLogPresenter.AppLogView>(view) {

    interface AppLogView : IView {
        fun onLoadSuccess(files:List<AppLogEntity>)
        fun onLoadFail()
    }

    /**
     * Built on first use: a view that is a LifecycleOwner supplies its lifecycleScope, otherwise a
     * standalone Main scope is created.
     */
    private val scope : CoroutineScope by lazy {
        if(view is LifecycleOwner){
            view.lifecycleScope
        }else{
            CoroutineScope(Dispatchers.Main)
        }
    }

    fun loadAppLog(){
        scope.launch(Dispatchers.Main) {
            // Any exception thrown inside this builder is turned into onLoadFail by catch. An
            // emitted list goes to onLoadSuccess. Both calls are skipped when mView is null.
            flow{
                val files = File(IxtetoDirPathUtils.getLogCatPath())
                // A missing directory ends the flow with no emission, so neither view callback is
                // called.
                if(!files.exists() || !files.isDirectory){
                    return@flow
                }
                // app log files, newest first
                val list = files.listFiles()?.asSequence()?.filter { !it.isDirectory && it.name.matches("^_[0-9]{8}\\.xlog$".toRegex()) }
                    ?.sortedByDescending { it.lastModified() }?.toList()
                if (list.isNullOrEmpty())
                    // When no file name matches, such as when only "app_12345678.xlog" is present,
                    // this throws so that the view gets onLoadFail.
                    throw NullPointerException("app log is not there!!")
                else {
                    // A database error is passed on, so catch reports onLoadFail.
                    try {
                        val dao = LogDatabase.get().logDao
                        emit(list.map {
                            val entity = AppLogEntity(it.nameWithoutExtension)
                            // The lookup key is the file name without ".xlog". When it returns
                            // null, qrCode keeps its default value.
                            val resultEntity = dao.queryAppLog(entity.name)
                            if(resultEntity != null){
                                entity.qrCode = resultEntity.qrCode
                            }
                            entity
                        })
                    }catch (e : Exception){
                        e.printStackTrace()
                        throw e
                    }
                }
            }.flowOn(Dispatchers.IO)
            .catch { mView?.onLoadFail() }
            .flowOn(Dispatchers.Main)
            .collect { mView?.onLoadSuccess(it) }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // If loadAppLog was never called, this first creates the lazy scope and then cancels it.
        scope.cancel()
    }
}
