package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.rememberPagingState

/**
 * Shows the blocked users as a paged list, each row with a button to release the user.
 */
@Composable
internal fun Body(
    modifier: Modifier = Modifier,
    model: List<SocialUser>,
    onReleaseUser: (SocialUser) -> Unit,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit
) {
    // Paging starts at page 0, and the list state is remembered so scroll position survives
    // recomposition.
    val pagingState = rememberPagingState(
        0,
        rememberLazyListState()
    )
    Column(modifier) {
        PagingList(pagingState, onLoadMore) {
            // The weight lets the list take the height left after NavigationBarHolder, which keeps
            // the bar visible below it.
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each row is followed by its own spacer and divider, so the last item also ends
                // with a divider.
                items(model) {
                    RenderListItem(
                        Modifier.fillMaxWidth(),
                        it
                    ) {
                        // The whole SocialUser is passed back rather than an id, so the caller
                        // decides how to unblock it.
                        onReleaseUser(it)
                    }
                    VSpacer(16.dp)
                    Divider()
                }
            }
        }
        NavigationBarHolder()
    }
}

@Composable
private fun RenderListItem(
    modifier: Modifier = Modifier,
    model: SocialUser,
    onRelease: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null avatar falls back to an empty string, so Avatar always receives a non-null
        // source.
        Avatar(size = 42.26f.dp, src = model.avatar ?: "")
        V3PrettyName(
            user = model,
            fontSize = 14.sp,
            color = Color.Black,
            fontWeight = FontWeight.Medium
        )
        V3AgeGenderChip(u = model)
        // The online flag shows only when is_zaixian is exactly 1; any other value hides it.
        if (model.is_zaixian == 1) MipmapImage(id = R.mipmap.v3_flag_online)
        // is_kongxian == 0 marks the user as busy
        if (model.is_kongxian == 0) MipmapImage(R.mipmap.v3_flag_busy)
        // RSpring pushes the release button to the row's right edge.
        RSpring()
        TheButton(
            modifier = Modifier
                .border(1.dp, Color(0xFFB6B6B6), RoundedCornerShape(50))
                .padding(16.dp, 4.dp), onClick = onRelease
        ) {
            Text("解除拉黑")
        }
    }
}

@Preview
@Composable
private fun PreviewBody() {
    Body(
        Modifier
            .fillMaxSize()
            .background(Color.White), (1..10).map {
            // Preview users share id 0 and are all flagged online and busy, so both flag images
            // render.
            SocialUser(
                0,
                "User$it",
                is_zaixian = 1,
                is_kongxian = 0
            )
        }, { }, { _, _ ->

        }
    )
}
