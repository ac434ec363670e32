/*
 * Shows decoration items in a two-column grid, each as a card with its image, name, and either
 * send/use buttons or a coin price. The items come from a list or from an async loader's current
 * result. Tapping a card goes through TapDecorationItemAction with the tapItem lambda, which opens
 * a V2 dialog hosting OperateDecorationItemDialog. That dialog's buy and send buttons close the
 * dialog before passing the tapped item to onBuy or onSend. Image addresses for both the card and
 * the dialog come from the private image extension, which builds a URI from the item's type and
 * value.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.LocalCoilImageLoader
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.api.DecorationItem
import com.selvovel.nuanxin.api.IDecorationItem
import com.selvovel.nuanxin.composables.AsyncListLoader
import com.selvovel.nuanxin.utils.closeV2Dialog
import com.selvovel.nuanxin.utils.showV2Dialog

/**
 * Loader overload: reads the loader's current result and falls back to an empty list when it is
 * null, so the grid renders with no cells rather than failing.
 */
@Composable
fun V3DecorationItemList(
    modifier: Modifier = Modifier,
    loader: AsyncListLoader<out IDecorationItem>,
    available: Boolean = false,
    onBuy: ((item: IDecorationItem) -> Unit)? = null,
    onSend: ((item: IDecorationItem) -> Unit)? = null,
    onUse: ((item: IDecorationItem) -> Unit)? = null,
) {
    V3DecorationItemList(
        modifier = modifier,
        model = loader.data.value.result ?: emptyList(),
        available = available,
        onBuy = onBuy, onSend = onSend, onUse = onUse
    )
}

/**
 * A null callback makes its button or dialog action do nothing beyond closing the dialog.
 */
@Composable
fun V3DecorationItemList(
    modifier: Modifier = Modifier,
    model: List<IDecorationItem>,
    available: Boolean = false,
    onBuy: ((item: IDecorationItem) -> Unit)? = null,
    onSend: ((item: IDecorationItem) -> Unit)? = null,
    onUse: ((item: IDecorationItem) -> Unit)? = null,
) {
    val context = LocalContext.current
    // Inside this lambda, `model` is the tapped item and shadows the list parameter of the same
    // name.
    val tapItem = remember<(IDecorationItem) -> Unit> {
        { model ->
            context.showV2Dialog(
                V2Dialog {
                    // Dismiss only closes the dialog, while buy and send close it first and then
                    // pass the tapped item on. The dialog takes no onUse, so it has no use action.
                    OperateDecorationItemDialog(
                        Modifier
                            .aspectRatio(0.93f)
                            .fillMaxWidth()
                            .background(
                                Color.White,
                                RoundedCornerShape(12.dp)
                            ),
                        item = model,
                        onDismiss = { context.closeV2Dialog() },
                        onBuy = { context.closeV2Dialog(); onBuy?.invoke(model) },
                        onSend = {
                            context.closeV2Dialog()
                            onSend?.invoke(model)
                        }
                    )
                }
            )
        }
    }
    // Cell width is (grid width − 32dp padding − 16dp gap) / 2. For example, a 360dp grid gives
    // 156dp cells, and the 0.85 aspect ratio then makes each cell about 183.5dp tall.
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Tapping a cell not yet available opens the operate dialog, while the send and use buttons
        // inside the cell call the callbacks directly without a dialog.
        items(model) { selectedItem ->
            RenderDecorationItem(
                Modifier
                    .clickable(onClick = TapDecorationItemAction(available, tapItem, selectedItem))
                    .aspectRatio(0.85f),
                selectedItem,
                available,
                onSend = { onSend?.invoke(selectedItem) },
                onUse = { onUse?.invoke(selectedItem) },
            )
        }
    }
}

/**
 * Draws one card. `checked` swaps the background art and adds a check mark, while `available`
 * chooses between the send/use buttons and the coin price.
 */
@Composable
internal fun RenderDecorationItem(
    modifier: Modifier = Modifier,
    item: IDecorationItem,
    available: Boolean = false,
    checked: Boolean = false,
    onSend: (() -> Unit)? = null,
    onUse: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed on the item so the URI is rebuilt only when a different item is shown; the context
    // supplies the package name for type-1 items.
    val image = remember(item) { item.image(context) }
    Box(
        modifier = modifier
    ) {
        // Drawn first in the Box, so the column and check mark stack on top of it. FillBounds
        // stretches the art to the card without keeping its proportions.
        MipmapImage(
            id = if (checked) R.mipmap.v2_bg_chat_bubble_item_checked else R.mipmap.v2_bg_chat_bubble_item,
            modifier = modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The image box is the padded width divided by about 2.84. A 200dp card gives 168dp ×
            // ~59dp, and Inside scaling keeps the picture within that box without enlarging it.
            AsyncImage(
                model = image,
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth()
                    .aspectRatio(2.8404908f),
                contentScale = ContentScale.Inside,
            )
            VSpacer(12.dp)
            // A null name shows as empty text instead of the string "null".
            Text(text = item.name() ?: "", color = Color(0xFFE86BFC), fontSize = 16.sp)
            VSpacer(12.dp)
            // When available, 赠送 triggers onSend and 使用 triggers onUse. Otherwise, the item's
            // score is shown next to the coin icon.
            if (available) Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                TheButton(
                    modifier = Modifier
                        .background(Color(0xFFCA43FF), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    onClick = { onSend?.invoke() },
                    content = { Text("赠送", color = Color(0xff2d6d41), fontSize = 14.sp) }
                )
                TheButton(
                    modifier = Modifier
                        .background(Color(0xFFFE4166), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    onClick = { onUse?.invoke() },
                    content = { Text("使用", color = Color(0xffc97e2e), fontSize = 14.sp) }
                )
            } else HorizontalCompoundText(
                icon = R.mipmap.v2_ic_coin,
                content = { Text(text = item.score().toString(), color = Color(0xFFE86BFC), fontSize = 14.sp) }
            )
        }
        // Drawn last so it sits above the column, inset 8dp from the top-start corner.
        if(checked) MipmapImage(
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopStart),
            id = R.mipmap.v3_ic_checked_item
        )
    }
}

