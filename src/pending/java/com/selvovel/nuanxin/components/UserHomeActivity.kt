package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.SystemBars
import com.selvovel.nuanxin.afterCreated
import com.selvovel.nuanxin.api.CheckGuardianData
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserDynamicList
import com.selvovel.nuanxin.api.UserReceivedGift
import com.selvovel.nuanxin.api.UserReceivedGiftList
import com.selvovel.nuanxin.api.V3CheckGuardianData
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.procedures.VideoCall
import com.selvovel.nuanxin.procedures.VoiceCall

class UserHomeActivity : BaseActivity() {

    /**
     * When the extra is missing, userId falls back to 0, and that 0 is passed to every request.
     */
    internal val userId by lazy { intent.getIntExtra("user_id", 0) }
    internal val focused = mutableStateOf(false)
    internal val blacked = mutableStateOf(false)
    internal val hidden = mutableStateOf(false)
    internal val userReceivedGiftsModifications = mutableIntStateOf(0)
    /**
     * Lazy, so each AsyncOperation is built on first use, after the activity exists, rather than
     * during construction.
     */
    private val toggleFocus by lazy {
        AsyncOperation<Int, Boolean>(
            this, operation = ToggleFocusRequest(), onSuccess = ToggleFocusResult(),
        )
    }
    private val toggleBlacking by lazy {
        AsyncOperation<Int, Boolean>(
            this, operation = ToggleBlackingRequest(), onSuccess = ToggleBlackingResult(),
        )
    }
    private val toggleHiddenToUser by lazy {
        AsyncOperation<Int, Boolean>(
            this, operation = ToggleHiddenRequest(), onSuccess = ToggleHiddenResult(),
        )
    }
    internal val setRemarkName by lazy {
        AsyncOperation<String, Boolean>(
            this, operation = SetRemarkNameRequest(), onSuccess = SetRemarkNameResult()
        )
    }
    private val chat by lazy {
        AsyncOperation<Int, Conversation>(this, operation = ChatRequest(), onSuccess = ChatResult())
    }
    private val sendGift by lazy {
        AsyncOperation<UserReceivedGift, Boolean>(
            this, operation = SendGiftRequest(), onSuccess = SendGiftResult()
        )
    }
    private val voiceCall = VoiceCall(this)
    private val videoCall = VideoCall(this)

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Null means the profile has not loaded yet; the body receives it as is.
        val userInfo = remember(userId) { mutableStateOf<SocialUser?>(null) }
        // Unlike userInfo, this state is not keyed on userId, so it is kept rather than reset to
        // null if userId changes.
        val userImages = remember { mutableStateOf<List<PersonImage>?>(null) }
        val userVideos = remember { mutableStateOf<List<PersonVideo>?>(null) }
        val userDynamics = remember(userId) { mutableStateOf<UserDynamicList?>(null) }
        val userReceivedGifts = remember(userId) { mutableStateOf<UserReceivedGiftList?>(null) }
        val userIntimacyRanks = remember(userId) { mutableStateOf<List<SocialUser>?>(null) }
        val currentGuardian = remember { mutableStateOf<CurrentGuardian?>(null) }
        val sheetShown = remember { mutableStateOf(false) }
        // Keyed on modifications as well as userId, so bumping modifications refetches only the
        // profile and current guardian, while images, dynamics and gifts stay as they are.
        LaunchedEffect(modifications.intValue, userId) {
            Coroutines.io {
                loadUserAndGuardian(userInfo, currentGuardian)
            }
        }
        // The three loads are launched separately, so each section fills in on its own and a slow
        // one does not delay the others.
        LaunchedEffect(userId) {
            Coroutines.io {
                loadImagesAndVideos(userImages, userVideos)
            }
            Coroutines.io {
                loadDynamics(userDynamics)
            }
            Coroutines.io {
                loadIntimacyRanks(userIntimacyRanks)
            }
        }
        // Keyed only on userReceivedGiftsModifications, not userId, so the gift list reloads when
        // that counter changes but not when userId alone changes.
        LaunchedEffect(userReceivedGiftsModifications.intValue) {
            Coroutines.io {
                loadReceivedGifts(userReceivedGifts)
            }
        }
        UserHomeActivityBody(
            modifier = Modifier.fillMaxSize().background(Color(0xFFF7F8FA)),
            value = userInfo.value,
            images = userImages.value,
            videos = userVideos.value,
            guardian = currentGuardian.value,
            userDynamics = userDynamics.value,
            userReceivedGifts = userReceivedGifts.value,
            userIntimacyRanks = userIntimacyRanks.value,
            focused = focused.value,
            blacked = blacked.value,
            hidden = hidden.value,
            onBack = ::finish,
            onReport = { ReportActivity.forward(this, userId) },
            onBlack = { toggleBlacking.call(userId) },
            onHiddenToUser = { toggleHiddenToUser.call(userId) },
            onEditUserRemark = remember { { sheetShown.value = true } },
            onChat = { chat.call(userId) },
            toggleFocus = { toggleFocus.call(userId) },
            onVoiceCall = { voiceCall.run(userId) },
            onVideoCall = { videoCall.run(userId) },
            onOpenDynamic = { DynamicDetailActivity.forward(this, it.id) },
            onOpenUserDynamics = { UserDynamicsActivity.forward(this, userInfo.value!!) },
            onSendGift = { sendGift.call(it) },
            onOpenIntimacyRank = { IntimacyRankActivity.forward(this, userInfo.value!!.id) },
            openV3BecomeGuardian = { v3CheckGuardian.call(it) }
        )
        // The sheet is composed only while sheetShown is true; TheBottomSheet receives the same
        // state, so it can close itself.
        if (sheetShown.value) {
            TheBottomSheet(sheetShown) { pageContentSheet(userInfo, sheetShown) }
        }
    }

    @Composable
    override fun TopBar() {
    }

    companion object {
        /**
         * The only extra set is "user_id", which must match the key read by userId.
         */
        fun forward(context: Context, userId: Int) =
            context.startActivity(
                Intent(context, UserHomeActivity::class.java)
                    .putExtra("user_id", userId)
            )
    }

    init {
        // The status bar style is applied after creation, once window is available.
        afterCreated {
            SystemBars.lightStatusBar(window, false)
        }
    }

    /**
     * A counter whose change, not its value, triggers the profile and guardian reload.
     */
    internal val modifications = mutableIntStateOf(0)
    private val checkGuardian by lazy {
        AsyncOperation<SocialUser, CheckGuardianData>(
            this, operation = CheckGuardianRequest(), onSuccess = CheckGuardianResult()
        )
    }
    private val v3CheckGuardian by lazy {
        AsyncOperation<SocialUser, V3CheckGuardianData>(
            this, operation = V3CheckGuardianRequest(), onSuccess = V3CheckGuardianResult()
        )
    }
    internal val becomeGuardian by lazy {
        AsyncOperation<SocialUser, Boolean>(
            this, operation = BecomeGuardianRequest(), onSuccess = BecomeGuardianResult()
        )
    }
    internal val v3BecomeGuardian by lazy {
        AsyncOperation<V3BecomeGuardianForm, Boolean>(
            this, operation = V3BecomeGuardianRequest(), onSuccess = V3BecomeGuardianResult()
        )
    }

    /**
     * Input for v3BecomeGuardian, carrying num and score together with the target user.
     */
    data class V3BecomeGuardianForm(val num: Int, val score: Int, val user: SocialUser)
}
