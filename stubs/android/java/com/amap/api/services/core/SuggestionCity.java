// Stand-in for the AMap search suggested city, written from this app's callers (only a type).
package com.amap.api.services.core;

public class SuggestionCity {
}
