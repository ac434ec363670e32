/*
 * Renders a list of social users with optional checkboxes and a confirm bar for choosing
 * recipients. Body owns the scroll state and wraps it in a paging state, so PagingList can call
 * onLoadMore as the list scrolls. RenderListItem draws one row. Selection is not stored here: each
 * checkbox tap is passed up through onChangeSelection, and the caller must rebuild model with the
 * new Selectable values before the checks change.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.MyCheckBox
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.rememberPagingState

/**
 * Sample screen of 20 users numbered 1 to 20, with empty callbacks. Each user has is_kongxian = 1,
 * so no busy flag is drawn.
 */
@Composable
private fun PreviewBody() {
    Body(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        model = (1..20).map { v ->
            val user = SocialUser(v, "User$v", is_kongxian = 1)
            Selectable(user)
        },
        onLoadMore = { _, _ ->

        },
        onChangeSelection = {

        }
    )
}

/**
 * Lists users, and when selectable is true, adds a bottom bar with a limit hint and a confirm
 * button. A null onConfirm makes the button do nothing.
 */
@androidx.compose.runtime.Composable
fun Body(
    modifier: Modifier = Modifier,
    model: List<Selectable<SocialUser>>,
    selectable: Boolean = false,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
    onChangeSelection: (Selectable<SocialUser>) -> Unit,
    onConfirm: (() -> Unit)? = null
) {
    // The same LazyListState goes to both the paging state and the LazyColumn, so paging reacts to
    // the list the user actually scrolls.
    val listState = rememberLazyListState()
    val listPagingState = rememberPagingState(state = listState)

    Column(modifier) {
        PagingList(listPagingState, onLoadMore) {
            // weight(1f) gives the list all height left over after the bottom bar and the
            // navigation bar holder, so those stay pinned at the bottom.
            LazyColumn(
                Modifier.weight(1f),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The checkbox's Boolean is dropped. The whole item goes up instead, so the caller
                // decides the new state, for example by flipping selected.
                items(
                    model
                ) { item ->
                    RenderListItem(
                        model = item,
                        showCheckButton = selectable,
                        onChangeSelection = {
                            onChangeSelection(item)
                        })
                    // The spacer and divider follow every item, including the last. They add to
                    // the 12.dp gap the arrangement already puts between items.
                    VSpacer(12.dp)
                    Divider(startIndent = 16.dp)
                }
            }
        }

        if (selectable) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The 20-person limit is only shown as text. Nothing in Body counts how many items
                // are selected.
                Text("每次群发最多20人", color = Color(0xFF4F4F4F), fontSize = 15.sp)
                TheButton(
                    Modifier
                        .background(Color(0xFFD84FFE), RoundedCornerShape(50))
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    onClick = {
                        onConfirm?.invoke()
                    }
                ) {
                    Text(text = "确定")
                }
            }
        }
        // Stays below the optional bar whether or not selectable is set.
        NavigationBarHolder()
    }
}

/**
 * The checkbox appears only when showCheckButton is true. Its checked state comes from
 * model.selected alone, so a tap has no visible effect until the parent passes an updated model.
 */
@androidx.compose.runtime.Composable
fun RenderListItem(
    modifier: Modifier = Modifier,
    model: Selectable<SocialUser>,
    showCheckButton: Boolean = false,
    onChangeSelection: (Boolean) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showCheckButton) {
            MyCheckBox(
                checked = model.selected,
                onCheckedChange = onChangeSelection
            )
        }

        // A null avatar becomes an empty string, so Avatar always gets a non-null value.
        Avatar(avatar = model.v.avatar ?: "", size = 42.26.dp)

        Column(Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                V3PrettyName(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.Black,
                    user = model.v
                )
                // Each flag is tested on its own. A user with is_kongxian 0 and is_zaixian 1 shows
                // both the busy and online icons.
                if (model.v.is_kongxian == 0) {
                    MipmapImage(R.mipmap.v3_flag_busy)
                }
                if (model.v.is_zaixian == 1) {
                    MipmapImage(R.mipmap.v3_flag_online)
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "${model.v.age}", color = Color(0xFF919191), fontSize = 12.sp)
                Text(text = "${model.v.suozaidi_city}", color = Color(0xFF919191), fontSize = 12.sp)
            }
        }
    }
}
