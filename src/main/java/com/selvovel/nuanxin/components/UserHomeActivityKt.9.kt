/*
 * Shows a rounded white panel where the user edits a remark name and then confirms or closes. The
 * text starts from name and is kept in local Compose state, which the text field updates on each
 * keystroke. The confirm label passes the current text to onSubmit, and the close icon calls
 * onClose. The dialog never closes itself, so the caller decides what happens after either
 * callback.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTextField

/**
 * Part of the UserHomeActivity screen file. This section holds the
 * remark-name dialog: a column with a title row (close icon, title and
 * confirm action) followed by a text field bound to the current remark.
 */

@Composable
internal fun SetRemarkNameDialog(modifier: Modifier = Modifier, name: String,onClose: () -> Unit = {},onSubmit: (name: String) -> Unit = {}) {
    // remember has no key, so the field is seeded from name only on first composition; a later
    // name from the caller does not reset text while the dialog stays composed.
    var text by remember { mutableStateOf(name) }
    Column(modifier = modifier
        .fillMaxWidth()
        .background(Color.White, RoundedCornerShape(8.dp)),
        horizontalAlignment = Alignment.CenterHorizontally) {

        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp)){
            // Each reference is tied to one child below, and the shared constraint objects passed
            // to constrainAs decide where it sits.
            val (close, title, confirm) = createRefs()

            MipmapImage(id = R.mipmap.ic_dialog_close,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(close, RemarkStartTopConstraint), onClick = { onClose() })

            Text(text = "设置备注",
                fontSize = 15.sp,
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .constrainAs(title, RemarkFillConstraint)
            )

            // The click lambda reads text when tapped, so onSubmit gets the latest edit, which may
            // be empty.
            Text(text = "确定",
                fontSize = 14.sp,
                color = Color(0xFFE86BFC),
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .constrainAs(confirm, RemarkEndTopConstraint)
                    .clickable { onSubmit(text) }
            )
        }

        Divider()

        // Modifier order matters here: the first padding gives a 16dp outer margin, the grey
        // background fills the 56dp-high box inside it, and the last padding keeps the text 8dp
        // from the grey edge.
        TheTextField(
            value = text,
            onValueChange = { it: String ->
                text = it
            },
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(0xFFEFEFEF), RoundedCornerShape(6.dp))
                .padding(horizontal = 8.dp, vertical = 0.dp)
        )
    }
}
