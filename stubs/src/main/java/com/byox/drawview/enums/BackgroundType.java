// Stand-in for DrawView's BackgroundType (com.byox.drawview): what kind of image a background is.
package com.byox.drawview.enums;

public enum BackgroundType {
    BITMAP
}
