/*
 * Draws a guardian-purchase dialog whose cost follows the option the user picks. A single
 * remembered index selects an entry of guardOptions, and the header line, the accept button label
 * and the onAccept arguments are all computed from that entry's num times price. Picking an option
 * writes the index, which recomposes every place that reads it. The header badge depends only on
 * whether guardian is null.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.OverYColumn
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheSecondaryTextButton
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.V3GuardOption

// Guardian purchase dialog: the current guardian's avatar (or an empty badge) above a card
// with the crystal cost, the selectable guard options and the accept / refuse buttons.
@Composable
fun V3AddGuardianDialog(
    modifier: Modifier = Modifier,
    guardian: CurrentGuardian? = null,
    price: Int = 9999,
    guardOptions: List<V3GuardOption>,
    text: String = "我距离上一名排名还差1个守护",
    onRefuse: () -> Unit = {},
    onAccept: (optionState: Int, amount: Int) -> Unit = { _, _ -> },
) {
    // Index into guardOptions, starting at the first option, so guardOptions must hold at least
    // one entry or the reads below throw. Because remember has no key, the choice survives
    // recomposition of this dialog.
    val slot = remember { mutableIntStateOf(0) }
    OverYColumn(
        modifier = modifier,
        distance = 85.dp,
    ) {
        // zIndex(99f) draws this badge above its sibling, the card box, wherever the two overlap.
        Box(
            modifier = Modifier.fillMaxWidth().zIndex(99f),
            contentAlignment = Alignment.Center
        ) {
            if (guardian != null) {
                MipmapImage(
                    id = R.mipmap.v2_ic_user_guardian_big,
                    modifier = Modifier.size(144.dp, 136.dp)
                )
                // RoundedCornerShape(50) is a 50 percent corner radius, which makes the 90.dp
                // avatar a circle. The light gray fill sits behind the image, so it shows whenever
                // no picture is drawn.
                AsyncImage(
                    model = guardian.avatar,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(90.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color.LightGray, RoundedCornerShape(50)),
                    contentScale = ContentScale.Crop
                )
                GuardianNameLabel(
                    Modifier.align(Alignment.BottomCenter),
                    guardian,
                    true
                )
            } else {
                // When there is no guardian, only the empty badge is shown, with no avatar and no
                // name label.
                MipmapImage(
                    id = R.mipmap.v2_ic_user_guardian_none_big,
                    modifier = Modifier.size(144.dp, 136.dp)
                )
            }
        }
        // The card's height follows its width at 333/298. For example, a 298.dp wide card is
        // 333.dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(298 / 333f)
                .background(Color.White, RoundedCornerShape(15.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The background art fills the width with height at 86/179 of it, drawn first so the
            // Column below paints over it.
            MipmapImage(
                id = R.mipmap.v2_guardian_dialog_bg,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(179 / 86f)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // This fixed 85.dp gap, inside the 24.dp padding, sets where the first text line
                // starts.
                VSpacer(85.dp)
                // The total is the selected option's num times price. For example, num 3 at the
                // default price 9999 gives 29997 crystals.
                Text(
                    text = "花费${(guardOptions[slot.intValue].num * price).toString()}个水晶为她守护",
                    color = Color(0xFF333237),
                    fontSize = 15.sp
                )
                VSpacer(16.dp)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Exactly one option shows as checked, the one whose index equals slot.
                    // Tapping any option stores its index, so tapping the checked one changes
                    // nothing.
                    guardOptions.forEachIndexed { index, option ->
                        CheckableText(
                            modifier = Modifier.widthIn(min = 72.dp),
                            text = option.name,
                            checked = index == slot.intValue,
                            onCheckChanged = { slot.intValue = index }
                        )
                    }
                }
                CSpring()
                VSpacer(16.dp)
                Text(
                    text = text,
                    color = Color(0xFF333237),
                    fontSize = 15.sp
                )
                VSpacer(16.dp)
                // The cost is recomputed inside the click, so onAccept gets the option index and
                // total that are selected when the button is pressed.
                ThePrimaryTextButton(
                    text = "守护TA(${guardOptions[slot.intValue].num * price}水晶)",
                    textColor = Color.White,
                    background = Color(0xFFE86BFC),
                    onClick = {
                        onAccept(
                            slot.intValue,
                            guardOptions[slot.intValue].num * price
                        )
                    }
                )
                VSpacer(16.dp)
                // onRefuse is passed straight through, so this button does no work of its own.
                TheSecondaryTextButton(
                    text = "默默离开",
                    textColor = Color(0xFF6B6B6B),
                    onClick = onRefuse
                )
            }
        }
    }
}
