// Stand-in for DrawView's DrawingCapture: the form a capture of the drawing is given in.
package com.byox.drawview.enums;

public enum DrawingCapture {
    BITMAP, BYTES
}
