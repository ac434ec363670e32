/*
 * Lets the user rate another user and submit the review. Launch extras are read lazily, only after
 * the activity has its intent. The body replaces the single form state on each edit, and the
 * top-bar button runs an async submit that finishes the activity on success.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.submitReview

class ReviewActivity : BaseActivity() {
    private val debug: Boolean by lazy {
        intent.getBooleanExtra("debug", false)
    }
    private val target: SocialUser by lazy {
        // A debug launch uses a fixed user; otherwise a missing "target" extra falls back to
        // SocialUser(0).
        if (debug) SocialUser(5, "女八四一零") else (intent.getParcelableExtra("target") ?: SocialUser(0))
    }
    private val cost: Float by lazy {
        intent.getFloatExtra("cost", 0f)
    }
    private val duration: Int by lazy {
        intent.getIntExtra("duration", 0)
    }

    /**
     * The form is held as one immutable value, so each edit replaces it whole and Compose
     * recomposes.
     */
    private val form: MutableState<ReviewData> = mutableStateOf(ReviewData())

    /**
     * The submit reads form.value when it runs, not its argument; toInt truncates, so a rating of
     * 4.7 is sent as 4.
     */
    private val opSubmit: AsyncOperation<ReviewData, Boolean> by lazy {
        AsyncOperation(this, operation = {
            submitReview(target.id,
                form.value.positive, form.value.negative, form.value.rating.toInt())
        }, onSuccess = { _, _ -> finish() })
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("本次视频评分")
    }

    @Composable
    override fun TopBarActions() {
        TextButton({ opSubmit.call(form.value) }, content = reviewActivityLambda1)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        ReviewActivityBody(target = target, cost = cost, duration = duration, form = form.value) { form.value = it }
    }

    companion object {
        /**
         * Never sets "debug", so screens opened here use the passed target.
         */
        fun forward(context: Context, target: SocialUser, cost: Float, duration: Int) {
            val intent = Intent(context, ReviewActivity::class.java)
            intent.putExtra("target", target)
            intent.putExtra("cost", cost)
            intent.putExtra("duration", duration)
            context.startActivity(intent)
        }
    }
}
