// Stand-in for the Appnext SDK (com.appnext.banners.BannerSize): banner sizes.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
