/*
 * Builds the sign-success dialog body, passing the item's score as the reward, a dismiss action
 * bound to this dialog id and a confirm action that bumps the shared counter.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

import com.selvovel.nuanxin.api.SignItem

internal class SignSuccessContent(
    private val item: SignItem,
    private val context: Context,
    private val modifications: MutableIntState,
) {
    @Composable
    operator fun invoke(id: Int) {
        val theScore: Int = item.score
        val theOnDismiss: Function0<Unit> = DismissDialogAction(context, id)
        // Remembered across recompositions, so the confirm action stays the same object while the
        // dismiss action above is rebuilt on each call.
        val theOnConfirmClickAction = remember { IncrementModificationsAction(modifications) }
        SignSuccessDialog(
            dialogId = id,
            reward = theScore,
            onDismiss = theOnDismiss,
            onAction = theOnConfirmClickAction,
        )
    }
}
