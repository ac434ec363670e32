/*
 * Builds a profile editing screen in two layouts that share one flow. The caller passes in a
 * LoginInfo, and the screen shows it through cards. Each edit is reported back through
 * onFormChanged as a copy of that LoginInfo with one field replaced. Neither function keeps the
 * edited profile itself, so the screen only changes when the caller passes the new copy back in as
 * loginInfo. Choice fields open bottom sheets whose visibility lives in local remembered booleans:
 * a card callback sets one true, and a selection or dismiss sets it false. Adding or deleting
 * media, picking the avatar and adding a voice go to the caller's callbacks, while the location
 * field opens an AddressPicker directly.
 */
package com.selvovel.nuanxin.components

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.SingleItemPicker
import com.selvovel.nuanxin.BirthdayPicker
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.SoftKeyboardHolder
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo

/**
 * First layout: one scrolling column with the info card on top, then an optional voice card,
 * images, videos and the announcement, plus a column of bottom sheets that compose only while
 * their flag is true. The caller owns the profile state. Every change arrives as
 * loginInfo.copy(...) through onFormChanged, and the default onFormChanged does nothing, so edits
 * would not show. keyboardHeight is only passed on to SoftKeyboardHolder below the scroll area.
 */
@Composable
fun ProfileEditorActivityBody(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
    onFormChanged: (LoginInfo) -> Unit = {},
    onAddVoice: () -> Unit,
    onAddImage: () -> Unit,
    onAddVideo: () -> Unit,
    onDeleteImage: (PersonImage) -> Unit,
    onDeleteVideo: (PersonVideo) -> Unit,
    onPickAvatar: () -> Unit,
    keyboardHeight: Int = 0
) {
    // Used both as the side padding in dp and as the gap above the voice card.
    val horizontalPadding = 16
    val spaceSize = 12
    val context = LocalContext.current

    // Picker flags are remembered with no key, so an open sheet stays open when loginInfo changes.
    // Each flag is set true by its card callback and set false on select or dismiss.
    val genderPickerVisibility = remember { mutableStateOf(false) }
    val birthdayPickerVisibility = remember { mutableStateOf(false) }
    val marriagePickerVisibility = remember { mutableStateOf(false) }
    val emotionPickerVisibility = remember { mutableStateOf(false) }
    val housePickerVisibility = remember { mutableStateOf(false) }
    val carPickerVisibility = remember { mutableStateOf(false) }
    val incomePickerVisibility = remember { mutableStateOf(false) }

    // Keyed on the list field alone, so the null-to-empty fallback is recomputed only when that
    // list changes, not on every other edit.
    val images = remember(loginInfo.geren_xiangce_image_list) {
        loginInfo.geren_xiangce_image_list ?: listOf()
    }
    val videos = remember(loginInfo.geren_xiangce_video_list) {
        loginInfo.geren_xiangce_video_list ?: listOf()
    }

    // 情感状态的列表数据
    val emotionData = remember {
        // Matched against qinggan by display text, not by key, because qinggan holds the chosen
        // item's value.
        listOf(
            PickerItem(0, "无伴侣"),
            PickerItem(1, "考虑中"),
            PickerItem(2, "热恋"),
        )
    }
    // The result is -1 when qinggan is null or holds text not in emotionData. The picker call
    // clamps that to 0, so the sheet then opens on the first entry.
    val emotionIndex = remember(loginInfo.qinggan) {
        emotionData.indexOfFirst {
            it.value == loginInfo.qinggan
        }
    }
    // The yes item comes first, so list positions do not equal keys. Key 1 is at index 0 and key 0
    // is at index 1.
    val isHouseOrCar = remember {
        listOf(
            PickerItem(1, "是"),
            PickerItem(0, "否"),
        )
    }
    // A null is_goufang counts as 0, so for example null finds key 0 at index 1 and the sheet
    // opens on the no item. A value of 1 gives index 0. Any other value gives -1, which is later
    // clamped to 0.
    val houseIndex = remember(loginInfo.is_goufang) {
        isHouseOrCar.indexOfFirst {
            it.key == (loginInfo.is_goufang ?: 0)
        }
    }
    // Same lookup as houseIndex against the shared list, for is_gouche.
    val carIndex = remember(loginInfo.is_gouche) {
        isHouseOrCar.indexOfFirst {
            it.key == (loginInfo.is_gouche ?: 0)
        }
    }

    // Every entry has key 0, and only item.value is written back into nianshouru, so the keys play
    // no part in the result.
    val incomeData = remember {
        listOf(
            PickerItem(0, "5万以下"),
            PickerItem(0, "5万~10万"),
            PickerItem(0, "10万~20万"),
            PickerItem(0, "20万~30万"),
            PickerItem(0, "30万~50万"),
            PickerItem(0, "50万~100万"),
            PickerItem(0, "1000万以上"),
        )
    }

    // Registers nothing and disposes nothing. It is keyed on Unit, so it runs once when the body
    // enters composition.
    DisposableEffect(Unit) {
        onDispose { }
    }

    // The outer column holds the weighted scroll area and, after it, SoftKeyboardHolder. Whatever
    // height the holder takes comes out of the scroll area instead of covering the fields.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column the height left after the keyboard holder. verticalScroll
        // then lets the cards scroll inside it.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                // 左右边距
                .padding(horizontal = horizontalPadding.dp, vertical = 0.dp),
        ) {
            // 顶部区域有空的间距
            VSpacer()

            // 个人信息

            CardUserInfo(
                modifier = Modifier.fillMaxWidth(),
                loginInfo.avatar ?: "",
                loginInfo.nickname ?: "",
                when (loginInfo.gender) {
                    // Gender 0 and 1 map to labels. A null or any other value shows the fallback
                    // label.
                    0 -> "男"
                    1 -> "女"
                    else -> "未知"
                },
                when (loginInfo.hunyin) {
                    // Same mapping for hunyin. Null or any value other than 0 and 1 shows the
                    // privacy label.
                    0 -> "未婚"
                    1 -> "已婚"
                    else -> "保密"
                },
                loginInfo.shengao ?: "",
                loginInfo.birthday ?: "保密",
                loginInfo.tizhong ?: "",
                loginInfo.nianshouru ?: "未知",
                loginInfo.suozaidi_city ?: "未知",
                loginInfo.zhiye ?: "未知",
                loginInfo.qinggan ?: "未知",
                when (loginInfo.is_goufang) {
                    // The fallback label for house and car ends with a trailing space, as written.
                    0 -> "否"
                    1 -> "是"
                    else -> "未知 "
                },
                when (loginInfo.is_gouche) {
                    0 -> "否"
                    1 -> "是"
                    else -> "未知 "
                },
                onPickAvatar = onPickAvatar,
                onHeightChanged = { onFormChanged(loginInfo.copy(shengao = it)) },
                onPickGender = { genderPickerVisibility.value = true },
                onPickBirthday = { birthdayPickerVisibility.value = true },
                onWeightChanged = {
                    onFormChanged(loginInfo.copy(tizhong = it))
                },
                onJobChanged = { onFormChanged(loginInfo.copy(zhiye = it)) },
                onNickNameChanged = { onFormChanged(loginInfo.copy(nickname = it)) },
                onPickEmotion = {
                    emotionPickerVisibility.value = true
                },
                onPickMarriage = {
                    marriagePickerVisibility.value = true
                },
                onPickOwnHouse = {
                    housePickerVisibility.value = true
                },
                onPickOwnCar = {
                    carPickerVisibility.value = true
                },
                onPickLocation = {
                    val addressPicker = AddressPicker(context as Activity)
                    addressPicker.setAddressMode(1)
                    addressPicker.setOnAddressPickedListener { _, city, _ ->
                        onFormChanged(loginInfo.copy(suozaidi_city = city.name))
                    }
                    addressPicker.show()
                },
                onPickIncome = {
                    incomePickerVisibility.value = true
                },
            )

            // The voice card appears only when the build flag FEATURE_VOICE_SIGNATURE is on and
            // gender is exactly 1. A null gender hides it.
            if (BuildConfig.FEATURE_VOICE_SIGNATURE && loginInfo.gender == 1) {
                VSpacer(horizontalPadding.dp)
                // user_voice is parsed into a Uri only when it is non-null. Playback goes through
                // AudioPlayer with the current context.
                CardUserVoice(
                    voice = loginInfo.user_voice?.let { Uri.parse(it) },
                    voiceDuration = loginInfo.user_voice_shichang,
                    onAddVoice = onAddVoice,
                    onPlayVoice = { uri -> AudioPlayer.startPlay(context, uri) }
                )
            }

            // spaceSize separates the remaining cards, while horizontalPadding is used before the
            // voice card.
            VSpacer(spaceSize.dp)

            // images is the remembered list, so a null album list arrives here as an empty list.
            CardUserImages(
                modifier = Modifier.fillMaxWidth(),
                images = images,
                onAddMedia = onAddImage,
                onDeleteMedia = onDeleteImage
            )

            VSpacer(spaceSize.dp)

            CardUserVideos(
                modifier = Modifier.fillMaxWidth(),
                videos = videos,
                onAddMedia = onAddVideo,
                onDeleteMedia = onDeleteVideo
            )

            VSpacer(spaceSize.dp)

            // The announcement text defaults to empty, and each change is reported as a copy with
            // jiaoyouxuanyan replaced.
            CardAnnouncement(
                modifier = Modifier.fillMaxWidth(),
                loginInfo.jiaoyouxuanyan ?: "",
                onValueChanged = { onFormChanged(loginInfo.copy(jiaoyouxuanyan = it)) }
            )

            // 底部区域有空的间距
            VSpacer(spaceSize.dp)
        }

        // 键盘
        SoftKeyboardHolder(keyboardHeight = keyboardHeight)
    }

    // The sheets sit outside the scrolling column, so they are not part of the scrolled content.
    // Each one composes only while its flag is true.
    if (genderPickerVisibility.value) {
        // The gender value is used directly as the list index. This works because the items are
        // ordered by key, so key 0 is at index 0 and key 1 is at index 1. Null opens on index 0.
        TheBottomSheet(visibility = genderPickerVisibility, content = {
            // 0男 1女
            SingleItemPicker(
                modifier = Modifier.fillMaxWidth(),
                list = listOf(PickerItem(0, "男"), PickerItem(1, "女")),
                index = (loginInfo.gender ?: 0),
                onSelected = { _, item ->
                    onFormChanged(loginInfo.copy(gender = item.key))
                    genderPickerVisibility.value = false
                },
                onDismiss = { genderPickerVisibility.value = false }
            )
        })
    }

    // Same pattern as gender: hunyin is the index, null opens on index 0, and the chosen key is
    // written to hunyin.
    if (marriagePickerVisibility.value) {
        TheBottomSheet(visibility = marriagePickerVisibility, content = {
            // 0未婚 1已婚
            SingleItemPicker(
                modifier = Modifier.fillMaxWidth(),
                list = listOf(PickerItem(0, "未婚"), PickerItem(1, "已婚")),
                index = (loginInfo.hunyin ?: 0),
                onSelected = { _, item ->
                    onFormChanged(loginInfo.copy(hunyin = item.key))
                    marriagePickerVisibility.value = false
                },
                onDismiss = { marriagePickerVisibility.value = false }
            )
        })
    }

    // 日期选择器
    if (birthdayPickerVisibility.value) {
        // The date picker takes 40% of the available height on a rounded white background. On
        // confirm, year, month and day are joined with dashes as given, so values 1995, 3 and 7
        // store "1995-3-7" with no padding added here.
        TheBottomSheet(
            visibility = birthdayPickerVisibility,
            content = {
                BirthdayPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.4f)
                        .background(Color.White, RoundedCornerShape(24.dp)),
                    cancelButton = true,
                    confirmButton = true,
                    onDismiss = { birthdayPickerVisibility.value = false },
                    onSelected = { year, month, day ->
                        onFormChanged(loginInfo.copy(birthday = "$year-$month-$day"))
                        birthdayPickerVisibility.value = false
                    }
                )
            })
    }

    // Writes item.value, the display text, into qinggan, which is why emotionIndex matches on
    // value when the sheet reopens.
    if (emotionPickerVisibility.value) {
        TheBottomSheet(
            visibility = emotionPickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = emotionData,
                    index = emotionIndex.coerceAtLeast(0),
                    onSelected = { _, item ->
                        onFormChanged(loginInfo.copy(qinggan = item.value))
                        emotionPickerVisibility.value = false
                    },
                    onDismiss = { emotionPickerVisibility.value = false }
                )
            },
        )
    }

    // Writes item.key (1 or 0) into is_goufang. On the next open, houseIndex maps it back to its
    // list position.
    if (housePickerVisibility.value) {
        TheBottomSheet(
            visibility = housePickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = isHouseOrCar,
                    index = houseIndex.coerceAtLeast(0),
                    onSelected = { _, item ->
                        onFormChanged(loginInfo.copy(is_goufang = item.key))
                        housePickerVisibility.value = false
                    },
                    onDismiss = { housePickerVisibility.value = false }
                )
            },
        )
    }

    // Car ownership uses the same shared yes/no list and the same key-to-position lookup, writing
    // is_gouche.
    if (carPickerVisibility.value) {
        TheBottomSheet(
            visibility = carPickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = isHouseOrCar,
                    index = carIndex.coerceAtLeast(0),
                    onSelected = { _, item ->
                        onFormChanged(loginInfo.copy(is_gouche = item.key))
                        carPickerVisibility.value = false
                    },
                    onDismiss = { carPickerVisibility.value = false }
                )
            },
        )
    }

    // The index is fixed at 0, so this sheet opens on the first range whatever nianshouru holds.
    // The chosen range's text is stored in nianshouru.
    if (incomePickerVisibility.value) {
        TheBottomSheet(
            visibility = incomePickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = incomeData,
                    index = 0,
                    onSelected = { _, item ->
                        onFormChanged(loginInfo.copy(nianshouru = item.value))
                        incomePickerVisibility.value = false
                    },
                    onDismiss = { incomePickerVisibility.value = false }
                )
            },
        )
    }
}

