package com.dorrorel.videostatus.utils;

import com.dorrorel.videostatus.api.ApiClient;

/**
 * Addresses and keys shared by the screens. Both addresses end in a slash: VideoUrl is also a
 * Retrofit base URL for downloads.
 */
public class utilsData {

    public static final String VideoUrl = ApiClient.BASE_URL + "uploads/videos/";

    public static final String VideoImageUrl = ApiClient.BASE_URL + "uploads/images/";

    /**
     * Records asked for per page, sent as a query value.
     */
    public static final String NoOfRecord = "10";

    /**
     * Preference key of the sort order chosen in Settings: "desc" new to old, "asc" old to new.
     */
    public static final String ShortBy = "ShortBy";
}
