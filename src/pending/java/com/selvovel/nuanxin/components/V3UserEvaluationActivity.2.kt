package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.UserEvaluation
import com.selvovel.nuanxin.api.listUserEvaluations
import com.selvovel.nuanxin.composables.useAsyncListLoader

@Composable
internal fun V3UserEvaluationActivityBody(modifier: Modifier = Modifier, userId: Int) {
  // The loader is handed the page to fetch, and this user's id is fixed in the closure.
  val loader = useAsyncListLoader { page ->
    listUserEvaluations(userId, page)
  }

  Column(modifier = modifier) {
    // weight(1f) gives the list only the height left after NavigationBarHolder, so the last rows
    // stay above the navigation bar.
    LazyColumn(
      Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      contentPadding = PaddingValues(16.dp, 0.dp)
    ) {
      // Until the first page arrives, result is null, so the list renders with no rows instead of
      // failing.
      val result = loader.data.value.result ?: listOf()
      items(result.size) {
        val item = result[it]

        V3RenderUserEvaluation(Modifier.fillMaxWidth(), item, large = true)
        // Each row puts 12dp and a divider under its own content, on top of the 12dp spacedBy gap.
        VSpacer(12.dp)
        Divider()
      }
    }

    NavigationBarHolder()
  }
}

@Composable
fun V3RenderUserEvaluation(modifier: Modifier = Modifier, model: UserEvaluation, large: Boolean = false) {
  Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      // With large set, the avatar is 48dp and every text is 2sp bigger than in the compact form.
      Avatar(avatar = model.avatar, size = if (large) 48.dp else 32.dp)
      Column {
        Text(
          model.name,
          color = Color(0xFF1D2129),
          fontSize = if (large) 14.sp else 12.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = if (large) 14.sp else 12.sp
        )
        if (large) {
          VSpacer()
        }
        Text(
          model.datetime,
          color = Color(0xFF86909C),
          fontSize = if (large) 12.sp else 10.sp,
          lineHeight = if (large) 12.sp else 10.sp
        )
      }
    }

    Text(
      model.content,
      color = Color(0xFF1D2129),
      fontSize = if (large) 16.sp else 14.sp
    )
  }
}
