package com.ixteto.album.browse

import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.album.R
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.component.base.BaseApplication
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.IxtetoDirPathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The browser opened by its route at the handed-over position deletes the shown local photo and reports it back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BrowseScreenTest {

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun shownLocalPhotoIsDeletedAndTheChangeReported() {
        val app = RuntimeEnvironment.getApplication()
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        ApplicationUtil.init(app)
        IxtetoStorageUtil.init(app)
        IxtetoDirPathUtils.init(app)
        ARouter.init(app)
        val files = listOf("IXT_0001.JPG", "IXT_0002.JPG").map { name ->
            File(AlbumUtils.getRenderFileStorePath(), name).also { file ->
                file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
            }
        }
        val beans = AlbumUtils(app, app.contentResolver).imageFolderList[0].materialBeans
        AlbumUtils.saveAlbums(beans)
        val shown = File(beans[1].path)

        ARouter.getInstance().build("/album/browseActivity").withInt("bundle_key_position_in_album", 1)
            .withBoolean("bundle_key_from_ixteto", true).navigation()
        val activity = Robolectric.buildActivity(BrowseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        await("the date title") { activity.findViewById<TextView>(R.id.tv_time)!!.text.isNotEmpty() }

        activity.findViewById<android.view.View>(R.id.iv_delete)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_commit)!!.performClick()
        await("the deletion") { !shown.exists() }
        assertTrue(files.any { it.exists() })

        activity.onBackPressed()
        assertEquals(1, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("BUNDLE_KEY_DOWNLOAD_OR_DELETE", false))
        val left = AlbumUtils.getAlbums()
        assertEquals(1, left.size)
        assertFalse(left[0].path == shown.path)
    }
}
