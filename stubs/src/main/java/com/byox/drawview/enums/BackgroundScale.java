// Stand-in for DrawView's BackgroundScale: how the background image fits the view.
package com.byox.drawview.enums;

public enum BackgroundScale {
    FIT_START
}
