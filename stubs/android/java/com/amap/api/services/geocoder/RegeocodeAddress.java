// Stand-in for the AMap (Gaode) search SDK's RegeocodeAddress (not served here): the address found.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {

    private final Address address;

    RegeocodeAddress(Address address) {
        this.address = address;
    }
}
