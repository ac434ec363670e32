// A small replacement for AndroidPicker's address entities (com.github.gzuliyujiang.wheelpicker), not served by
// Maven Central: a province, city or county by name.
package com.github.gzuliyujiang.wheelpicker.entity;

/**
 * Only a name; no code, unlike the library.
 */
public class AddressEntity {
    private final String name;

    public AddressEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
