/*
 * Launches CommonWordsActivity with a list of ids, then reads back the chosen target ids and text,
 * using an empty list and a placeholder message when the extras are missing.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class PickCommonWords : ActivityResultContract<List<Int>, PickCommonWordsResult> () {
    override fun createIntent(context: Context, input: List<Int>) =
        CommonWordsActivity.pick(context, input)

    /**
     * resultCode is not checked, so a cancelled pick still yields a result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PickCommonWordsResult {
        val targets = intent?.getIntegerArrayListExtra("targets") ?: listOf()
        val result = intent?.getStringExtra("result")
            ?: "no result picked from CommonWordsActivity"
        return PickCommonWordsResult(targets, result)
    }
}
