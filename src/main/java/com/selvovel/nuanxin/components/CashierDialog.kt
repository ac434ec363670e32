/*
 * Shows a bottom-sheet payment dialog. It fetches the pay methods the server allows, keeps those
 * this client can handle, and lets the user pick one. The chosen method code goes back through
 * onDoPay together with type and orderNo. The BaseActivity extensions handle each method code:
 * alipay, wechatPay and hmPay show a HUD, ask httpPay for a payment payload inside Coroutines.io,
 * pass it to the matching SDK, and report success through the callback or show a toast. wxminiPay
 * instead opens a mini program page with the order and type in its query string.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.selvovel.lib3rd.HMPayIntegration
import com.selvovel.lib3rd.WXIntegration
import com.selvovel.lib3rd.WechatBill
import com.selvovel.nuanxin.LinkTextData
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.httpPay
import com.selvovel.nuanxin.api.httpPayMethods
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.web.WebActivity
import com.tencent.mm.opensdk.modelbase.BaseResp

@Composable
fun CashierDialog(modifier: Modifier = Modifier, amount: Float = 0f, type: String, orderNo: String, onDoPay: (type: String, orderNo: String, payMethod: String) -> Unit) {
	val context = LocalContext.current
	// The third element of each triple is the method code. It is matched against the server list
	// and passed on to onDoPay and httpPay. Three entries share the WeChat icon and label, so only
	// the code tells them apart.
	val clientMethods = remember {
		listOf(
			Triple(R.mipmap.ic_pay_ali, "支付宝", "aliapp"),
			Triple(R.mipmap.ic_pay_wechat, "微信", "wxapp"),
			Triple(R.mipmap.ic_pay_wechat, "微信", "wxmini"),
			Triple(R.mipmap.ic_pay_wechat, "微信", "hema_wxmini"),
		)
	}
	val availableMethods = remember { mutableStateListOf<Triple<Int, String, String>>() }
	// Keyed on the list size, so when the fetched methods arrive the selection resets to the first
	// entry. While the list is empty the selection is null, which keeps the pay button disabled.
	val selectedMethod = remember(availableMethods.size) { mutableStateOf(availableMethods.getOrNull(0)) }
	val btnIsLoading = remember { mutableStateOf(false) }
	val pgLoading = remember { mutableStateOf(false) }
	// Only type "recharg" gets an agreement link that opens in WebActivity; every other type
	// yields null.
	val textLinkData = remember(type) {
		if (type == "recharg") {
			val d = arrayListOf<LinkTextData>()
			d.add(LinkTextData("《充值协议》", "充值协议", "https://pay.example/h5/#/pages/serviceAgreement/serviceAgreement", {
				WebActivity.start(context, it.item, it.tag)
			}, Color(0xFFE86BFC)))
			d
		} else null
	}

	// A constant key makes this run once when the dialog enters composition. Client methods keep
	// their own order and are filtered to codes the server returned; for example, a server list of
	// [wxapp, aliapp] shows Alipay first, then WeChat. A null result adds nothing.
	LaunchedEffect("") {
		pgLoading.value = true
		Coroutines.io {
			val methods = httpPayMethods().getOrNull()
			methods?.run {
				availableMethods.addAll(clientMethods.filter { methods.contains(it.third) })
				Coroutines.ui {
					pgLoading.value = false
				}
			}
		}
	}

	Column(
		modifier = modifier
			.background(Color.White, shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
			.padding(24.dp)
	) {
		Text(text = "确认付款", color = Color(0xE6000000), fontSize = 14.sp, fontWeight = FontWeight.Bold)
		VSpacer(12.dp)

		// 费用说明
		Row(verticalAlignment = Alignment.CenterVertically) {
			Text(text = "付款金额:  ", color = Color(0x99000000), fontSize = 12.sp)
			Text(text = "${amount}元", color = Color(0xFF8166F6), fontSize = 12.sp)
		}

		VSpacer(12.dp)
		Text(text = "支付方式", color = Color(0xE6000000), fontSize = 14.sp, fontWeight = FontWeight.Bold)
		VSpacer(12.dp)
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.heightIn(min = 60 * 2.dp),
			verticalArrangement = Arrangement.spacedBy(8.dp)
		) {
			for (method in availableMethods) {
				// Triples compare by value, so the check icon below marks whichever entry equals
				// the stored selection.
				TouchableOpacity(onClick = { selectedMethod.value = method }) {
					Row(
						modifier = Modifier
							.fillMaxWidth()
							.height(36.dp),
						horizontalArrangement = Arrangement.spacedBy(8.dp),
						verticalAlignment = Alignment.CenterVertically
					) {
						MipmapImage(id = method.first)
						Text(text = method.second)
						RSpring()
						MipmapImage(id = if (method == selectedMethod.value) R.mipmap.ic_check_yellow_on else R.mipmap.ic_check_yellow_off)
					}
				}
			}
		}

		VSpacer(32.dp)
		TheButton(
			modifier = Modifier
				.padding(horizontal = 16.dp)
				.fillMaxWidth()
				.height(44.dp)
				.background(Color(0xFFE86BFC), shape = RoundedCornerShape(50)),
			loading = btnIsLoading.value,
			enabled = selectedMethod.value != null,
			onClick = { onDoPay(type, orderNo, selectedMethod.value!!.third) }
		) {
			Text(text = "立即支付")
		}

		NavigationBarHolder()
	}
}

@Composable
@Preview
fun PreviewCashierDialog() {
	// With amount 109.5 the dialog shows "109.5元", and type "recharg" exercises the agreement-link
	// branch.
	CashierDialog(modifier = Modifier
		.fillMaxWidth()
		.fillMaxHeight(), 109.5f, "recharg", "", { _, _, _ -> })
}

fun BaseActivity.alipay(type: String, orderNo: String, success: ((type: String) -> Unit)? = null) {
	// PayTask is built on the calling thread, while payV2 is called inside Coroutines.io together
	// with the httpPay request.
	val payTask = PayTask(this)
	showHud()
	Coroutines.io {
		val r = httpPay(type, orderNo, "aliapp")
		if (r.isSuccess) {
			val exmap = payTask.payV2(r.getOrNull()!!, true)
			Coroutines.ui {
				val payResult = PayResult(exmap)
				// Only resultStatus "9000" counts as success. Any other status shows the SDK memo,
				// or a fallback message when memo is null.
				if (payResult.resultStatus == "9000") {
					// 订单支付成功
					success?.invoke(type)
				} else {
					Toaster.show(payResult.memo ?: "发生未知的错误，请稍后重试")
				}
			}
		} else {
			Coroutines.ui {
				Toaster.show(r.exceptionOrNull()!!.message)
			}
		}
		hideHud()
	}
}

fun BaseActivity.wechatPay(type: String, orderNo: String, success: ((type: String) -> Unit)? = null) {

	showHud()
	Coroutines.io {
		val r = httpPay(type, orderNo, "wxapp")
		if (r.isSuccess) {
			// The payload string is parsed from JSON into WechatBill. Only ERR_OK and
			// ERR_USER_CANCEL are handled, and other codes pass without feedback. success is
			// invoked directly in the callback, not through Coroutines.ui.
			WXIntegration.pay(this@wechatPay, Gson().fromJson(r.getOrNull()!!, WechatBill::class.java)) {
				when(it) {
					BaseResp.ErrCode.ERR_OK -> {
						// 订单支付成功
						success?.invoke(type)
					}
					BaseResp.ErrCode.ERR_USER_CANCEL -> {
						Coroutines.ui {
							Toaster.show("支付已取消")
						}
					}
				}
			}
		} else {
			Coroutines.ui {
				Toaster.show(r.exceptionOrNull()!!.message)
			}
		}
		hideHud()
	}
}

fun BaseActivity.wxminiPay(type: String, orderNo: String, success: ((type: String) -> Unit)? = null) {
	// Builds the page path from orderNo and type as given. The success parameter is never called
	// here.
	WXIntegration.launchMiniProgram(this, "none", "pages/newpay/newpay?order=${orderNo}&type=${type}", debug = false)
}

fun BaseActivity.hmPay(type: String, orderNo: String, success: ((type: String) -> Unit)? = null) {

	showHud()
	Coroutines.io {
		// Follows the same flow as wechatPay, but the payload goes to HMPayIntegration as a raw
		// string. Only the result "SUCCESS" triggers the callback; any other result shows nothing.
		val r = httpPay(type, orderNo, "hema_wxmini")
		if (r.isSuccess) {
			HMPayIntegration.hmPay(this@hmPay, r.getOrNull()!!) {
				if (it == "SUCCESS") {
					success?.invoke(type)
				}
			}
		} else {
			Coroutines.ui {
				Toaster.show(r.exceptionOrNull()!!.message)
			}
		}
		hideHud()
	}
}
