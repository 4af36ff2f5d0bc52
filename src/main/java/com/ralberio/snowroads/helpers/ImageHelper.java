/*
 * Prefixes a relative image path with the image host, or returns null for input that ValidHelper
 * rejects.
 */
package com.ralberio.snowroads.helpers;

public class ImageHelper {

    public static String fullImageURL(String url) {
        if (!ValidHelper.isValid(url)) {
            return null;
        }
        return "https://www.images-host.example" + url;
    }
}
