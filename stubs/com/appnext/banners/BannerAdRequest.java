// Stand-in for the Appnext SDK (com.appnext.banners.BannerAdRequest): a banner ad request.
package com.appnext.banners;

public class BannerAdRequest {
}