/**
 * Second layout with the same state and sheets as the first. The order differs: progress, avatar,
 * images, videos and voice come first, then the info card and the announcement. The voice card is
 * always shown here. The image and voice cards, and the avatar editor, also get a currency name
 * picked from the app's package name.
 */
@Composable
fun V2ProfileEditorActivityBody(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
    onFormChanged: (LoginInfo) -> Unit = {},
    onAddImage: () -> Unit,
    onAddVideo: () -> Unit,
    onDeleteImage: (PersonImage) -> Unit,
    onDeleteVideo: (PersonVideo) -> Unit,
    onAddVoice: () -> Unit,
    onPickAvatar: () -> Unit,
    keyboardHeight: Int = 0
) {
    // Used as side padding and as the gap before the voice card and after the avatar editor.
    val horizontalPadding = 16
    val spaceSize = 12
    val context = LocalContext.current
    // 按包名决定展示的货币名称
    val storeName = remember {
        val chatPackageName = context.packageName
        if (chatPackageName == "app.chat.v3" || chatPackageName == "app.chat.by0311") {
            "水晶"
        } else {
            "钻石"
        }
    }

    // Same flag set as the first layout. Flags survive changes to loginInfo because the remember
    // calls have no key.
    val genderPickerVisibility = remember { mutableStateOf(false) }
    val birthdayPickerVisibility = remember { mutableStateOf(false) }
    val marriagePickerVisibility = remember { mutableStateOf(false) }
    val emotionPickerVisibility = remember { mutableStateOf(false) }
    val housePickerVisibility = remember { mutableStateOf(false) }
    val carPickerVisibility = remember { mutableStateOf(false) }
    val incomePickerVisibility = remember { mutableStateOf(false) }

    // Keyed on the whole loginInfo. Since edits arrive as copies, a change to any field, not only
    // the album, recomputes this list and writes the log line again.
    val images = remember(loginInfo) {
        Log.i("dxw", "images: ${loginInfo.geren_xiangce_image_list}")
        loginInfo.geren_xiangce_image_list ?: listOf()
    }
    // Also keyed on the whole loginInfo, so it is recomputed whenever any field changes.
    val videos = remember(loginInfo) {
        loginInfo.geren_xiangce_video_list ?: listOf()
    }

    // 情感状态的列表数据
    val emotionData = remember {
        listOf(
            PickerItem(0, "无伴侣"),
            PickerItem(1, "考虑中"),
            PickerItem(2, "热恋"),
        )
    }
    // Finds the position of the entry whose text equals qinggan. The result is -1 when there is no
    // match, and the picker clamps that to 0.
    val emotionIndex = remember(loginInfo.qinggan) {
        emotionData.indexOfFirst {
            it.value == loginInfo.qinggan
        }
    }
    // The yes item is first, so key 1 sits at index 0 and key 0 at index 1. Lookups therefore
    // search by key instead of using the value as an index.
    val isHouseOrCar = remember {
        listOf(
            PickerItem(1, "是"),
            PickerItem(0, "否"),
        )
    }
    // Null is_goufang is treated as 0, which resolves to index 1. Unknown values give -1, which is
    // later clamped to 0.
    val houseIndex = remember(loginInfo.is_goufang) {
        isHouseOrCar.indexOfFirst {
            it.key == (loginInfo.is_goufang ?: 0)
        }
    }
    // Same key lookup for is_gouche against the shared yes/no list.
    val carIndex = remember(loginInfo.is_gouche) {
        isHouseOrCar.indexOfFirst {
            it.key == (loginInfo.is_gouche ?: 0)
        }
    }

    // Every key is 0, and only the text is saved into nianshouru when a range is chosen.
    val incomeData = remember {
        listOf(
            PickerItem(0, "5万以下"),
            PickerItem(0, "5万~10万"),
            PickerItem(0, "10万~20万"),
            PickerItem(0, "20万~30万"),
            PickerItem(0, "30万~50万"),
            PickerItem(0, "50万~100万"),
            PickerItem(0, "1000万以上"),
        )
    }

    // Registers nothing and disposes nothing. It runs once on entry because its key is Unit.
    DisposableEffect(Unit) {
        onDispose { }
    }

    // The scroll area takes the height left after SoftKeyboardHolder, so a taller keyboard holder
    // shortens the scrollable region.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                // 左右边距
                .padding(horizontal = horizontalPadding.dp, vertical = 0.dp),
        ) {
            // 顶部区域有空的间距
            VSpacer()

            // Called with no arguments, so nothing from loginInfo is passed to it here.
            ProfileCompletion()

            VSpacer(horizontalPadding.dp)

            // showBonus is false here, so the avatar editor is shown with storeName but without a
            // coin requirement.
            AvatarEditor(
                Modifier.align(Alignment.CenterHorizontally),
                storeName,
                showBonus = false,
                loginInfo.avatar ?: "",
                onPickAvatar
            )

            VSpacer(spaceSize.dp)

            // This is the only call site here that passes coinName to the image card, using the
            // package-based currency label.
            CardUserImages(
                modifier = Modifier.fillMaxWidth(),
                coinName = storeName,
                images = images,
                onAddMedia = onAddImage,
                onDeleteMedia = onDeleteImage
            )

            VSpacer(spaceSize.dp)

            // The video card gets no currency name in this layout.
            CardUserVideos(
                modifier = Modifier.fillMaxWidth(),
                videos = videos,
                onAddMedia = onAddVideo,
                onDeleteMedia = onDeleteVideo,
            )

            VSpacer(horizontalPadding.dp)

            // Shown for every gender and build here. A null user_voice becomes a null Uri before
            // it reaches the card.
            CardUserVoice(
                coinName = storeName,
                voice = loginInfo.user_voice?.let { Uri.parse(it) },
                voiceDuration = loginInfo.user_voice_shichang,
                onAddVoice = onAddVoice,
                onPlayVoice = { uri -> AudioPlayer.startPlay(context, uri) }
            )

            // The info card follows the media cards in this layout. Its callbacks are the same as
            // in the first layout.
            VSpacer(spaceSize.dp)

            // 个人信息
            CardUserInfo(
                modifier = Modifier.fillMaxWidth(),
                loginInfo.avatar ?: "",
                loginInfo.nickname ?: "",
                when (loginInfo.gender) {
                    // Gender 0 and 1 have labels. Null or any other value shows the fallback.
                    0 -> "男"
                    1 -> "女"
                    else -> "未知"
                },
                when (loginInfo.hunyin) {
                    // hunyin 0 and 1 have labels. Anything else, null included, shows the privacy
                    // label.
                    0 -> "未婚"
                    1 -> "已婚"
                    else -> "保密"
                },
                loginInfo.shengao ?: "",
                loginInfo.birthday ?: "保密",
                loginInfo.tizhong ?: "",
                loginInfo.nianshouru ?: "未知",
                loginInfo.suozaidi_city ?: "未知",
                loginInfo.zhiye ?: "未知",
                loginInfo.qinggan ?: "未知",
                when (loginInfo.is_goufang) {
                    // Ownership flags 0 and 1 have labels. The fallback keeps its trailing space.
                    0 -> "否"
                    1 -> "是"
                    else -> "未知 "
                },
                when (loginInfo.is_gouche) {
                    0 -> "否"
                    1 -> "是"
                    else -> "未知 "
                },
                onPickAvatar = onPickAvatar,
                onHeightChanged = { onFormChanged(loginInfo.copy(shengao = it)) },
                onPickGender = { genderPickerVisibility.value = true },
                onPickBirthday = { birthdayPickerVisibility.value = true },
                onWeightChanged = {
                    onFormChanged(loginInfo.copy(tizhong = it))
                },
                onJobChanged = { onFormChanged(loginInfo.copy(zhiye = it)) },
                onNickNameChanged = { onFormChanged(loginInfo.copy(nickname = it)) },
                onPickEmotion = {
                    emotionPickerVisibility.value = true
                },
                onPickMarriage = {
                    marriagePickerVisibility.value = true
                },
                onPickOwnHouse = {
                    housePickerVisibility.value = true
                },
                onPickOwnCar = {
                    carPickerVisibility.value = true
                },
                onPickLocation = {
                    val addressPicker = AddressPicker(context as Activity)
                    addressPicker.setAddressMode(1)
                    addressPicker.setOnAddressPickedListener { _, city, _ ->
                        onFormChanged(loginInfo.copy(suozaidi_city = city.name))
                    }
                    addressPicker.show()
                },
                onPickIncome = {
                    incomePickerVisibility.value = true
                },
            )

            VSpacer(spaceSize.dp)

            // Each keystroke is reported as a copy of loginInfo with jiaoyouxuanyan replaced.
            CardAnnouncement(
                modifier = Modifier.fillMaxWidth(),
                loginInfo.jiaoyouxuanyan ?: "",
                onValueChanged = { onFormChanged(loginInfo.copy(jiaoyouxuanyan = it)) }
            )

            // 底部区域有空的间距
            VSpacer(spaceSize.dp)
        }

        // 键盘
        SoftKeyboardHolder(keyboardHeight = keyboardHeight)
    }

    // The gender value is used as the index into a list ordered by key, so it lands on the
    // matching item. The chosen key is then written back and the flag cleared.
    if (genderPickerVisibility.value) {
        TheBottomSheet(visibility = genderPickerVisibility, content = {
            // 0男 1女
            SingleItemPicker(
                modifier = Modifier.fillMaxWidth(),
                list = listOf(PickerItem(0, "男"), PickerItem(1, "女")),
                index = (loginInfo.gender ?: 0),
                onSelected = { _, item ->
                    onFormChanged.invoke(loginInfo.copy(gender = item.key))
                    genderPickerVisibility.value = false
                },
                onDismiss = { genderPickerVisibility.value = false }
            )
        })
    }

    // hunyin is the index here, 0 when null. Selecting writes the item's key and closes the sheet.
    if (marriagePickerVisibility.value) {
        TheBottomSheet(visibility = marriagePickerVisibility, content = {
            // 0未婚 1已婚
            SingleItemPicker(
                modifier = Modifier.fillMaxWidth(),
                list = listOf(PickerItem(0, "未婚"), PickerItem(1, "已婚")),
                index = (loginInfo.hunyin ?: 0),
                onSelected = { _, item ->
                    onFormChanged.invoke(loginInfo.copy(hunyin = item.key))
                    marriagePickerVisibility.value = false
                },
                onDismiss = { marriagePickerVisibility.value = false }
            )
        })
    }

    // 日期选择器
    if (birthdayPickerVisibility.value) {
        // On confirm, the date is stored as "year-month-day" built from the three values as given,
        // and the sheet closes. Cancel only clears the flag.
        TheBottomSheet(
            visibility = birthdayPickerVisibility,
            content = {
                BirthdayPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.4f)
                        .background(Color.White, RoundedCornerShape(24.dp)),
                    cancelButton = true,
                    confirmButton = true,
                    onDismiss = { birthdayPickerVisibility.value = false },
                    onSelected = { year, month, day ->
                        onFormChanged.invoke(loginInfo.copy(birthday = "$year-$month-$day"))
                        birthdayPickerVisibility.value = false
                    }
                )
            })
    }

    // Stores the chosen item's text in qinggan. A qinggan that matches no entry opens the sheet on
    // the first item.
    if (emotionPickerVisibility.value) {
        TheBottomSheet(
            visibility = emotionPickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = emotionData,
                    index = emotionIndex.coerceAtLeast(0),
                    onSelected = { _, item ->
                        onFormChanged.invoke(loginInfo.copy(qinggan = item.value))
                        emotionPickerVisibility.value = false
                    },
                    onDismiss = { emotionPickerVisibility.value = false }
                )
            },
        )
    }

    // Stores key 1 or 0 in is_goufang. Reopening maps that key back to its list position through
    // houseIndex.
    if (housePickerVisibility.value) {
        TheBottomSheet(
            visibility = housePickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = isHouseOrCar,
                    index = houseIndex.coerceAtLeast(0),
                    onSelected = { _, item ->
                        onFormChanged.invoke(loginInfo.copy(is_goufang = item.key))
                        housePickerVisibility.value = false
                    },
                    onDismiss = { housePickerVisibility.value = false }
                )
            },
        )
    }

    // Same flow for is_gouche using carIndex.
    if (carPickerVisibility.value) {
        TheBottomSheet(
            visibility = carPickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = isHouseOrCar,
                    index = carIndex.coerceAtLeast(0),
                    onSelected = { _, item ->
                        onFormChanged.invoke(loginInfo.copy(is_gouche = item.key))
                        carPickerVisibility.value = false
                    },
                    onDismiss = { carPickerVisibility.value = false }
                )
            },
        )
    }

    // Always opens on the first income range. The picked range's text replaces nianshouru.
    if (incomePickerVisibility.value) {
        TheBottomSheet(
            visibility = incomePickerVisibility,
            content = {
                SingleItemPicker(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White, shape = RoundedCornerShape(24.dp)),
                    list = incomeData,
                    index = 0,
                    onSelected = { _, item ->
                        onFormChanged.invoke(loginInfo.copy(nianshouru = item.value))
                        incomePickerVisibility.value = false
                    },
                    onDismiss = { incomePickerVisibility.value = false }
                )
            },
        )
    }
}

/**
 * Preview at 720 by 1600 dp of the second layout.
 */
@Composable
@Preview(widthDp = 720, heightDp = 1600)
private fun PreviewV2() {
    // onFormChanged is left at its no-op default, so edits made in the preview are not fed back
    // and the shown values stay as built. The LoginInfo is built from two positional arguments.
    V2ProfileEditorActivityBody(
        Modifier.fillMaxSize(),
        loginInfo = LoginInfo("", 0),
        onAddImage = { },
        onAddVideo = { },
        onDeleteImage = { },
        onDeleteVideo = { },
        onAddVoice = {},
        onPickAvatar = { }
    )
}
