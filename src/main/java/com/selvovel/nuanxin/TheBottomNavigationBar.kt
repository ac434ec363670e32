/*
 * Draws a flat bottom bar with one entry per item and highlights the entry whose index equals
 * currentPage. Taps only report that index through onPageChanged, so the caller must update
 * currentPage to move the selection.
 */
package com.selvovel.nuanxin

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TheBottomNavigationBar(
    items: List<TheBottomNavigationItem>,
    currentPage: Int,
    onPageChanged: ((tabIndex: Int) -> Unit)? = null,
    backgroundColor: Color = Color.White
) {
    BottomNavigation(backgroundColor = backgroundColor, elevation = 0.dp) {
        items.forEachIndexed { index: Int, item: TheBottomNavigationItem ->
            val selected = currentPage == index
            BottomNavigationItem(icon = {
                BadgedBox(badge = {
                    if (item.badge > 0) {
                        TheBadge(backgroundColor = Color.Red) {
                            Text(
                                color = Color.White,
                                text = if (item.badge < 100) item.badge.toString() else "99+"
                            )
                        }
                    }
                }) {
                    // The pair's first icon is shown when unselected and its second when selected.
                    MipmapImage(id = if (currentPage == index) item.icons.second else item.icons.first)
                }
            }, label = { Text(color = if (currentPage == index) Color(0xFFE86BFC) else Color(0xFFABB0C2),text = item.title,fontSize = 12.sp,lineHeight = 12.sp) }, selected = selected, onClick = {
                onPageChanged?.invoke(index)
            })
        }
    }
}
