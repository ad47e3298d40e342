package com.ixteto.autelsky.userinfo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import com.ixteto.autelsky.R
import com.ixteto.personal.AccountJobsTest
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.stub.server.StubServer
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The profile page: an avatar picked from the gallery is cropped square and uploaded; log out. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    @get:Rule
    val dir = TemporaryFolder()

    @Before
    fun setUp() {
        StubServer.launch(AccountJobsTest.DATA)
    }

    @Test
    fun aPickedPhotoIsCroppedSquareAndBecomesTheAccountsAvatarThenLogOut() {
        AccountJobsTest.registerAndLogIn()
        val photo = File(dir.root, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        page.findViewById<android.view.View>(R.id.iv_user).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_from_photo).performClick()
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val crop = shadowOf(page).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        val end = System.currentTimeMillis() + 10000
        while (UserInfoCache.getInstance().loginInfo!!.data.avatarUrl.isNullOrEmpty()) {
            if (System.currentTimeMillis() > end) throw AssertionError("the avatar was not uploaded")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val url = UserInfoCache.getInstance().loginInfo!!.data.avatarUrl!!
        val stored = File(AccountJobsTest.DATA, "avatars/" + url.substringAfterLast('/').substringBefore('?'))
        val avatar = BitmapFactory.decodeFile(stored.path)
        assertEquals(200, avatar.width)
        assertEquals(200, avatar.height)

        page.findViewById<android.view.View>(R.id.btn_logout).performClick()
        assertFalse(UserInfoCache.getInstance().isLogin)
        assertTrue(page.isFinishing)
    }
}