@Preview
@Composable
private fun PreviewAvailableDecorationItem() {
    RenderDecorationItem(
        Modifier.size(200.dp),
        DecorationItem(1, "气泡", 1, null, "file:///android_asset/chat_bubble_sample.png", 100),
        available = true,
        checked = true,
    )
}

/**
 * Detail dialog showing the item's image, name, price and buy/send buttons, with a close icon in
 * the top-right corner.
 */
@Composable
internal fun OperateDecorationItemDialog(
    modifier: Modifier = Modifier,
    item: IDecorationItem,
    onDismiss: (() -> Unit)? = null,
    onBuy: (() -> Unit)? = null,
    onSend: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // Passes the app's Coil loader from the composition local explicitly; the card's AsyncImage
    // passes none.
    val loader = LocalCoilImageLoader.current
    val image = remember(item) { item.image(context) }
    // This 0.93333334 ratio is applied after whatever size the caller's modifier sets. TopEnd
    // alignment places the close icon in the top-right corner, while the Column fills the whole
    // box.
    Box(
        modifier = modifier
            .aspectRatio(0.93333334f)
            .background(Color.White, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopEnd
    ) {
        // SpaceEvenly puts equal gaps around the image, name, price and button row.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            AsyncImage(
                model = image,
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth()
                    .aspectRatio(2.8404908f),
                contentScale = ContentScale.Inside,
                imageLoader = loader,
            )
            Text(text = item.name() ?: "", color = Color.Black, fontSize = 16.sp)
            HorizontalCompoundText(
                icon = R.mipmap.v2_ic_coin,
                content = { Text(text = item.score().toString(), color = Color.Black, fontSize = 14.sp) }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each button takes half of the row width left after 48dp of padding and the 24dp
                // spacer, and its height comes from the 2.2 ratio. In a 280dp dialog that is (280
                // − 48 − 24) / 2 = 104dp wide and about 47dp tall.
                TheButton(
                    modifier = Modifier
                        .weight(1F)
                        .aspectRatio(2.2F)
                        .background(Color(0xFFFE4166), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    onClick = { onBuy?.invoke() },
                    content = { Text("立即购买", color = Color(0xffc97e2e), fontSize = 14.sp) }
                )
                HSpacer(24.dp)
                TheButton(
                    modifier = Modifier
                        .weight(1F)
                        .aspectRatio(2.2F)
                        .background(Color(0xFFCA43FF), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    onClick = { onSend?.invoke() },
                    content = { Text("赠送", color = Color(0xff2d6d41), fontSize = 14.sp) }
                )
            }
        }
        // Declared after the Column so it draws above it, offset 12dp from the top-right corner.
        MipmapImage(
            id = R.mipmap.v3_ic_dialog_close,
            modifier = Modifier.padding(top = 12.dp, end = 12.dp),
            onClick = onDismiss,
        )
    }
}

@Preview
@Composable
private fun PreviewOperateDecorationItemDialog() {
    OperateDecorationItemDialog(
        Modifier
            .size(280.dp, 300.dp)
            .background(Color.White),
        DecorationItem(1, "气泡", 1, null, "file:///android_asset/chat_bubble_sample.png", 100),
    )
}

/**
 * Five sample items go through the list overload with `available` left false, so every card shows
 * its price.
 */
@Preview
@Composable
private fun PreviewV3DecorationItemList() {
    V3DecorationItemList(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        (1..5).map { DecorationItem(it, "气泡$it", 1, null, value = "android.resource://mipmap/chat_bubble_self_default.png", 100) }
    )
}

// Prefixed value when one is set, otherwise the plain icon.
private fun IDecorationItem.image(context: Context): String {
    // Type 1 points into the app's mipmap resources and type 2 into the assets folder. Any other
    // type gets no scheme, which leaves only the leading slash.
    val prefix = when (type()) {
        1 -> "android.resource://${context.packageName}/mipmap"
        2 -> "file:///android_asset"
        else -> ""
    }
    return if (value().isNullOrEmpty()) icon() ?: "" else "$prefix/${value()}"
}
