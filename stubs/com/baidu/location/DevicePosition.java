// Part of the plain stand-in for the Baidu location SDK (com.baidu.location, vendor SDK with native
// code, not on Maven Central). Not a class of the SDK: it is the stand-in's "device", the one place
// where the position and its address come from. Settings (system properties), with a default in
// Dalian: kwei.lat, kwei.lng, kwei.country, kwei.countryCode, kwei.province, kwei.city,
// kwei.cityCode, kwei.district, kwei.street, kwei.streetNumber.
package com.baidu.location;

public final class DevicePosition {
    private DevicePosition() {
    }

    public static double latitude() {
        return number("kwei.lat", 38.914);
    }

    public static double longitude() {
        return number("kwei.lng", 121.614);
    }

    public static String country() {
        return System.getProperty("kwei.country", "中国");
    }

    public static String countryCode() {
        return System.getProperty("kwei.countryCode", "0");
    }

    public static String province() {
        return System.getProperty("kwei.province", "辽宁省");
    }

    public static String city() {
        return System.getProperty("kwei.city", "大连市");
    }

    public static String cityCode() {
        return System.getProperty("kwei.cityCode", "167");
    }

    public static String district() {
        return System.getProperty("kwei.district", "中山区");
    }

    public static String street() {
        return System.getProperty("kwei.street", "人民路");
    }

    public static String streetNumber() {
        return System.getProperty("kwei.streetNumber", "1号");
    }

    /** The full address line: country, province, city, district, street and number. */
    public static String addressLine() {
        return country() + province() + city() + district() + street() + streetNumber();
    }

    private static double number(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
