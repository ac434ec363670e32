/*
 * Renders a post-call review form for another user as stateless Compose UI: the caller owns a
 * ReviewData value and gets a changed copy through onReviewChanged on every rating or tag change.
 * The body shows the target's avatar, name, cost and call duration above a star rating bar. It
 * then loads a review configuration asynchronously and, once that yields non-empty lists, shows
 * positive and negative tag grids built from CheckableText. The two tag sides are mutually
 * exclusive. Previews show one chip in both states and the whole body with sample values.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheStaticVerticalGrid
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.reviewUserConfig
import com.selvovel.nuanxin.composables.useAsyncValue
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RateChangeStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval

@Composable
fun ReviewActivityBody(
  modifier: Modifier = Modifier,
  target: SocialUser,
  cost: Float,
  duration: Int,
  form: ReviewData,
  onReviewChanged: (ReviewData) -> Unit,
) {
  // The tag sections below read this value on each recomposition, so they appear only once a
  // result with the matching list is present.
  val reviewConfig = useAsyncValue {
    reviewUserConfig()
  }

  Column(modifier.fillMaxSize().padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Column(Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // A null avatar falls back to an empty string and a null nickname to "???", so the header
      // always renders.
      Avatar(avatar = target.avatar ?: "", size = 56.dp)
      Text(target.nickname ?: "???", color = Color(0xFF262626), fontSize = 15.sp, fontWeight = FontWeight.Bold)
      // toInt truncates toward zero, so a cost of 99.9 shows as 99.
      Text("消费: ${cost.toInt()}", color = Color(0xFF262626), fontSize = 15.sp, fontWeight = FontWeight.Bold)
      Text("通话时长: ${duration.asDuration()}", color = Color(0xFF262626), fontSize = 15.sp, fontWeight = FontWeight.Bold)
      // Full intervals with instant change on press give whole-star ratings only. The callback
      // copies form with just the new rating, so the selected tags are kept.
      RatingBar(rating = form.rating,
        space = 6.dp,
        imageOptionEmpty = painterResource(R.mipmap.ic_star_empty),
        imageOptionFill = painterResource(R.mipmap.ic_start_filled),
        rateChangeStrategy = RateChangeStrategy.InstantChange,
        gestureStrategy = GestureStrategy.Press,
        ratingInterval = RatingInterval.Full,
      ) {
        onReviewChanged(form.copy(rating = it))
      }
    }

    VSpacer(32.dp)

    // A missing or empty list hides the whole positive section, heading included.
    reviewConfig.data.value.result?.zhengmian_pingjia_enum?.let { options ->
      if (options.isNotEmpty()) {
        Column(Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          Text("好评", color = Color.Black, fontWeight = FontWeight.Bold, fontSize = 14.sp)
          VSpacer(16.dp)
          TheStaticVerticalGrid(Modifier.fillMaxWidth(), columns = 4, 12.dp, 12.dp) {
            // Each chip's checked state comes from membership in form.positive rather than from
            // chip-local state. Repeated option strings would therefore show and toggle as one.
            options.forEach { v: String ->
              CheckableText(text = v, checked = form.positive.contains(v)) { checked ->
                val positive = form.positive.toMutableList()
                // The list is copied so the caller's form is never mutated. Checking appends to
                // the end, and unchecking removes only the first occurrence.
                if (checked) positive.add(v)
                else positive.remove(v)
                // Changing a positive tag clears all negative tags
                onReviewChanged(form.copy(positive = positive, negative = emptyList()))
              }
            }
          }
        }
      }
    }

    VSpacer(16.dp)

    // This mirrors the positive section for the negative list, with the same hiding rule.
    reviewConfig.data.value.result?.fumian_pingjia_enum?.let { options ->
      if (options.isNotEmpty()) {
        Column(Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          Text("差评", color = Color.Black, fontWeight = FontWeight.Bold, fontSize = 14.sp)
          VSpacer(16.dp)
          TheStaticVerticalGrid(Modifier.fillMaxWidth(), columns = 4, 12.dp, 12.dp) {
            options.forEach { v: String ->
              CheckableText(text = v, checked = form.negative.contains(v)) { checked ->
                val negative = form.negative.toMutableList()
                // The same copy, append and remove-first rules as the positive grid apply to
                // form.negative.
                if (checked) negative.add(v)
                else negative.remove(v)
                // Changing a negative tag clears all positive tags
                onReviewChanged(form.copy(positive = emptyList(), negative = negative))
              }
            }
          }
        }
      }
    }
  }
}

@Composable
fun CheckableText(
  modifier: Modifier = Modifier,
  text: String,
  checked: Boolean = false,
  onCheckChanged: (Boolean) -> Unit = {},
) {
  // A checked chip drops its border to 0.dp and fills pink. An unchecked chip gets a 1dp gray
  // border on a transparent fill. Both use the same 4dp corner shape so the border and fill line
  // up. A click reports the inverse of checked, and the look changes only when the caller passes a
  // new value.
  TouchableOpacity(modifier = modifier.border(if (checked) 0.dp else 1.dp, Color(0xFFD0D0D0), RoundedCornerShape(4.dp))
    .background(if (checked) Color(0xFFE86BFC) else Color.Transparent, RoundedCornerShape(4.dp)).padding(horizontal = 0.dp, vertical = 4.dp),
    contentAlignment = Alignment.Center,
    onClick = { onCheckChanged(!checked) }
  ) {
    Text(text, color = if (checked) Color.White else Color(0xFF4E4E4E), fontSize = 13.sp)
  }
}

@Preview
@Composable private fun PreviewCheckableText() {
  Column {
    // The same text appears unchecked and checked so the two styles can be compared at a fixed
    // width.
    CheckableText(text = "清纯可爱", modifier = Modifier.width(72.dp), checked = false)
    CheckableText(text = "清纯可爱", modifier = Modifier.width(72.dp), checked = true)
  }
}

@Preview
@Composable private fun PreviewReviewActivityBody() {
  // The empty ReviewData and no-op callback leave the form static, so taps here never change the
  // rating or tags.
  ReviewActivityBody(
    modifier = Modifier.fillMaxSize().background(Color.White),
    target = SocialUser(0, "Abc"),
    cost = 100f,
    duration = 220,
    form = ReviewData(),
  ) { }
}
