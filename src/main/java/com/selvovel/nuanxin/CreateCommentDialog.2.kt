package com.selvovel.nuanxin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Comment input bar: the typed text is held locally and handed to onSubmit on send. The field is
 * never cleared here, so the caller sees the same text again if send is pressed twice.
 */
@Composable
fun CreateCommentDialog(modifier: Modifier = Modifier, onSubmit: (String) -> Unit = {}) {
	// Remembered so the typed text survives recomposition; starts empty, and an empty string is
	// still passed to onSubmit.
	val commentState = remember {
		mutableStateOf("")
	}
	Row (modifier = modifier
		.fillMaxWidth()
		.height(50.dp)
		.background(Color.White)
		.padding(horizontal = 15.dp),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start
	) {
		
		// Weight 1f lets the field take all width left after the send button.
		TheTextField(
			modifier = Modifier
				.weight(1f)
				.background(Color(0xFFEDEDED), RoundedCornerShape(99.dp))
				.height(40.dp)
				.padding(start = 10.dp, end = 10.dp),
			value = commentState.value,
			placeholder = "发条有爱评论~",
			singleLine = true,
			onValueChange = {
				commentState.value = it
			},
			autoFocus = true,
		)
		
		TheButton(
			modifier = Modifier
				.padding(start = 15.dp)
				.height(40.dp),
			onClick = {
				onSubmit(commentState.value)
			}
		) {
			Text(text = "发送")
		}
	}
}


@Preview(showBackground = true)
@Composable
fun PreviewCreateCommentDialog() {
	// Uses the defaults, so sending here does nothing.
	CreateCommentDialog();
}
