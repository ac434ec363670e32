/*
 * Shows a screen where the user types inviter text and picks images, then binds an inviter. The
 * Compose states content and medias are edited by the page body's callbacks and read by submit,
 * which the top-bar button starts with the current text. Submit uploads the images in order, binds
 * with the first URL, and on success shows a toast and finishes the activity.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.bindInviter
import com.selvovel.nuanxin.base.Upload
import com.selvovel.nuanxin.procedures.PickImage

class BindInviterActivity : BaseActivity() {
    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, BindInviterActivity::class.java))
        }
    }

    private val content = mutableStateOf("")
    val medias = mutableStateListOf<Uri>()
    private val pickMedias = PickImage(this) {
        // Each picked image is appended, so medias keeps the order in which images were picked.
        medias.add(it)
    }

    private val submit by lazy { AsyncOperation<String, Boolean>(this, operation = { content ->
        try {
            // Upload every picked image, then bind with the first uploaded URL
            val urls = medias.map { Upload.uploadImage(this, it).getOrThrow() }
            // getOrThrow stops at the first failed upload; with no images picked, urls[0] throws,
            // and either exception becomes a failure below.
            bindInviter(content, urls[0])
        } catch (e: Exception) {
            Result.failure(e)
        }
    }) { _, _ ->
        Toaster.show("绑定成功")
        this.finish()
    }}

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("绑定邀请人")
    }

    @Composable
    override fun TopBarActions() {
        TextButton(onClick = {
            submit.call(content.value)
        }, content = lambda_1)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        BindInviterActivityBody(
            content = content.value,
            onContentChanged = { content.value = it },
            medias = medias,
            onAddMedia = { pickMedias.fromAlbum() },
            onDeleteMedia = {medias.removeAt(it)}
        )
    }

}
