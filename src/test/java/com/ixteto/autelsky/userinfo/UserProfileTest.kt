/*
 * Drives the profile screen under Robolectric against a stub account server that is started before
 * every test, and every test first registers and logs in an account. Screens are chained by hand:
 * each test reads the intent the page started, builds the next activity itself where needed (UCrop
 * cropper, nickname or area page), and feeds that activity's result back with receiveResult.
 * Server-side effects are awaited by polling while the main looper is idled, until the cached
 * login or the stub server's stored account shows the change. The last test checks which thread a
 * presenter reports a refused request on.
 */
package com.ixteto.autelsky.userinfo

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.await
import com.ixteto.autelsky.userinfo.presenter.UserInfoPresenter
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.google.gson.JsonParser
import com.ixteto.autelsky.util.IxtetoCommonUtil
import java.time.Duration
import com.ixteto.autelsky.R
import com.ixteto.personal.AccountJobsTest
import com.ixteto.personal.util.UserInfoCache
import com.ixteto.stub.server.StubServer
import com.yalantis.ucrop.UCrop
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
import java.util.concurrent.atomic.AtomicReference

/**
 * The profile page: an avatar picked from the gallery is cropped square and uploaded; a camera photo
 * goes to the same square crop; log out; nickname, sex and area.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    /**
     * The Robolectric application, used for the camera permission, the content resolver, the area
     * list and the latest popup window.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A fresh folder for each test, removed by JUnit afterwards; it holds the gallery photo the
     * first test writes.
     */
    @get:Rule
    val dir = TemporaryFolder()

    @Before
    fun setUp() {
        // Starts the stub account server on AccountJobsTest.DATA before every test; the first test
        // later reads the uploaded avatar from its avatars subfolder.
        StubServer.launch(AccountJobsTest.DATA)
    }

    @Test
    fun aPickedPhotoIsCroppedSquareAndBecomesTheAccountsAvatarThenLogOut() {
        AccountJobsTest.registerAndLogIn()
        val photo = File(dir.root, "photo.png")
        // A 300x200 PNG, wider than tall, so the square crop must change its shape; the stored
        // avatar is later expected at 200x200.
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        page.findViewById<android.view.View>(R.id.iv_user).performClick()
        // Tapping the avatar opens a choice dialog, and its gallery entry starts the document
        // picker for a result.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_from_photo).performClick()
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Answers the picker as the system would, with the photo's file Uri as data; the page then
        // starts the crop screen.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val crop = shadowOf(page).nextStartedActivityForResult
        // Only create() is run: the test expects UCrop to end with RESULT_OK right there, with no
        // gesture, and hands its result intent back to the page, after which the avatar upload is
        // awaited.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        // Polls for up to 60 seconds, idling the main looper every 20 ms, until the cached login
        // holds an avatar URL; past the deadline it throws an AssertionError instead of hanging.
        val end = System.currentTimeMillis() + 60000
        while (UserInfoCache.getInstance().loginInfo!!.data.avatarUrl.isNullOrEmpty()) {
            if (System.currentTimeMillis() > end) throw AssertionError("the avatar was not uploaded")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val url = UserInfoCache.getInstance().loginInfo!!.data.avatarUrl!!
        // Maps the URL to the stub server's stored file by its last path segment without the
        // query, e.g. .../a/b.png?v=2 gives avatars/b.png.
        val stored = File(AccountJobsTest.DATA, "avatars/" + url.substringAfterLast('/').substringBefore('?'))
        val avatar = BitmapFactory.decodeFile(stored.path)
        // The 300x200 source cropped square keeps its shorter side, so 200x200 is expected.
        assertEquals(200, avatar.width)
        assertEquals(200, avatar.height)

        // Logging out must clear the cached login and close the page.
        page.findViewById<android.view.View>(R.id.btn_logout).performClick()
        assertFalse(UserInfoCache.getInstance().isLogin)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aCameraPhotoGoesToTheSquareCrop() {
        AccountJobsTest.registerAndLogIn()
        // CAMERA is granted before the page opens, so choosing the camera finds the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        page.findViewById<View>(R.id.iv_user).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_from_camera).performClick()
        // Runs posted main-thread work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val camera = shadowOf(page).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The page names the output Uri in EXTRA_OUTPUT; the test writes a 200x300 JPEG there as a
        // camera app would and returns no data, so the page has to read the photo back from its
        // own Uri.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(photo)!!.use {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null)

        val crop = shadowOf(page).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).resultCode)
        // UCrop.getOutput reads the cropped file's Uri from the cropper's result intent; only
        // equal sides are checked, not a fixed size.
        val square = BitmapFactory.decodeFile(UCrop.getOutput(shadowOf(cropper).resultIntent)!!.path)
        assertEquals(square.width, square.height)
    }

    @Test
    fun theNicknameSexAndAreaSetOnTheProfileReachTheAccount() {
        // The returned value is the key for reading the account back from the stub server with
        // AccountJobsTest.account.
        val id = AccountJobsTest.registerAndLogIn()
        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        page.findViewById<View>(R.id.civ_nickname).performClick()
        val nick = shadowOf(page).nextStartedActivityForResult
        val nickPage = Robolectric.buildActivity(NickNameActivity::class.java, nick.intent).setup().get()
        nickPage.findViewById<EditText>(R.id.et_nickname).setText("Ada L")
        nickPage.findViewById<View>(R.id.btn_commit).performClick()
        // Each poll advances the main looper clock by 200 ms so delayed work on the nickname page
        // can run, until that page finishes.
        await(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); nickPage.isFinishing }
        // Relays the nickname page's result to the profile; both the row's right-hand text and the
        // server-side firstName must then hold the entered name.
        shadowOf(page).receiveResult(nick.intent, shadowOf(nickPage).resultCode, shadowOf(nickPage).resultIntent)
        assertEquals("Ada L", page.findViewById<View>(R.id.civ_nickname).findViewById<TextView>(R.id.tv_right_desc).text.toString())
        assertEquals("Ada L", AccountJobsTest.account(id).get("firstName").asString)

        // The sex row's spinner opens its choices in a popup window, read back from the
        // application's latest popup.
        page.findViewById<View>(R.id.civ_sex).findViewById<View>(R.id.csv_spinner).findViewById<View>(R.id.rl_container).performClick()
        val sexes = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_spinner)
        // Measured with unspecified specs and laid out by hand, because
        // findViewHolderForAdapterPosition returns holders only for laid-out rows.
        sexes.measure(0, 0)
        sexes.layout(0, 0, 1000, 2000)
        // Clicks the third row (position 2); the account's stored sex is then expected to become
        // 1.
        sexes.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        await(60) { AccountJobsTest.account(id).get("sex").asInt == 1 }

        page.findViewById<View>(R.id.civ_area).performClick()
        val area = shadowOf(page).nextStartedActivityForResult
        val areaPage = Robolectric.buildActivity(AreaActivity::class.java, area.intent).setup().get()
        val list = areaPage.findViewById<RecyclerView>(R.id.rv_area)
        // The adapter is not assumed present at setup; the looper is idled until one is set before
        // the list is laid out.
        await(60) { shadowOf(Looper.getMainLooper()).idle(); list.adapter != null }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The list is a ConcatAdapter whose first part comes before the areas, so area index i
        // sits at adapter position before + i; with 2 leading rows, area 0 is at position 2.
        val before = (list.adapter as ConcatAdapter).adapters[0].itemCount
        // Loads the area list through IxtetoCommonUtil to pick an index and know its expected
        // country code.
        val areas = IxtetoCommonUtil.getAreaList(app)
        // Takes the first area whose code is not GB; first() throws if every area is GB.
        val chosen = areas.indices.first { areas[it].countryCode != "GB" }
        list.findViewHolderForAdapterPosition(before + chosen)!!.itemView.performClick()
        // Confirms the choice in the dialog; the page is then awaited until its result code is
        // RESULT_OK, and the account's country is compared with the chosen code.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_commit).performClick()
        await(60) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(areaPage).resultCode == Activity.RESULT_OK }
        assertEquals(areas[chosen].countryCode, AccountJobsTest.account(id).get("country").asString)
    }

    @Test
    fun aRefusedRecordsRequestReachesTheViewOnTheMainThread() {
        AccountJobsTest.registerAndLogIn()
        // a login whose activation code the server no longer takes: the records request answers code 0
        val login = JsonParser.parseString(IxtetoStorageUtil.getInstance().getStringValue("KEY_USER_INFO")).asJsonObject
        // Changes only data.actCode of the stored login JSON and writes it back through
        // setLoginInfo so the cache carries it.
        login.getAsJsonObject("data").addProperty("actCode", "stale")
        UserInfoCache.getInstance().setLoginInfo(login.toString())
        // Holds the thread onFailure ran on; AtomicReference makes it visible to the test thread
        // whichever thread sets it.
        val failedOn = AtomicReference<Thread>()
        // A minimal view: only onFailure records anything, and broadcast and presenter
        // registration are ignored.
        UserInfoPresenter(object : UserInfoPresenter.CenterUserInfoView {
            override fun onFailure() {
                failedOn.set(Thread.currentThread())
            }

            override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {}

            override fun registerPresenter(presenter: IBasePresenter<*>) {}
        }).getUserRecordsInfo()
        await(60) { failedOn.get() != null }
        // The failure must be reported on the main looper's thread.
        assertEquals(Looper.getMainLooper().thread, failedOn.get())
    }
}
