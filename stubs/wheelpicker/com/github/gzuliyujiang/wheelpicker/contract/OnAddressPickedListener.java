// A small replacement for AndroidPicker's address callback (not served by Maven Central).
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;

public interface OnAddressPickedListener {
    /** county is null: the built-in list stops at cities. */
    void onAddressPicked(AddressEntity province, AddressEntity city, AddressEntity county);
}
