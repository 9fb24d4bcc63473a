// Stand-in for the AMap geocoder, written from this app's callers (only a field type).
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
