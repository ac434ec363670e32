// A small replacement for AndroidPicker's AddressPicker (com.github.gzuliyujiang.wheelpicker), not served by Maven
// Central: a dialog with province and city wheels over a built-in list of provinces and their main cities; the
// confirm button reports the picked pair.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;

public class AddressPicker {
    private static final String[] PROVINCES = {
            "北京:北京", "天津:天津", "上海:上海", "重庆:重庆",
            "河北:石家庄,唐山,秦皇岛,邯郸,保定,廊坊", "山西:太原,大同,长治,运城", "内蒙古:呼和浩特,包头,鄂尔多斯,赤峰",
            "辽宁:沈阳,大连,鞍山,锦州", "吉林:长春,吉林,四平,延边", "黑龙江:哈尔滨,齐齐哈尔,牡丹江,大庆",
            "江苏:南京,无锡,徐州,常州,苏州,南通,扬州", "浙江:杭州,宁波,温州,嘉兴,绍兴,金华,台州",
            "安徽:合肥,芜湖,蚌埠,安庆,阜阳", "福建:福州,厦门,泉州,漳州,莆田", "江西:南昌,九江,赣州,上饶",
            "山东:济南,青岛,烟台,潍坊,临沂,济宁", "河南:郑州,洛阳,开封,新乡,南阳", "湖北:武汉,宜昌,襄阳,荆州,黄石",
            "湖南:长沙,株洲,湘潭,衡阳,岳阳,常德", "广东:广州,深圳,珠海,汕头,佛山,东莞,中山,惠州",
            "广西:南宁,柳州,桂林,北海", "海南:海口,三亚", "四川:成都,绵阳,德阳,宜宾,南充",
            "贵州:贵阳,遵义,六盘水", "云南:昆明,曲靖,大理,丽江", "西藏:拉萨,日喀则", "陕西:西安,宝鸡,咸阳,延安,汉中",
            "甘肃:兰州,天水,酒泉", "青海:西宁,海东", "宁夏:银川,石嘴山", "新疆:乌鲁木齐,克拉玛依,喀什,伊犁",
            "香港:香港", "澳门:澳门", "台湾:台北,高雄,台中",
    };

    private final Activity activity;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    /** The built-in list has provinces and cities only, whatever the mode. */
    public void setAddressMode(int mode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new dialog from the built-in list; the library's picker loads its full
     * address data, counties included, from bundled files.
     */
    public void show() {
        String[] provinces = new String[PROVINCES.length];
        for (int i = 0; i < PROVINCES.length; i++) {
            provinces[i] = PROVINCES[i].substring(0, PROVINCES[i].indexOf(':'));
        }
        NumberPicker provinceWheel = new NumberPicker(activity);
        NumberPicker cityWheel = new NumberPicker(activity);
        provinceWheel.setMinValue(0);
        provinceWheel.setMaxValue(provinces.length - 1);
        provinceWheel.setDisplayedValues(provinces);
        setCities(cityWheel, 0);
        provinceWheel.setOnValueChangedListener((picker, oldValue, newValue) -> setCities(cityWheel, newValue));

        LinearLayout layout = new LinearLayout(activity);
        layout.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        String[] cities = cities(provinceWheel.getValue());
                        listener.onAddressPicked(new AddressEntity(provinces[provinceWheel.getValue()]),
                                new AddressEntity(cities[cityWheel.getValue()]), null);
                    }
                })
                .show();
    }

    private static String[] cities(int province) {
        return PROVINCES[province].substring(PROVINCES[province].indexOf(':') + 1).split(",");
    }

    private static void setCities(NumberPicker wheel, int province) {
        String[] cities = cities(province);
        // Clear the old labels before the range shrinks below their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(cities.length - 1);
        wheel.setDisplayedValues(cities);
        wheel.setValue(0);
    }
}
