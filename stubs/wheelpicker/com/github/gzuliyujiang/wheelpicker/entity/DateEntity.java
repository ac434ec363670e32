// A small replacement for AndroidPicker's DateEntity (com.github.gzuliyujiang.wheelpicker), not served by Maven Central.
package com.github.gzuliyujiang.wheelpicker.entity;

public class DateEntity {
    /**
     * Year, month and day are fixed once built here, whereas AndroidPicker's DateEntity has
     * setters.
     */
    private final int year, month, day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity target(int year, int month, int day) {
        return new DateEntity(year, month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
