package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTopBarTitle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.UserVision
import com.selvovel.nuanxin.api.userVisions
import com.selvovel.nuanxin.composables.useAsyncValue

class UserVisionsActivity : BaseActivity() {
    /**
     * Without a "user_id" extra this falls back to 0, which is still passed to the request.
     */
    private val userId by lazy {intent.getIntExtra("user_id", 0)}

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("用户印象")
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        MipmapImage(
            res = R.mipmap.v3_activity_bg,
            contentScale = ContentScale.FillBounds
        )
        // Drawn after the full-bleed background, with a transparent colour so the image shows
        // through.
        super.Page(Color.Transparent)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val data = useAsyncValue {
            userVisions(userId)
        }
        val modifier = Modifier
            .fillMaxSize()
        // While loading or on failure the result is null and an empty list is shown.
        val interest_json_arr = data.data.value.result?.pingjialog_json_arr ?: listOf()
        UserVisionsActivityBody(modifier, interest_json_arr)
    }

    companion object {
        fun forward(context: Context, userId: Int) {
            val intent = Intent(context, UserVisionsActivity::class.java)
            // The key must match the one read by userId above.
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }

}

/**
 * Every impression as a tag with its count, wrapping onto as many rows as needed.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UserVisionsActivityBody(modifier: Modifier = Modifier, model: List<UserVision>) {
    FlowRow(
        modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        model.forEach { userVisionItemContent(it) }
    }
}

/**
 * One impression tag: its text and how many users gave it.
 */
@Composable
fun userVisionItemContent(model: UserVision) {
    Text(
        "${model.value} ${model.num}",
        modifier = Modifier
            .background(Color(0xFFF8F8F8), RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = Color(0xFF1D2129),
        fontSize = 13.sp
    )
}
