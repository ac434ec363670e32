/*
 * Builds a gift-sending bottom sheet in Compose: a paged four-column grid of gifts fetched page by
 * page through useAsyncListLoader, above a bar with the balance, a count picker popup, a charge
 * button and a send button. GiftDialog keeps the selected gift and the count as remembered state
 * and hands them down. The grid reports taps through onGiftSelected, and the popup reports picked
 * counts through onCountSelected. When PagingGrid asks for more, the loader fetches that page and
 * its result is handed back to the paging state. Sending calls onSendGift with the current gift
 * and count, but only once a gift is selected.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.PagingGrid
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Gift
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.gifts
import com.selvovel.nuanxin.composables.useAsyncListLoader
import com.selvovel.nuanxin.rememberPagingState
import java.util.Locale
import androidx.compose.foundation.lazy.grid.items as gridItems

/**
 * Draws one gift cell with its icon, name and price. The background is applied before the padding,
 * so a selected cell's light gray rounded area also covers the 8dp padding around the content.
 */
@Composable
fun RenderGift(modifier: Modifier = Modifier, model: Gift, selected: Boolean = false) {
  val bg = if (selected) Color.LightGray else Color.Transparent
  Column(
          horizontalAlignment = Alignment.CenterHorizontally,
          modifier = modifier.background(bg, RoundedCornerShape(8.dp)).padding(8.dp)
  ) {
    AsyncImage(
            model = model.icon_image,
            contentDescription = "",
            modifier = Modifier.size(64.dp),
            contentScale = ContentScale.Crop
    )
    Text(text = model.name, color = Color(0xFF292929), fontSize = 12.sp)
    VSpacer(4.dp)
    // Formats the price with no decimals in Locale.CHINA, so money 12.0 shows as "12钻石". Java's
    // formatter rounds half up, so 9.5 would show as "10钻石".
    Text(
            text = String.format(Locale.CHINA, "%.0f钻石", model.money),
            color = Color(0xFF5E5E69),
            fontSize = 10.sp,
            lineHeight = 10.sp
    )
  }
}

/**
 * Lays out gifts four per row inside PagingGrid. The same gridState goes to rememberPagingState
 * and to LazyVerticalGrid, which ties the paging state to this grid's scroll state. Load requests
 * go out through onLoadMore with the paging state and a page number.
 */
@Composable
private fun GiftGrid(
        modifier: Modifier = Modifier,
        model: List<Gift> = emptyList(),
        onLoadMore: (PagingState<LazyGridState>, Int) -> Unit,
        onGiftSelected: (Gift) -> Unit = {},
        selected: Gift? = null
) {
  val gridState = rememberLazyGridState()
  val pagingState = rememberPagingState(1, gridState)
  PagingGrid(pagingState = pagingState, onLoadMore = onLoadMore) {
    LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = modifier,
            state = gridState,
    ) {
      // The highlight is decided with ==, so whether a cell shows as selected depends on Gift's
      // equality.
      gridItems(model) { gift ->
        RenderGift(
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { onGiftSelected(gift) },
                model = gift,
                selected = selected == gift
        )
      }
    }
  }
}

/**
 * Shows a fixed list of preset gift counts, each with a caption. Tapping either the number or its
 * caption reports that number. The button at the bottom only calls onModifyCount and passes no
 * value.
 */
@Composable
fun RenderGiftCountPopup(
        modifier: Modifier = Modifier,
        onCountSelected: (Int) -> Unit = {},
        onModifyCount: () -> Unit = {},
) {
  // Each pair holds the count as text and its caption. The first part is parsed with toInt when
  // tapped, so it must stay a plain integer string; every listed value fits in an Int.
  val model =
          arrayOf(
                  Pair("10000", "想你一万次"),
                  Pair("6666", "6到飞起"),
                  Pair("1314", "钟意你"),
                  Pair("520", "爱你呦"),
                  Pair("188", "要抱抱"),
                  Pair("66", "老铁666"),
                  Pair("30", "想你"),
                  Pair("10", "你真完美"),
                  Pair("1", "一心一意")
          )
  Column(
          modifier = modifier.background(Color.White, RoundedCornerShape(8.dp)),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
  ) {
    // The weight lets the list take the height left over after the "修改数量" button, so the button
    // stays below the scrolling list.
    LazyColumn(
            modifier = Modifier.weight(1F),
            contentPadding = PaddingValues(all = 12.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
      // Both texts of an entry fill the list's width and report the same count, so a tap anywhere
      // on that width selects it.
      items(model) { item ->
        Text(
                text = item.first,
                fontSize = 17.sp,
                color = Color(0xFF363426),
                textAlign = TextAlign.Center,
                modifier =
                        Modifier.fillParentMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onCountSelected(item.first.toInt()) }
        )
        Text(
                text = item.second,
                fontSize = 12.sp,
                color = Color(0xFF666666),
                textAlign = TextAlign.Center,
                modifier =
                        Modifier.fillParentMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onCountSelected(item.first.toInt()) }
        )
      }
    }
    TouchableOpacity(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(vertical = 8.dp),
            contentAlignment = Alignment.Center,
            onClick = onModifyCount
    ) {
      Text(text = "修改数量", color = Color(0xFF7F7A69), fontSize = 12.sp)
    }
  }
}

