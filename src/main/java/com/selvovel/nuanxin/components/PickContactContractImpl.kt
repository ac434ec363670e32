/*
 * Opens the single-contact picker with a decoration item packed into a bundle, then turns the
 * picker's reply into an OpSendParameter, or null when anything is missing.
 */
package com.selvovel.nuanxin.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.IDecorationItem

class PickContactContractImpl : ActivityResultContract<IDecorationItem, OpSendParameter?>() {
    override fun createIntent(context: Context, input: IDecorationItem) =
        V3PickContactActivity.intentPickSingle(context, Bundle().apply {
            // The cast throws if the item is not Parcelable; parseResult later reads this same key
            // from the extra_out_arguments bundle.
            putParcelable("extra_item", input as Parcelable)
        })

    override fun parseResult(resultCode: Int, intent: Intent?): OpSendParameter? {
        // Any result other than RESULT_OK, such as a cancel, gives null.
        if (resultCode != Activity.RESULT_OK || intent === null) {
            return null
        }
        val parcelableExtra = intent.getParcelableExtra<Conversation>("extra_out_person")
        val bundleExtra = intent.getBundleExtra("extra_out_arguments")
        if (parcelableExtra === null) {
            return null
        }
        // A missing person, bundle or item key gives null instead of an exception.
        if (bundleExtra === null || !bundleExtra.containsKey("extra_item")) {
            return null
        }
        val userId = parcelableExtra.to_user_id   // conversation userId
        // containsKey passed above, but a null value stored under the key would still fail the !!
        // check.
        val item = bundleExtra.getParcelable<Parcelable>("extra_item")!! as IDecorationItem
        return OpSendParameter(userId, item)
    }
}
