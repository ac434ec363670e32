/*
 * Shows another user's profile page: the target user id comes from the launching intent, and the
 * page's buttons are wired to lazily built AsyncOperation objects, each pairing an operation with
 * an onSuccess handler that is given this activity. PageContent keeps each loaded piece of the
 * profile in remembered state and fills it from background loads keyed on userId and on two
 * counters, modifications and userReceivedGiftsModifications, so changing a counter reruns only
 * its own loads. The focus, block and hidden flags are activity fields rather than remembered
 * state. Guardian checks pick one of two flows by package name.
 */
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
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.procedures.VideoCall
import com.selvovel.nuanxin.procedures.VoiceCall

class UserHomeActivity : BaseActivity() {

    /**
     * When the extra is missing, userId falls back to 0, and that 0 is passed to every request.
     */
    // Named apart from the framework's hidden Context.getUserId().
    @get:JvmName("userIdExtra")
    internal val userId by lazy { intent.getIntExtra("user_id", 0) }
    /**
     * Starts false and is only read here, as a flag passed to the body on each recomposition.
     */
    internal val focused = mutableStateOf(false)
    internal val blacked = mutableStateOf(false)
    internal val hidden = mutableStateOf(false)
    /**
     * Read as a LaunchedEffect key below, so any change, such as 0 to 1, restarts only the
     * received-gifts load.
     */
    internal val userReceivedGiftsModifications = mutableIntStateOf(0)
    /**
     * By lazy, each operation is built on first use, not when the activity is constructed; the Int
     * input is the user id.
     */
    private val toggleFocus by lazy {
        AsyncOperation<Int, Boolean>(
            this, operation = ToggleFocusRequest(), onSuccess = ToggleFocusCallback(this),
        )
    }
    private val toggleBlacking by lazy {
        AsyncOperation<Int, Boolean>(
            this, operation = ToggleBlackingRequest(), onSuccess = ToggleBlackingCallback(this),
        )
    }
    private val toggleHiddenToUser by lazy {
        AsyncOperation<Int, Boolean>(
            this, operation = ToggleHiddenToUserSuspend(), onSuccess = ToggleHiddenToUserCallback(this),
        )
    }
    /**
     * Internal, so code outside this class can call it; its input is the remark text.
     */
    internal val setRemarkName by lazy {
        AsyncOperation<String, Boolean>(
            this, operation = SetRemarkNameRequest(this), onSuccess = SetRemarkNameCallback(this)
        )
    }
    /**
     * The operation is the createConversation function itself, which maps the user id to a
     * Conversation for ChatForwardAction.
     */
    private val chat by lazy {
        AsyncOperation<Int, Conversation>(this, operation = ::createConversation, onSuccess = ChatForwardAction(this))
    }
    /**
     * Its input is the gift item handed up by the body's onSendGift.
     */
    private val sendGift by lazy {
        AsyncOperation<UserReceivedGift, Boolean>(
            this, operation = SendGiftRequest(this), onSuccess = SendGiftCallback(this)
        )
    }
    /**
     * Unlike the operations above, both call helpers are created eagerly with the activity.
     */
    private val voiceCall = VoiceCall(this)
    private val videoCall = VideoCall(this)

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Keyed on userId, so this state is dropped if the id changes; images, videos and guardian
        // use plain remember and would keep old values.
        val userInfo = remember(userId) { mutableStateOf<SocialUser?>(null) }
        val userImages = remember { mutableStateOf<List<PersonImage>?>(null) }
        val userVideos = remember { mutableStateOf<List<PersonVideo>?>(null) }
        val userDynamics = remember(userId) { mutableStateOf<UserDynamicList?>(null) }
        val userReceivedGifts = remember(userId) { mutableStateOf<UserReceivedGiftList?>(null) }
        val userIntimacyRanks = remember(userId) { mutableStateOf<List<SocialUser>?>(null) }
        val currentGuardian = remember { mutableStateOf<CurrentGuardian?>(null) }
        val sheetShown = remember { mutableStateOf(false) }
        // Reruns when modifications changes, reloading the user info and the current guardian
        // together.
        LaunchedEffect(modifications.intValue, userId) {
            Coroutines.io {
                loadUserInfo(this@UserHomeActivity, userInfo, currentGuardian)
            }
        }
        // Three separate Coroutines.io calls, so each load fills its own state independently; they
        // restart only when userId changes.
        LaunchedEffect(userId) {
            Coroutines.io {
                loadUserMedia(this@UserHomeActivity, userImages, userVideos)
            }
            Coroutines.io {
                loadUserDynamics(this@UserHomeActivity, userDynamics)
            }
            Coroutines.io {
                loadUserIntimacyRanks(this@UserHomeActivity, userIntimacyRanks)
            }
        }
        // Keyed only on the gift counter, not on userId.
        LaunchedEffect(userReceivedGiftsModifications.intValue) {
            Coroutines.io {
                loadUserReceivedGifts(this@UserHomeActivity, userReceivedGifts)
            }
        }
        // Each callback passes userId or the tapped item to its operation or target page;
        // onSetRemarkName is remembered so the same lambda instance is kept across recompositions.
        UserHomeActivityBody(
            modifier = Modifier.fillMaxSize().background(Color(0xFFF7F8FA)),
            user = userInfo.value,
            userImages = userImages.value,
            userVideos = userVideos.value,
            guardian = currentGuardian.value,
            dynamics = userDynamics.value,
            gifts = userReceivedGifts.value,
            userIntimacyRank = userIntimacyRanks.value,
            focused = focused.value,
            blacked = blacked.value,
            hiddenToUser = hidden.value,
            onBackPressed = ::finish,
            onReportUser = { ReportActivity.forward(this, userId) },
            onBlackingUser = { toggleBlacking.call(userId) },
            onHiddenToUser = { toggleHiddenToUser.call(userId) },
            onSetRemarkName = remember { { sheetShown.value = true } },
            onChat = { chat.call(userId) },
            onToggleFocusOnUser = { toggleFocus.call(userId) },
            onVoiceCall = { voiceCall.run(userId) },
            onVideoCall = { videoCall.run(userId) },
            onTapDynamic = { DynamicDetailActivity.forward(this, it.id) },
            onViewMoreDynamics = { UserDynamicsActivity.forward(this, userInfo.value!!) },
            onSendGift = { sendGift.call(it) },
            onViewIntimacyRank = { IntimacyRankActivity.forward(this, userInfo.value!!.id) },
            onCheckGuardian = {
                if (packageName == "app.chat.v3" || packageName == "app.chat.by0311") v3CheckGuardian.call(it)
                else checkGuardian.call(it)
            }
        )
        // The remark-name sheet is composed only while the flag is true; TheBottomSheet gets the
        // same state.
        if (sheetShown.value) {
            TheBottomSheet(sheetShown) { PageContentRemarkName(userInfo, sheetShown, this@UserHomeActivity) }
        }
    }

    /**
     * Overridden with an empty body, so no top bar is drawn.
     */
    @Composable
    override fun TopBar() {
    }

    companion object {
        /**
         * Puts the id under "user_id", the key the userId property reads back.
         */
        fun forward(context: Context, userId: Int) =
            context.startActivity(
                Intent(context, UserHomeActivity::class.java)
                    .putExtra("user_id", userId)
            )
    }

    /**
     * Registers the status-bar setup through afterCreated at construction time.
     */
    init {
        afterCreated {
            SystemBars.lightStatusBar(window, false)
        }
    }

    /**
     * Declared after PageContent but used there as an effect key; changing it reloads user info
     * and guardian.
     */
    internal val modifications = mutableIntStateOf(0)
    /**
     * Used for guardian checks unless the package name matches the V3 flow.
     */
    private val checkGuardian by lazy {
        AsyncOperation<SocialUser, CheckGuardianData>(
            this, operation = CheckGuardianRequest(), onSuccess = CheckGuardianHandler(this)
        )
    }
    private val v3CheckGuardian by lazy {
        AsyncOperation<SocialUser, V3CheckGuardianData>(
            this, operation = V3CheckGuardianSuspend(), onSuccess = V3CheckGuardianShowDialog(this)
        )
    }
    /**
     * Operation is the becomeGuardianResult function; ModificationCounter is given the activity as
     * the success handler.
     */
    internal val becomeGuardian by lazy {
        AsyncOperation<SocialUser, Boolean>(
            this, operation = ::becomeGuardianResult, onSuccess = ModificationCounter(this)
        )
    }
    internal val v3BecomeGuardian by lazy {
        AsyncOperation<V3BecomeGuardianForm, Boolean>(
            this, operation = V3BecomeGuardianSuspend(), onSuccess = V3BecomeGuardianCallback(this)
        )
    }

    /**
     * Bundles num, score and user into the single input value v3BecomeGuardian takes.
     */
    data class V3BecomeGuardianForm(val num: Int, val score: Int, val user: SocialUser)
}
