package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.selvovel.nuanxin.AsyncData
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.UserVisions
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
        // The casts assume the async holder wraps a UserVisions result; while loading or on
        // failure the result is null and an empty list is shown.
        val data1 = data.data.value as AsyncData
        val data2 = data1.result as UserVisions?
        val interest_json_arr = data2?.pingjialog_json_arr ?: listOf()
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
