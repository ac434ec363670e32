/*
 * Runs the profile editing screen: it keeps the signed-in user's LoginInfo as Compose state, draws
 * one of two body layouts, and sends each edit action to an AsyncOperation. Edits from the body
 * replace loginInfo as a whole through onFormChanged, and the Save action sends the current value
 * to setUserInfo. Adding an image, video or avatar goes through a bottom-sheet picker and then a
 * PickImage or PickVideo helper, whose callback passes the chosen Uri to the matching upload
 * operation. Voice signatures need RECORD_AUDIO. Once it is granted, the recording sheet opens and
 * a submitted Audio goes to opAddVoice.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Audio
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.SingleItemPicker
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.procedures.CheckPermissions
import com.selvovel.nuanxin.procedures.PickImage
import com.selvovel.nuanxin.procedures.PickVideo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class ProfileEditorActivity : BaseActivity() {
    /**
     * Lazy, so the memo is read on first access and not during construction. The value can be null
     * because useMemo's result is nullable, and PageContent later reads the memo again off the
     * main thread.
     */
    internal val loginInfo: MutableState<LoginInfo?> by lazy {
        mutableStateOf(useMemo(this, LoginInfo::class.java))
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("编辑资料")
    }

    /**
     * Started only by the Save button in TopBarActions.
     */
    private val setUserInfo: AsyncOperation<LoginInfo, LoginInfo> by lazy {
        AsyncOperation(this, operation = SetUserInfoRequest(), onSuccess = SetUserInfoDone(this))
    }

    @Composable
    override fun TopBarActions() {
        // Sends the whole current loginInfo, including every change pushed through onFormChanged.
        // The !! requires a value to have been loaded by the time the button is pressed.
        TextButton(
            onClick = { setUserInfo.call(loginInfo.value!!) },
            content = { Text("保存", fontSize = 16.sp, color = Color(0xff222421)) },
        )
    }

    /**
     * Unlike the other operations, the work here is an inline lambda that calls addImageFromUri,
     * and the resulting image list goes to ApplyAddedImages.
     */
    private val opAddImage: AsyncOperation<Uri, List<PersonImage>> by lazy {
        AsyncOperation(this, operation = { img -> addImageFromUri(img) }, onSuccess = ApplyAddedImages(this))
    }

    private val opDeleteImage: AsyncOperation<PersonImage, Boolean> by lazy {
        AsyncOperation(this, operation = DeleteImageRequest(), onSuccess = DeleteImageDone(this))
    }

    private val opAddVideo: AsyncOperation<Uri, List<PersonVideo>> by lazy {
        AsyncOperation(this, operation = AddVideoUpload(this), onSuccess = AddVideoDone(this))
    }

    private val opDeleteVideo: AsyncOperation<PersonVideo, Boolean> by lazy {
        AsyncOperation(this, operation = DeleteVideoRequest(), onSuccess = DeleteVideoDone(this))
    }

    /**
     * Internal rather than private, like the pickers and the visibility state below, so other code
     * in the same module can reach it.
     */
    internal val opAddVoice: AsyncOperation<Audio, String> by lazy {
        AsyncOperation(this, operation = AddVoiceUpload(this), onSuccess = AddVoiceDone(this))
    }

    private val uploadAvatar: AsyncOperation<Uri, String> by lazy {
        AsyncOperation(this, operation = UploadAvatarUpload(this), onSuccess = UploadAvatarDone(this))
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Each flag controls one bottom sheet below. remember keeps the flag across
        // recompositions, so a sheet stays open until a handler resets its flag.
        val albumImagePickerVisibility = remember { mutableStateOf(false) }
        val albumVideoPickerVisibility = remember { mutableStateOf(false) }
        val avatarPickerVisibility = remember { mutableStateOf(false) }

        // The constant key makes this run once, when PageContent enters composition, and not on
        // each recomposition.
        LaunchedEffect("") {
            Coroutines.io {
                // If the memo yields null, the current loginInfo is kept. A non-null value is
                // written back only after switching to Dispatchers.Main.
                useMemo(this@ProfileEditorActivity, LoginInfo::class.java)?.also { info ->
                    withContext(Dispatchers.Main) {
                        this@ProfileEditorActivity.loginInfo.value = info
                    }
                }
            }
        }
        /*按包名选择页面样式*/
        with(packageName) {
            // Exactly these four package names get the V2 layout, and every other package gets
            // ProfileEditorActivityBody. Both get the same callbacks except for voice handling.
            if (this == "com.selvinor.app" || this == "com.zdnorm.alfriend" || this == "app.chat.v3" || this == "com.selvovel.chat")
                // Here onAddVoice always goes through requestAudioPermissions, even when
                // RECORD_AUDIO is already granted, and the sheet then opens from its complete
                // callback.
                V2ProfileEditorActivityBody(
                    modifier = Modifier.fillMaxSize()
                        .background(color = Color(0xFFF7F8FA)),
                    loginInfo = loginInfo.value!!,
                    onFormChanged = { newInfo ->
                        loginInfo.value = newInfo
                    },
                    onAddImage = remember { OpenAlbumImagePicker(albumImagePickerVisibility) },
                    onAddVideo = remember { OpenAlbumVideoPicker(albumVideoPickerVisibility) },
                    onDeleteImage = { image -> opDeleteImage.call(image) },
                    onDeleteVideo = { video -> opDeleteVideo.call(video) },
                    onAddVoice = {
                        requestAudioPermissions.run(declare = "便于您使用语音签名功能")
                    },
                    onPickAvatar = remember { OpenAvatarImagePicker(avatarPickerVisibility) },
                    keyboardHeight = keyboardHeight.intValue
                )
            else
                ProfileEditorActivityBody(
                    modifier = Modifier.fillMaxSize()
                    .background(color = Color(0xFFF7F8FA)),
            loginInfo = loginInfo.value!!,
            onFormChanged = { newInfo ->
                loginInfo.value = newInfo
            },
            onAddVoice = {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // The permission is missing, so the sheet opens later from
                    // requestAudioPermissions' complete callback, and only if the user grants it.
                    requestAudioPermissions.run(declare = "便于您使用语音签名功能")
                } else {
                    // The permission is already granted, so the recording sheet opens right away
                    // without a request.
                    voiceRecordingDialogVisibility.value = true
                }
            },
            onAddImage = remember { OpenAlbumImagePicker(albumImagePickerVisibility) },
            onAddVideo = remember { OpenAlbumVideoPicker(albumVideoPickerVisibility) },
            onDeleteImage = { image -> opDeleteImage.call(image) },
            onDeleteVideo = { video -> opDeleteVideo.call(video) },
            onPickAvatar = remember { OpenAvatarImagePicker(avatarPickerVisibility) },
            keyboardHeight = keyboardHeight.intValue
        )
        }



        // The three pickers share one layout: item 0 takes a picture, item 1 opens the album. The
        // sheet is hidden after either choice.
        if (albumImagePickerVisibility.value) {
            TheBottomSheet(
                visibility = albumImagePickerVisibility
            ) {
                SingleItemPicker(
                    modifier = Modifier.fillMaxWidth(),
                    list = listOf(PickerItem(0, "拍摄"), PickerItem(1, "相册")),
                    index = -1,
                    onSelected = PickAlbumImage(this@ProfileEditorActivity, albumImagePickerVisibility),
                    onDismiss = remember { { albumImagePickerVisibility.value = false } }
                )
            }
        }

        if (albumVideoPickerVisibility.value) {
            TheBottomSheet(
                visibility = albumVideoPickerVisibility
            ) {
                SingleItemPicker(
                    modifier = Modifier.fillMaxWidth(),
                    list = listOf(PickerItem(0, "拍摄"), PickerItem(1, "相册")),
                    index = -1,
                    onSelected = PickAlbumVideo(this@ProfileEditorActivity, albumVideoPickerVisibility),
                    onDismiss = remember { { albumVideoPickerVisibility.value = false } }
                )
            }
        }

        // This sheet differs from the two above only in passing the choice to PickAvatarImage,
        // which is built with this activity and avatarPickerVisibility.
        if (avatarPickerVisibility.value) {
            TheBottomSheet(
                visibility = avatarPickerVisibility
            ) {
                SingleItemPicker(
                    modifier = Modifier.fillMaxWidth(),
                    list = listOf(PickerItem(0, "拍摄"), PickerItem(1, "相册")),
                    index = -1,
                    onSelected = PickAvatarImage(this@ProfileEditorActivity, avatarPickerVisibility),
                    onDismiss = remember { { avatarPickerVisibility.value = false } }
                )
            }
        }

        // This sheet uses the activity-level voiceRecordingDialogVisibility instead of a
        // remembered local, because requestAudioPermissions and the onAddVoice handlers set it
        // from outside this composable.
        if (voiceRecordingDialogVisibility.value) {
            TheBottomSheet(
                voiceRecordingDialogVisibility,
                false,
                false
            ) {
                DisposableEffect("") {
                    onDispose {
                    }
                }

                // Both exits hide the sheet. On submit, the second callback argument is ignored
                // and the Audio is uploaded through opAddVoice.
                VoiceRecordingDialog(
                    needDescription = false,
                    onClose = {
                        voiceRecordingDialogVisibility.value = false
                    },
                    onSubmit = { audio, _ ->
                        voiceRecordingDialogVisibility.value = false
                        opAddVoice.call(audio)
                    }
                )
            }
        }
    }

    /**
     * Built eagerly as a property initializer during construction, not lazily. Its callback gets
     * the chosen Uri and starts opAddImage.
     */
    internal val pickImage: PickImage = PickImage(this) { img ->
        opAddImage.call(img)
    }

    internal val pickVideo = PickVideo(this) { vid ->
        opAddVideo.call(vid)
    }

    /**
     * Same PickImage type as pickImage, but a separate instance whose result goes to uploadAvatar
     * instead of the album image upload.
     */
    internal val pickAvatar: PickImage = PickImage(this) { img ->
        uploadAvatar.call(img)
    }

    /**
     * The complete lambda reads voiceRecordingDialogVisibility only when the request finishes, so
     * that field being initialized after this one has no effect here. If the permission is not
     * granted, a toast appears and the sheet stays closed.
     */
    private val requestAudioPermissions: CheckPermissions =
        CheckPermissions(
            host = this,
            permissions = arrayOf(android.Manifest.permission.RECORD_AUDIO),
            complete = { allGranted, _ ->
                if (allGranted) {
                    voiceRecordingDialogVisibility.value = true
                } else {
                    Toaster.show("权限不足，无法完成录音")
                }
            }
        )

    /**
     * Set to true by the direct-grant branch of onAddVoice and by requestAudioPermissions, and set
     * back to false by the recording sheet's close and submit handlers.
     */
    internal val voiceRecordingDialogVisibility = mutableStateOf(false)

    companion object {
        /**直接跳转到当前页*/
        fun forward(context: Context) {
            // An explicit intent with no extras or flags. The screen loads its data from the memo
            // instead.
            val intent = Intent(context, ProfileEditorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
