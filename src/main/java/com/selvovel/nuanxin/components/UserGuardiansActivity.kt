/*
 * Shows a list of guardians for one user, loaded by user id over a list-loading hook and drawn
 * over a full-screen background image. Callers open it through forward, which passes the id that
 * the activity then reads back from its intent.
 */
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
import com.selvovel.nuanxin.api.v3UserGuardians
import com.selvovel.nuanxin.composables.useAsyncListLoader

class UserGuardiansActivity : BaseActivity() {
    companion object {
        fun forward(context: Context, userId: Int) {
            context.startActivity(
                Intent(context, UserGuardiansActivity::class.java).apply {
                    // The "user_id" key must match the one read by userId, or the page loads with
                    // id 0.
                    putExtra("user_id", userId)
                }
            )
        }
    }

    /**
     * Read lazily because the intent is only available once the activity exists; a missing extra
     * gives 0.
     */
    // Named apart from the framework's hidden Context.getUserId().
    @get:JvmName("userIdExtra")
    private val userId by lazy { intent.getIntExtra("user_id", 0) }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("TA的守护榜单")
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // The stretched background is drawn first, and the base page gets Transparent in place of
        // backgroundColor.
        MipmapImage(R.mipmap.v3_activity_bg, contentScale = ContentScale.FillBounds)

        super.Page(Color.Transparent)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val asyncLoader = useAsyncListLoader {
            // Each load request passes the fixed userId together with the argument the loader
            // supplies.
            v3UserGuardians(userId, it)
        }

        // Until the loader has a result, the body gets an empty list.
        UserGuardiansActivityBody(Modifier.fillMaxSize(), asyncLoader.data.value.result ?: emptyList())
    }
}
