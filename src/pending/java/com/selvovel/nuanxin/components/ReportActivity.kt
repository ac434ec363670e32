package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.reportUser
import com.selvovel.nuanxin.base.Upload
import com.selvovel.nuanxin.procedures.PickImage

class ReportActivity : BaseActivity() {
    companion object {
        private const val EXTRA_USER_ID = "extra_user_id"
        fun forward(context: Context, userId: Int) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to 0 when the activity is opened without forward supplying a user id.
     */
    private val extraUserId by lazy { intent.getIntExtra(EXTRA_USER_ID, 0) }

    private val medias = mutableStateListOf<Uri>()

    /**
     * Created as a property initializer, so the picker is set up when the activity is constructed.
     */
    private val pickMedias =
        PickImage(this) {
            medias.add(it)
        }

    private val submit by lazy {
        AsyncOperation(this, operation = { content: String ->
            // Upload every picked image first, then send the report with the resulting URLs
            try {
                // Uploads run one at a time in list order, so the URL list matches the picked
                // order; the first failed upload throws and the report is never sent.
                val imageUrls = medias.map { Upload.uploadImage(this, it).getOrThrow() }
                reportUser(extraUserId, content, imageUrls)
            } catch (e: Exception) {
                // Turns any thrown upload or report error into a failed Result instead of letting
                // it escape the work block.
                Result.failure(e)
            }
        }, onSuccess = { _: Boolean, _: String ->
            Toaster.show("举报成功")
            finish()
        })
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("举报描述")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        ReportActivityBody(
            medias = medias, onAddMedia = { pickMedias.fromAlbum() }, onDeleteMedia = { index: Int ->
                medias.removeAt(index)
            }, onSubmit = {
                submit.call(it)
            }
        )
    }

}