/**
 * Draws the bottom bar. Its only state of its own is whether the count popup is open; the count,
 * balance and actions all come from the caller.
 */
@Composable
private fun RenderGiftDialogBottom(
        modifier: Modifier = Modifier,
        balance: Float = 0F,
        count: Int = 1,
        onCountSelected: (Int) -> Unit,
        onSend: () -> Unit,
        onCharge: () -> Unit,
) {
  val context = LocalContext.current
  var giftCountPopupMenuVisibility by remember { mutableStateOf(false) }
  Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
    // Balance icon depends on the installed package
    MipmapImage(
            when (context.packageName) {
              "app.chat.v3", "app.chat.by0311" -> R.mipmap.v3_ic_coin_mini
              else -> R.mipmap.ic_crystal
            },
            modifier = Modifier.size(24.dp)
    )
    HSpacer(4.dp)
    // Formats with the default locale and no decimals, so a balance of 1234.6 shows as "1235".
    Text(
            text = String.format("%.0f", balance),
            lineHeight = 13.sp,
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp
    )
    HSpacer()
    TouchableOpacity(onClick = onCharge) {
      Text(text = "充值", fontSize = 12.sp, color = Color.Black, fontWeight = FontWeight.Bold)
    }
    RSpring()
    Row(
            modifier = Modifier.background(Color(0xFFE3E3E3), RoundedCornerShape(50)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
    ) {
      HSpacer()
      // Remembered so the click handler is the same instance across recompositions; it only opens
      // the popup.
      val onOpenCountPopup = remember { fun() { giftCountPopupMenuVisibility = true } }
      TouchableOpacity(onClick = onOpenCountPopup) {
        Text(
                modifier = Modifier.widthIn(min = 32.dp),
                textAlign = TextAlign.Center,
                text = "$count",
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
        )
        if (giftCountPopupMenuVisibility) {
          // Only composed while the visibility flag is true. It sits at the bottom centre, raised
          // by 72 pixels, because IntOffset is in pixels rather than dp. Any dismiss request
          // clears the flag.
          Popup(
                  alignment = Alignment.BottomCenter,
                  offset = IntOffset(0, -72),
                  properties = PopupProperties(),
                  onDismissRequest = remember { fun() { giftCountPopupMenuVisibility = false } }
          ) {
            // Picking a count reports it upward first and then closes the popup. "修改数量" only
            // closes the popup and leaves the count unchanged.
            RenderGiftCountPopup(
                    onCountSelected = {
                      onCountSelected(it)
                      giftCountPopupMenuVisibility = false
                    },
                    onModifyCount = { giftCountPopupMenuVisibility = false }
            )
          }
        }
      }
      MipmapImage(R.mipmap.ic_arrow_right2)
      HSpacer()
      TheButton(
              modifier =
                      Modifier.size(width = 64.dp, height = 36.dp)
                              .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
              onClick = onSend
      ) {
        Text(text = "赠送", color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
      }
    }
  }
}

/**
 * Owns the dialog's state and ties the loader, grid and bottom bar together. onSendGift and
 * onCharge are optional; when they are null, their buttons do nothing.
 */
@Composable
fun GiftDialog(
        modifier: Modifier = Modifier,
        loginInfo: LoginInfo,
        onSendGift: ((Gift, Int) -> Unit)? = null,
        onCharge: (() -> Unit)? = null,
) {
  // The count starts at 1 and the selection starts as null, so pressing send does nothing until a
  // gift has been tapped.
  var count by remember { mutableIntStateOf(1) }
  var selected: Gift? by remember { mutableStateOf(null) }
  val loader = useAsyncListLoader(onLoad = { page: Int -> gifts(page) })
  Column(
          modifier =
                  modifier
                          .background(
                                  Color.White,
                                  RoundedCornerShape(
                                          topStart = 14.dp,
                                          topEnd = 14.dp,
                                          bottomStart = 0.dp,
                                          bottomEnd = 0.dp
                                  )
                          )
                          .padding(horizontal = 16.dp, vertical = 12.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
  ) {
    GiftGrid(
            modifier = Modifier.weight(1F).fillMaxWidth(),
            model = loader.data.value.result ?: emptyList(),
            selected = selected,
            onLoadMore = remember(loader) { { state, page -> loader.loadMore(page) { state.completeLoadMore(page, it) } } },
            onGiftSelected = remember { fun(i: Gift) { selected = i } },
    )
    RenderGiftDialogBottom(
            modifier = Modifier.fillMaxWidth().height(66.dp),
            balance = loginInfo.score ?: 0F,
            count = count,
            onCountSelected = remember { fun(i: Int) { count = i } },
            onSend = remember(onSendGift) { { selected?.let { gift -> onSendGift?.invoke(gift, count) } } },
            onCharge = remember(onCharge) { { onCharge?.invoke() } },
    )
    NavigationBarHolder()
  }
}

/**
 * Previews the dialog at a fixed 320dp height with a score of 1234, so the bar shows "1234". No
 * callbacks are passed, so the send and charge buttons do nothing here.
 */
@Preview
@Composable
fun PreviewGiftDialog() {
  GiftDialog(
          modifier = Modifier.fillMaxWidth().height(320.dp),
          loginInfo = LoginInfo("", 0, score = 1234F)
  )
}
