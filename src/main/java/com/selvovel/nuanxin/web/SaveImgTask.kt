/*
 * Decodes a Base64 image on a background thread, writes it as a timestamped JPEG in the app's
 * external pictures directory, then copies it into the album. onPreExecute shows the activity's
 * HUD, and onPostExecute hides it and toasts the result. A non-null result is the file path,
 * returned only after the album copy succeeds.
 */
package com.selvovel.nuanxin.web

import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.base.Album
import com.selvovel.nuanxin.components.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveImgTask(host: BaseActivity): AsyncTask<String, Void, String?>() {
  /**
   * Held weakly so the task doesn't keep a closed activity alive, and every use checks for null.
   */
  private val mWeakContext = WeakReference(host)

  @Deprecated("Deprecated in Java")
  override fun doInBackground(vararg params: String): String? {
    if (TextUtils.isEmpty(params[0])) {
      return null
    }

    val host = mWeakContext.get()
    if (host == null) {
      return null
    }

    try {
      // Bad Base64 throws IllegalArgumentException, which is caught below and reported as a failed
      // save.
      val stream = Base64.decode(params[0], Base64.DEFAULT)
      if (stream.isEmpty()) {
        return null
      }

      // Names have second resolution, so two saves within the same second use the same file name.
      val path = host.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/" + String.format(
        "IMG_H5_SAVE_%s.jpeg", SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date()))

      FileOutputStream(path).use {
        it.write(stream, 0, stream.size)
        it.flush()
      }

      // Only a picture that reached the album counts as saved.
      return if (Album.copyPictureToAlbum(host, Uri.fromFile(File(path)))) path else null
    } catch (ex: IOException) {
      ex.printStackTrace()
    } catch (ex: IllegalArgumentException) {
      ex.printStackTrace()
    }
    return null
  }

  @Deprecated("Deprecated in Java")
  override fun onPreExecute() {
    mWeakContext.get()?.showHud()
  }

  @Deprecated("Deprecated in Java")
  override fun onPostExecute(result: String?) {
    mWeakContext.get()?.hideHud()
    Toaster.show(if (result != null) "已保存到相册" else "保存失败")
  }
}
