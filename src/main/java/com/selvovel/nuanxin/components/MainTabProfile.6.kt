/*
 * Shows a daily sign-in card: a header with a sign-in button and a horizontal row of sign days.
 * Its state lives in remembered holders (the day list, the selected item, a count and a reload
 * counter), which are handed to loadSignIns and DoSignBlock on the IO dispatcher. The effect keyed
 * on the reload counter runs the first load when the card is composed, and runs it again whenever
 * the counter changes. The header button and the row both read the selected item, so they always
 * show the same day.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.api.SignItem
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.showHud
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Daily sign-in card: a header with the sign-in button and a row of sign days.
@Composable
fun SignInCard(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Starts empty, so the row draws nothing until loadSignIns has filled this holder.
    val model = remember { mutableStateOf(listOf<SignItem>()) }
    // Formatted once as year-month-day in the device locale and kept across recompositions and
    // reloads, so every load gets the same date string.
    val today = remember { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) }
    // Null until a load picks a day; while null the button tap does nothing and no row item is
    // highlighted.
    val selectedItem = remember { mutableStateOf<SignItem?>(null) }
    // Stays -1 until loadSignIns sets it.
    val sumQD = remember { mutableIntStateOf(-1) }
    // Bumped after a sign-in so the sign days are loaded again
    val modifications = remember { mutableIntStateOf(0) }
    // Remembered once, so it keeps the context from the first composition. Items whose
    // is_qiandao is already 1 are ignored, so a second tap on a signed day starts no request.
    val signIn = remember<(SignItem) -> Unit> {
        { item ->
            if (item.is_qiandao != 1) {
                context.showHud()
                // DoSignBlock gets the modifications counter so that, after a sign-in, the effect
                // below reloads the sign days.
                Coroutines.io { DoSignBlock(item, context, modifications).execute() }
            }
        }
    }

    // The counter starts at 0, so this runs once on first composition and once more after each
    // change to the counter.
    LaunchedEffect(
        key1 = modifications.intValue
    ) {
        // Gets the state holders themselves rather than their values, so whatever loadSignIns
        // writes to them recomposes the card.
        Coroutines.io { loadSignIns(model, sumQD, selectedItem, today) }
    }


    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(colors = listOf(Color(0xFFB9FAE2), Color.White)),
                    shape = RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    ),
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MipmapImage(id = R.mipmap.ic_sign)
            HSpacer(4.dp)
            Text(
                text = "每日签到",
                color = Color(0xFF133859),
                fontSize = 14.sp
            )

            // Fills the free width, pushing the button to the right edge of the header.
            RSpring()
            // True only when a day is selected and its is_qiandao is 1; a null selection gives the
            // plain sign-in button.
            val isQD = selectedItem.value?.is_qiandao == 1
            // When signed, the label carries sumQD and the background turns grey; otherwise it
            // reads 签到 on green.
            ThePrimaryTextButton(
                modifier = Modifier.size(84.dp, 36.dp),
                text = if (isQD)"已签到${sumQD.intValue}天"  else "签到",
                textColor = Color.White,
                background = if (isQD)Color(0xFFC4C4C4) else Color(0xFF206041)
            ) {
                // The already-signed check happens inside signIn, so tapping the grey button
                // starts no request.
                selectedItem.value?.let { signIn(it) }
            }
        }
        // Fixed at 96dp tall; SpaceBetween spreads the items over the width only when they all
        // fit.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // An item is highlighted when it equals the selected item by ==, and its index is
            // passed on to RenderSignItem.
            itemsIndexed(model.value) { i, item -> RenderSignItem(Modifier.wrapContentSize(), i, item == selectedItem.value, item) }
        }
    }
}
