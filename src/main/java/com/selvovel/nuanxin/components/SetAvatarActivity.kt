/*
 * Lets the user pick an image, upload it and store it as the avatar of the memoized login, then
 * moves on to SetBirthdayActivity. A pick result goes from pickUserAvatar into setUserAvatar,
 * whose operation uploads the image and saves the updated LoginInfo. Its success handler memoizes
 * the returned LoginInfo before navigating. The page can also skip to the birthday step without
 * uploading.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.backgroundResId
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.setUserInfo
import com.selvovel.nuanxin.base.Upload
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.procedures.PickImage
import com.selvovel.nuanxin.useMemo

class SetAvatarActivity : BaseActivity() {
  private val pickUserAvatar = PickImage(this) { uri ->
    setUserAvatar.call(uri)
  }
  private val setUserAvatar by lazy {
    // An upload failure is returned as it is, so setUserInfo runs only after the image is stored.
    // If no LoginInfo is memoized, the operation fails without calling it.
    AsyncOperation<Uri, LoginInfo>(this, operation = { uri: Uri ->
      val uploaded = Upload.uploadImage(this, uri)
      if (uploaded.isFailure) {
        Result.failure(uploaded.exceptionOrNull()!!)
      } else {
        val loginInfo = useMemo(this, LoginInfo::class.java)
        if (loginInfo != null) {
          setUserInfo(loginInfo.copy(avatar = uploaded.getOrNull()!!))
        } else {
          Result.failure(Exception("登录状态错误，请重新登录"))
        }
      }
    }) { loginInfo: LoginInfo, _: Uri ->
      memo(LoginInfo::class.java, loginInfo)
      // Navigates only after the returned LoginInfo has been memoized in place of the old one.
      SetBirthdayActivity.forward(this)
    }
  }

  companion object {
    fun forward(context: Context) {
      context.startActivity(Intent(context, SetAvatarActivity::class.java))
    }
  }

  @Composable
  override fun PageContent(paddingValues: PaddingValues) {
    // The two pick actions differ only in the "from" value, 1 or 0, passed to PickImage.run.
    SetAvatarActivityBody(Modifier.fillMaxSize(), {
      pickUserAvatar.run(Bundle().apply {
        putInt("from", 1)
      })
    }, {
      pickUserAvatar.run(Bundle().apply {
        putInt("from", 0)
      })
    }) {
      SetBirthdayActivity.forward(this)
    }
  }

  @Composable
  override fun Page(backgroundColor: Color) {
    Background(backgroundResId(this))
    // A transparent color keeps the base page from hiding the background drawn above.
    super.Page(Color.Transparent)
  }

  @Composable
  override fun TopBarTitle() {
    TheTopBarTitle("上传头像")
  }
}
