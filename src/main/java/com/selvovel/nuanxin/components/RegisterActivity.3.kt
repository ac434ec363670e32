/*
 * A stateless Compose registration form that takes every field value from the caller and reports
 * each edit or tap through a callback. The isVerifyRealName flag picks one of two layouts. In
 * verification mode it shows a name field, an ID number field and an image picker. Otherwise it
 * shows name, gender, height, weight, marital status, location and a signature card. A submit
 * button that only fires onSubmit closes both layouts.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.FormInput
import com.selvovel.nuanxin.FormLabel
import com.selvovel.nuanxin.FormMedias
import com.selvovel.nuanxin.FormSelection
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.backgroundResId

/**
 * No state is kept here, so an edit shows up only after the caller updates the matching value and
 * recomposes. For gender and marriage only the String half of the Pair is displayed; the Int half
 * is never read in this function.
 */
@Composable
fun RegisterActivityBody(
    modifier: Modifier,
    realName: String,
    identity: String,
    height: String,
    weight: String,
    location: String,
    signature: String,

    genderEditable: Boolean = true,
    isVerifyRealName: Boolean = false, // 认证
    gender: Pair<Int, String> = Pair(0, "男"),
    marriage: Pair<Int, String> = Pair(0, "未婚"),
    images: List<Uri> = emptyList(),

    onRealNameValueChanged:(v: String) -> Unit = {},
    onIdentityValueChanged: (v: String) -> Unit = {},
    onHeightChanged: (v: String) -> Unit = {},
    onWeightChanged:(v: String) -> Unit = {},
    onSignatureChanged: (v: String) -> Unit = {},
    onAddImage: () -> Unit = {},
    onPickGender: () -> Unit = {},
    onPickMarriage: () -> Unit = {},
    onPickLocation: () -> Unit = {},
    onSubmit: () -> Unit = {},
) {
    // The context is read during composition so the onPreview lambda can use it later, because a
    // click handler runs outside composition and cannot read LocalContext.
    val context = LocalContext.current
    Column(modifier = modifier) {
        VSpacer(height = 16.dp)

        // The modifier order matters here. The first padding leaves a 16dp outer margin, the
        // background then paints a white card with 8dp rounded corners, and the second padding
        // insets the fields inside that card.
        Column(modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)) {

            FormInput(modifier = Modifier
                .fillMaxWidth()
                .height(48.dp), title = "姓名", value = realName,
                onValueChanged = onRealNameValueChanged
            )

            // The name field sits above this branch, so it appears in both modes; the flag only
            // decides which fields follow it.
            if( isVerifyRealName ) {

                FormInput(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp), title = "身份证号码", value = identity,
                    onValueChanged = onIdentityValueChanged
                )
            } else {
                // genderEditable reaches only this selector, so height, weight and the other
                // selections cannot be locked this way.
                FormSelection(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp), title = "性别", value = gender.second, editable = genderEditable,
                    onClick = onPickGender
                )

                // Height and weight stay plain strings; endLabel only adds the unit text, and
                // nothing here parses or range-checks the input.
                FormInput(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp), title = "身高", value = height, endLabel = "cm",
                    onValueChanged = onHeightChanged
                )

                FormInput(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp), title = "体重", value = weight, endLabel = "kg",
                    onValueChanged = onWeightChanged
                )

                FormSelection(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp), title = "婚姻状况", value = marriage.second,
                    onClick = onPickMarriage
                )

                FormSelection(modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp), title = "所在地", value = location,
                    onClick = onPickLocation
                )
            }
        }
        
        // The same flag picks the second card, either the image list for verification or the
        // signature editor for the profile.
        if( isVerifyRealName ) {
            VSpacer(height = 16.dp)

            // imageExtractor is the identity function because the model is already a list of Uri
            // values.
            FormMedias(modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
                model = images, imageExtractor = { it }, onAddMedia = onAddImage,
                onPreview = { index, list -> MediaPreviewActivity.forward(context, index, list) }
            )
        } else {
            VSpacer(height = 16.dp)

            CardAnnouncement(modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth(),
                value = signature, onValueChanged = onSignatureChanged
            )
        }

        // The submit button appears in both modes, and onSubmit receives no arguments, so the
        // caller must already hold every current value.
        VSpacer(height = 16.dp)

        TheButton(modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .height(44.dp)
            .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
        onClick = onSubmit,
        content = { FormLabel(label = "提交", color = Color.White) }
        )
    }
}




@Preview
@Composable
fun PreviewRegisterActivityBody() {
    val context = LocalContext.current

    Background(backgroundResId(context))

    // The form is previewed in profile mode, so the identity value given here is never displayed.
    RegisterActivityBody(
        modifier = Modifier.fillMaxSize(),
        realName = "Abc",
        identity = "110105199001010000",
        height = "170",
        weight = "80",
        location = "杭州",
        signature = "这签名，不写也罢！",
        isVerifyRealName = false
    )
}
