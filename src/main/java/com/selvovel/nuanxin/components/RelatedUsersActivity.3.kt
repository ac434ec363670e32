/*
 * Shows a scrolling list of social users as tappable cards and loads pages of those users by
 * relation type. RelatedUsersActivityBody passes one LazyListState both to rememberPagingState and
 * to the LazyColumn, so PagingList and the visible list share the same scroll state. PagingList
 * receives the caller's onLoadMore. Each row is drawn by RenderSocialUser: a tap opens the user's
 * home screen, and the flirt button hands the user back through onFlirt. useRelatedUsers maps a
 * type string to one of five API calls and keeps only the entries whose to_user_info is present.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.usersIFlirted
import com.selvovel.nuanxin.api.usersIFocus
import com.selvovel.nuanxin.api.usersILike
import com.selvovel.nuanxin.api.usersLikeMe
import com.selvovel.nuanxin.api.usersSawMe
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.utils.ensure

/**
 * Rows follow the order of model, read by index. An empty model draws no rows. hideRegisterTime
 * defaults to true, so callers must pass false to see the registration line, while showFlirtButton
 * defaults to true.
 */
@Composable
fun RelatedUsersActivityBody(
    modifier: Modifier = Modifier,
    model: List<SocialUser>,
    showFlirtButton: Boolean = true,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
    onFlirt: (SocialUser) -> Unit = { _ -> },
    hideRegisterTime:Boolean=true,
) {
    // The context is read here during composition because the onTap lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // The same state object must go to both rememberPagingState and the LazyColumn. With two
    // separate states, paging would track a list that is not on screen.
    val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()
    PagingList(rememberPagingState(state = lazyListState), onLoadMore = onLoadMore) {
        LazyColumn(
            modifier = modifier,
            state = lazyListState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each index is looked up in model when its item composes, so a list that changes size
            // simply recomposes with the new count.
            items(model.size) {
                val user = model[it]
                RenderSocialUser(
                    modifier = Modifier.fillMaxWidth(),
                    user = user,
                    showFlirtButton = showFlirtButton,
                    hideRegisterTime=hideRegisterTime,
                    onTap = {
                        UserHomeActivity.forward(context, user.id)
                    },
                    onFlirt = {
                        onFlirt(user)
                    },
                )
            }
        }
    }
}

@Composable
private fun RenderSocialUser(
    modifier: Modifier = Modifier,
    user: SocialUser,
    showFlirtButton: Boolean = true,
    hideRegisterTime:Boolean=true,
    onTap: () -> Unit,
    onFlirt: () -> Unit,
) {
    // The whole card is the tap target for opening the user's home screen. The flirt button below
    // sits inside it with its own click handler.
    TouchableOpacity(onClick = onTap) {
        Row(
            modifier = modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 48dp avatar is cropped to a circle, since RoundedCornerShape(50) means 50 percent
            // corners. The light gray circle behind it stays visible until an image is drawn over
            // it.
            AsyncImage(
                model = ensure(user.avatar, ""),
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(50))
                    .background(color = Color.LightGray, shape = RoundedCornerShape(50)),
                contentScale = ContentScale.Crop
            )
            HSpacer()
            // weight(1f) gives this column all the width left in the row, so the flirt button
            // keeps its natural size at the far end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null nickname shows as "???". Alpha 0xE6 is 230 of 255, about 90 percent
                    // opaque black, and the subtitle's 0x66 is about 40 percent.
                    Text(
                        text = user.nickname ?: "???",
                        color = Color(0xE6_000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The real-name flag is drawn for every user; nothing in SocialUser is checked
                    // before showing it.
                    MipmapImage(id = R.mipmap.flag_real_name)
                }
                // Only shown when the caller passes hideRegisterTime = false.
                if (!hideRegisterTime) {
                    VSpacer()
                    Text(
                        text = "注册时间:" + user.createtime_text,
                        color = Color(0x66_000000),
                        fontSize = 10.sp
                    )
                }
            }
            // When shown, the button's label comes from a string resource and its tap calls
            // onFlirt instead of onTap.
            if (showFlirtButton) {
                TouchableOpacity(
                    onClick = onFlirt,
                ) {
                    Text(
                        modifier = Modifier
                            .background(color = Color(0xFF_2E3133),shape = RoundedCornerShape(8.dp))
                            .padding(horizontal = 16.dp,vertical = 4.dp),
                        text = stringResource(id = R.string.ChatActivityPickFlirtsRightAction),
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

/**
 * Preview with four identical users and a no-op onLoadMore, so no paging or network work runs.
 */
@Preview
@Composable
fun PreviewRelatedUsersActivityBody() {
    RelatedUsersActivityBody(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFF_F7F8FA)),
        model = listOf(
            SocialUser(0, createtime_text = "2020-12-12", nickname = "Abc"),
            SocialUser(0, createtime_text = "2020-12-12", nickname = "Abc"),
            SocialUser(0, createtime_text = "2020-12-12", nickname = "Abc"),
            SocialUser(0, createtime_text = "2020-12-12", nickname = "Abc"),
        ),
        onLoadMore = { _, _ -> }
    )
}

// Loads one page of users for the given relation type; failures and unknown types give an empty list
fun useRelatedUsers(type:String,page:Int=1):List<SocialUser>{
    // Every branch follows the same steps. If getOrNull or data yields null, the branch falls back
    // to emptyList. Otherwise entries without to_user_info are dropped, so a page of 3 entries
    // where one lacks it returns 2 users.
    return when(type){
        "i_like"->{
            usersILike(page).getOrNull()?.data?.filter { it.to_user_info!=null }?.map {
                // The filter above kept only entries whose to_user_info is non-null, so this
                // unwrap cannot throw. The same holds in each branch below.
                it.to_user_info!!
            } ?: emptyList()
        }
        "like_me"->{
            usersLikeMe(page).getOrNull()?.data?.filter { it.to_user_info!=null }?.map {
                it.to_user_info!!
            } ?: emptyList()
        }
        "saw_me"->{
            usersSawMe(page).getOrNull()?.data?.filter { it.to_user_info!=null }?.map {
                it.to_user_info!!
            } ?: emptyList()
        }
        "flirted"->{
            usersIFlirted(page).getOrNull()?.data?.filter { it.to_user_info!=null }?.map {
                it.to_user_info!!
            } ?: emptyList()
        }
        "focusing"->{
            usersIFocus(page).getOrNull()?.data?.filter { it.to_user_info!=null }?.map {
                it.to_user_info!!
            } ?: emptyList()
        }
        else->{
            // Any type string not matched above, including one with different letter case, lands
            // here without calling any API.
            emptyList()
        }
    }

}
