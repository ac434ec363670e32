/*
 * Runs one screen for two flows, completing a registration profile or verifying a real name,
 * chosen by the "action" extra that the companion's launchers put on the intent. Form fields live
 * in Compose state holders on the activity, are seeded once from the memoized login info, and are
 * edited through callbacks passed to RegisterActivityBody and two bottom-sheet pickers. On submit,
 * the action picks one of two lazy AsyncOperations; each uploads the chosen images first, then
 * sends the form values, and on success memoizes the returned LoginInfo and forwards to
 * MainActivity.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.SingleItemPicker
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.backgroundResId
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.setRealNameInfo
import com.selvovel.nuanxin.api.setUserInfo
import com.selvovel.nuanxin.base.Upload
import com.selvovel.nuanxin.procedures.PickImages

class RegisterActivity : BaseActivity() {

    companion object {

        const val ACTION_REGISTER = "register"
        const val ACTION_VERIFY_REAL_NAME = "verify_real_name"

        /**
         * Both launchers go through forward, so the only difference between the two flows is the
         * action string written to the intent.
         */
        fun completeRegister(context: Context) = forward(context, ACTION_REGISTER)

        fun verifyRealName(context: Context) = forward(context, ACTION_VERIFY_REAL_NAME)

        private fun forward(
            context: Context,
            action: String? = null
        ) = context.startActivity(
            Intent(
                context,
                RegisterActivity::class.java
            ).apply {
                // Read back by the lazy action property; any value other than
                // ACTION_VERIFY_REAL_NAME, including null, is treated as the register flow by the
                // title and by submit.
                putExtra("action", action)
            }
        )
    }

    private val action: String? by lazy {
        intent.getStringExtra("action")
    }

    /**
     * Resolved once on first access, so the title, the field seeding and genderEditable all see
     * the same snapshot, while both submit operations call useMemo again when they run.
     */
    private val loginInfo: LoginInfo? by lazy {
        useMemo<LoginInfo>()
    }

    private val pickImages = PickImages(this) {
        // A new list is built and assigned instead of adding to the current one, so the state
        // holder gets a different value and the composables reading images recompose.
        images.value = images.value.toMutableList().also { e ->
            e.addAll(it)
        }
    }

    /**
     * Keys match list positions (0 and 1), which the seeding step relies on when it indexes this
     * list by the stored gender and the picker relies on when it uses gender.first as its index.
     */
    private val genderOptions = listOf(PickerItem(0, "男"), PickerItem(1, "女"))

    internal val images = mutableStateOf(emptyList<Uri>())

    internal val realName = mutableStateOf("")

    internal val identity = mutableStateOf("")

    /**
     * Holds key and label together: first goes to the picker index and the request, second is the
     * text shown.
     */
    internal val gender = mutableStateOf(Pair(0, "男"))

    internal val marriage = mutableStateOf(Pair(0, "未婚"))

    internal val height = mutableStateOf("")

    internal val weight = mutableStateOf("")

    internal val location = mutableStateOf("")

    internal val signature = mutableStateOf("")

    @Composable
    override fun TopBarTitle() {
        // The title comes from the stored gender first and is then replaced for the verify flow,
        // e.g. gender 1 with ACTION_VERIFY_REAL_NAME ends as "实名认证", and a null gender in the
        // register flow gives an empty title.
        TheTopBarTitle(
            when (loginInfo?.gender) {
                0 -> {
                    //男
                    "男士注册"
                }

                1 -> {
                    //女
                    "女士注册"
                }

                else -> {
                    ""
                }
            }.let {
                when (action) {
                    ACTION_VERIFY_REAL_NAME -> {
                        "实名认证"
                    }

                    else -> it
                }
            }
        )
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // 设置全局背景图片
        Background(backgroundResId(this))
        // The background is drawn before the base page, and the page is given a transparent color
        // so the image shows through it.
        super.Page(Color.Transparent)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val isGenderVisible = remember {
            mutableStateOf(false)
        }
        val isMarriageVisible = remember {
            mutableStateOf(false)
        }
        // Keyed on Unit, so it runs when PageContent enters composition, overwriting fields with
        // stored values; marriage and signature are not seeded and keep their defaults.
        LaunchedEffect(Unit) {
            // 初始化静态数据
            loginInfo?.let {
                realName.value = it.real_name ?: ""
                identity.value = it.shenfenzheng_no ?: ""
                height.value = it.shengao ?: ""
                weight.value = it.tizhong ?: ""
                location.value = it.suozaidi_city ?: ""
                // The stored gender, or 0 when absent, picks an entry from genderOptions, whose
                // key and value become the pair.
                gender.value = genderOptions[it.gender ?: 0].let { e ->
                    // 对性别进行初始化
                    Pair(e.key, e.value)
                }
            }
        }
        // Gender can only be edited when the login info has no gender; every field value is read
        // from state, so any callback that writes one redraws the body.
        RegisterActivityBody(
            modifier = Modifier.fillMaxSize(),
            isVerifyRealName = action == ACTION_VERIFY_REAL_NAME,
            realName = realName.value,
            genderEditable = loginInfo?.gender == null,
            gender = gender.value,
            identity = identity.value,
            marriage = marriage.value,
            height = height.value,
            weight = weight.value,
            location = location.value,
            signature = signature.value,
            images = images.value,
            onRealNameValueChanged = { realName.value = it },
            onIdentityValueChanged = { identity.value = it },
            onHeightChanged = { height.value = it },
            onWeightChanged = { weight.value = it },
            onSignatureChanged = { signature.value = it },
            onAddImage = {
                pickImages.fromAlbum(max = 3 - images.value.size)
            },
            onPickGender = remember {
                {
                    // Wrapped in remember so the same lambda instance is passed on each
                    // recomposition; the sheet below only composes while this flag is true.
                    isGenderVisible.value = true
                }
            },
            onPickMarriage = remember {
                {
                    isMarriageVisible.value = true
                }
            },
            onPickLocation = {
                val picker = AddressPicker(this@RegisterActivity)
                // 省市两级
                picker.setAddressMode(1)
                picker.setOnAddressPickedListener { _, city, _ ->
                    location.value = city.name
                }
                picker.show()
            },
            onSubmit = {
                when (action) {
                    // The call argument is null because both operations are declared with a Void?
                    // input.
                    ACTION_VERIFY_REAL_NAME -> setRealNameInfo.call(null)
                    else -> setUserInfo.call(null)
                }
            }
        )
        if (isGenderVisible.value) {
            // The flag is passed to the sheet as well, and both selecting and dismissing set it
            // back to false to close it.
            TheBottomSheet(isGenderVisible) {
                SingleItemPicker(
                    modifier = Modifier.fillMaxWidth(),
                    list = genderOptions,
                    index = gender.value.first,
                    onSelected = { _, item ->
                        gender.value = Pair(item.key, item.value)
                        isGenderVisible.value = false
                    },
                    onDismiss = remember {
                        {
                            isGenderVisible.value = false
                        }
                    }
                )
            }
        }
        //bottomSheet
        if (isMarriageVisible.value) {
            TheBottomSheet(isMarriageVisible) {
                // The marriage options are built inline with keys 0 and 1, so marriage.first also
                // serves as the selected index.
                SingleItemPicker(
                    modifier = Modifier.fillMaxWidth(),
                    list = listOf(PickerItem(0, "未婚"), PickerItem(1, "已婚")),
                    index = marriage.value.first,
                    onSelected = { _, item ->
                        marriage.value = Pair(item.key, item.value)
                        isMarriageVisible.value = false
                    },
                    onDismiss = remember {
                        {
                            isMarriageVisible.value = false
                        }
                    }
                )
            }
        }
    }

    private val setUserInfo: AsyncOperation<Void?, LoginInfo> by lazy {
        AsyncOperation(
            this@RegisterActivity,
            operation = {
                useMemo<LoginInfo>()?.let {
                    // Images are uploaded before the profile is sent, so a failed upload stops the
                    // request and its exception is returned as the operation's failure.
                    Upload.uploadImages(
                        context = this@RegisterActivity,
                        files = images.value
                    ).run {
                        when {
                            // The uploaded image results are stored comma-joined in
                            // shiming_images. For example, two results "a" and "b" become
                            // "a,b".
                            isSuccess -> setUserInfo(
                                info = it.copy(
                                    avatar = "",
                                    real_name = realName.value,
                                    gender = gender.value.first,
                                    shengao = height.value,
                                    tizhong = weight.value,
                                    suozaidi_city = location.value,
                                    jiaoyouxuanyan = signature.value,
                                    shenfenzheng_no = identity.value,
                                    shiming_images = getOrThrow().joinToString(separator = ","),
                                    hunyin = marriage.value.first
                                )
                            )

                            else -> Result.failure(
                                exceptionOrNull()!!
                            )
                        }
                    }
                } ?: Result.failure(
                    Exception("登录状态异常")
                )
            },
            onSuccess = { loginInfo, _ ->
                memo(loginInfo)
                MainActivity.forward(this@RegisterActivity)
            }
        )
    }

    private val setRealNameInfo: AsyncOperation<Void?, LoginInfo> by lazy {
        AsyncOperation(
            this@RegisterActivity,
            operation = {
                useMemo<LoginInfo>()?.let {
                    // Same guard and upload step as setUserInfo, so both flows fail the same way
                    // on missing login info or a failed upload.
                    Upload.uploadImages(
                        context = this@RegisterActivity,
                        files = images.value
                    ).run {
                        when {
                            // Only the name, the identity number and the upload results are sent
                            // here, with the results passed as a list rather than joined into one
                            // string.
                            isSuccess -> setRealNameInfo(
                                realName = realName.value,
                                id = identity.value,
                                images = getOrThrow()
                            )

                            else -> Result.failure(
                                exceptionOrNull()!!
                            )
                        }
                    }
                } ?: Result.failure(
                    Exception("登录状态异常")
                )
            },
            onSuccess = { loginInfo, _ ->
                memo(loginInfo)
                MainActivity.forward(this@RegisterActivity)
            }
        )
    }
}
