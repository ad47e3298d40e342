/*
 * Drives the live-streaming setup screen chosen by the "type" argument. Only the YouTube type does
 * any work: a dialog asks the user to log in, and committing it builds a Google credential and
 * starts account selection. When an account name comes back, it is saved and createYouTubeRoom
 * asks for a title and description, then creates a live event off the main thread. An unknown
 * type, a declined login or a failed creation removes the fragment.
 */
package com.ixteto.autelsky.main.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.dialog.LiveRoomDialog
import com.ixteto.component.base.BaseFragment
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.live.youtube.YoutubeApi
import com.ixteto.live.youtube.entity.YouTuBeLiveEntity
import com.ixteto.live.youtube.google.GoogleAccount
import com.ixteto.log.IxtetoLog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveStreamingFragment : BaseFragment() {
	/**
	 * Stays -1 when there are no arguments; any value not matching a companion constant falls to
	 * the else branch.
	 */
	private var liveType = -1

	/**
	 * Assigned only in onCommit, but read by both launcher callbacks and createYouTubeRoom, so
	 * those must run after the login dialog is committed or the access throws.
	 */
	private lateinit var credential: GoogleAccountCredential

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// getInt returns 0 when the bundle exists but has no "type" key, so 0 also ends up in the
		// else branch and removes the fragment.
		liveType = arguments?.getInt("type") ?: -1
		when (liveType) {
			LIVE_FACEBOOK -> {

			}
			LIVE_RTMP -> {

			}
			LIVE_YOUTUBE -> {
				// 1.登录youtue
				// 2.invoke google  client api
				CommonDialog.Builder(requireActivity())
					.setIcon(R.drawable.selector_setting_facebook)
					.setShowTitle(true)
					.setContentText("请登录后开始视频直播")
					.setCommitText("登录")
					.setOnDialogListener(object : CommonDialog.DialogListener() {
						override fun onCommit() {
							credential = GoogleAccount.getAccountCredential(requireContext())
							GoogleAccount.chooseAccount(accountLauncher, credential)

						}

						override fun onCancel() {
							// Declining login leaves no other way into streaming here, so the
							// fragment removes itself.
							remove()
						}

					})
					.build().show()
			}
			else -> {
				remove()
			}
		}
	}

	val accountLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			if (it.resultCode == Activity.RESULT_OK) {
				IxtetoLog.i("live", "accountLauncher=======>")
				// A non-OK result or a missing or empty account name does nothing, and the
				// fragment stays on screen.
				val accountName = it.data?.extras?.getString("authAccount")
				if (!accountName.isNullOrEmpty()) {
					credential.selectedAccountName = accountName
					IxtetoStorageUtil.getInstance().setStringValue("SP_GOOGLE_ACCOUNT_NAME", accountName)
					createYouTubeRoom()
				}
			}
		}

	private val googleLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
		try {
			val account = task.getResult(ApiException::class.java)
			credential.selectedAccount = account!!.account
			createYouTubeRoom()
		} catch (e: ApiException) {
			e.printStackTrace()
		}
	}

	private fun googleLogin() {
		val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
			.requestEmail()
			.build()
		val signInClient = GoogleSignIn.getClient(requireContext(), options)
		googleLoginLauncher.launch(signInClient.signInIntent)
	}


	private fun remove() {
		parentFragmentManager
			.beginTransaction()
			.remove(this)
			.commit()
	}

	private fun createYouTubeRoom() {
		val dialog = LiveRoomDialog(requireContext())
		IxtetoLog.i("live", "createYouTubeRoom=======>")
		// The lambda receives the title and description the user entered; the YouTube calls run on
		// IO and the result comes back on Main.
		dialog.show { title, description ->
			lifecycleScope.launch(Dispatchers.Main) {
				try {
					val liveEvent = withContext(Dispatchers.IO) {
						val youTube = YoutubeApi.createYouTuBe(credential)
						YouTuBeLiveEntity().apply {
							liveTitle = title
							liveDescription = description
							// Scheduled start is the current time, so the event is created as
							// starting now.
							setScheduledStartTimeDate(System.currentTimeMillis())
							privacyStatus = "public"
						}.run {
							YoutubeApi.createLiveEvent(youTube, this)
						}
					}
					IxtetoLog.i("live", "直播地址=======>${liveEvent.rtmpUrl}")
				} catch (e: UserRecoverableAuthIOException) {
					// The exception's intent asks the user for consent; if its result is OK and
					// carries an account name, the callback above runs createYouTubeRoom again.
					accountLauncher.launch(e.intent)
					e.printStackTrace()
				} catch (e: Exception) {
					e.printStackTrace()
					// A cancel because the fragment has gone needs no message.
					if (isAdded) {
						Toast.makeText(requireContext(), "创建直播失败", Toast.LENGTH_SHORT).show()
						remove()
					}
				}
			}
		}
	}

	/**
	 * Values expected in the "type" argument read in onCreate.
	 */
	companion object {
		const val LIVE_FACEBOOK = 1
		const val LIVE_YOUTUBE = 2
		const val LIVE_RTMP = 3
	}
}
