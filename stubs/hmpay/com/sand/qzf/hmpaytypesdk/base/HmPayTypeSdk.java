// A plain stand-in for Sand HmPay (com.sand.qzf.hmpaytypesdk), a payment cashier not served by Maven Central. No
// payment can be made here: the cashier answers ERROR (unpaid).
package com.sand.qzf.hmpaytypesdk.base;

import android.app.Activity;

public final class HmPayTypeSdk {
    private static final HmPayTypeSdk INSTANCE = new HmPayTypeSdk();

    public interface CashierPayListener {
        void onResult(CashierPayResult result);
    }

    public static final class CashierPayResult {
        private final String status;

        CashierPayResult(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }

    private HmPayTypeSdk() {
    }

    public static HmPayTypeSdk getInstance() {
        return INSTANCE;
    }

    public void cashierPay(Activity activity, String cashierUrl, CashierPayListener listener) {
        activity.runOnUiThread(() -> listener.onResult(new CashierPayResult("ERROR")));
    }
}
