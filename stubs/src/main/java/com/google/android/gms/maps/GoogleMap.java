// Stand-in for Google Play services maps' GoogleMap. There is no map service here, so the map keeps
// what the code puts on it (markers, lines, areas, the camera, the settings and listeners), draws
// them on its MapView over a plain background in Web Mercator, and answers taps, long presses and
// drags on that view the way the map does: marker and info window clicks, map clicks, camera idle.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float TILE_DP = 256f;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final Map<Integer, Bitmap> resourceBitmaps = new HashMap<>();
    private int nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean indoorEnabled = true;
    private boolean buildingsEnabled = true;

    private Marker infoWindowMarker;
    private Bitmap infoWindowBitmap;

    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowCloseListener onInfoWindowCloseListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void changed() {
            view.invalidate();
        }

        @Override
        public void remove(Object shape) {
            markers.remove(shape);
            polylines.remove(shape);
            polygons.remove(shape);
            if (shape == infoWindowMarker) {
                infoWindowMarker = null;
                infoWindowBitmap = null;
            }
            view.invalidate();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker != null && marker == infoWindowMarker;
        }
    };

    GoogleMap(View view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        Marker marker = new Marker(host, "m" + nextId++, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, "pl" + nextId++, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(host, "pg" + nextId++, options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        infoWindowMarker = null;
        infoWindowBitmap = null;
        view.invalidate();
    }

    /** The markers on the map, in the order they were added. */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines on the map, in the order they were added. */
    public final List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The areas on the map, in the order they were added. */
    public final List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera, width(), height(), density());
        view.invalidate();
        handler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        // Jumps at once, and the idle callback is still posted by moveCamera; the real map
        // animates the camera over time before it goes idle.
        moveCamera(update);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag: no location layer is drawn and no location permission is checked,
        // whereas the real map throws SecurityException without that permission.
        myLocationEnabled = enabled;
    }

    public final boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        // Only stored; no traffic layer is drawn, unlike the real map.
        trafficEnabled = enabled;
    }

    public final boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public final boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        // Returns true whatever happens, whereas the real call reports whether indoor maps could
        // be enabled.
        return true;
    }

    public final boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The map has nothing to load, so the callback comes as soon as the main thread is free. */
    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }

    // Projection: the world is TILE_DP * density * 2^zoom pixels wide; x grows east, y grows south.

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Mercator height of a latitude, as a fraction of the world's width, growing northwards. */
    static double mercatorY(double latitude) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2)) / (2 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY * 2 * Math.PI)) - Math.PI / 2);
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private int width() {
        // A view that has not been laid out counts as 320 dp square here, whereas the real map
        // throws IllegalStateException for newLatLngBounds(bounds, padding) before layout.
        return view.getWidth() > 0 ? view.getWidth() : (int) (320 * density());
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : (int) (320 * density());
    }

    private double worldSize() {
        return TILE_DP * density() * Math.pow(2, camera.zoom);
    }

    /**
     * Bearing and tilt are kept in the camera but this projection ignores them, so the drawing
     * stays north-up and flat, unlike the real map.
     */
    PointF toScreen(LatLng point) {
        double deltaLongitude = point.longitude - camera.target.longitude;
        deltaLongitude = ((deltaLongitude + 180) % 360 + 360) % 360 - 180;
        double world = worldSize();
        float x = (float) (width() / 2.0 + deltaLongitude / 360.0 * world);
        float y = (float) (height() / 2.0 - (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double longitude = camera.target.longitude + (x - width() / 2.0) / world * 360.0;
        double latitude = latitudeOf(mercatorY(camera.target.latitude) - (y - height() / 2.0) / world);
        return new LatLng(latitude, longitude);
    }

    // Gestures, from MapView.

    void drag(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        LatLng target = fromScreen(width() / 2f - dx, height() / 2f - dy);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
    }

    void dragEnded() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    void longPress(float x, float y) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    void tap(float x, float y) {
        if (infoWindowMarker != null && infoWindowBounds().contains(x, y)) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && markerBounds(marker).contains(x, y)) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                    moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (infoWindowMarker != null) {
            showInfoWindow(null);
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon polygon = polygons.get(i);
            if (polygon.isClickable() && onPolygonClickListener != null && inside(polygon.getPoints(), x, y)) {
                onPolygonClickListener.onPolygonClick(polygon);
                return;
            }
        }
        float reach = 12 * density();
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (polyline.isClickable() && onPolylineClickListener != null
                    && distanceToLine(polyline.getPoints(), x, y) <= Math.max(reach, polyline.getWidth() / 2)) {
                onPolylineClickListener.onPolylineClick(polyline);
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private boolean inside(List<LatLng> points, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            PointF a = toScreen(points.get(i));
            PointF b = toScreen(points.get(j));
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    private float distanceToLine(List<LatLng> points, float x, float y) {
        float best = Float.MAX_VALUE;
        for (int i = 1; i < points.size(); i++) {
            PointF a = toScreen(points.get(i - 1));
            PointF b = toScreen(points.get(i));
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            float lengthSquared = dx * dx + dy * dy;
            float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared));
            best = Math.min(best, (float) Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy)));
        }
        return best;
    }

    private Path path(List<LatLng> points, boolean closed) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF point = toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (closed) {
            path.close();
        }
        return path;
    }

    // Info window: made once when shown, as the map does, and drawn above its marker.

    private void showInfoWindow(Marker marker) {
        Marker closed = infoWindowMarker;
        infoWindowMarker = marker;
        infoWindowBitmap = marker == null ? null : renderInfoWindow(marker);
        if (infoWindowBitmap == null) {
            infoWindowMarker = null;
        }
        if (closed != null && closed != infoWindowMarker && onInfoWindowCloseListener != null) {
            onInfoWindowCloseListener.onInfoWindowClose(closed);
        }
        view.invalidate();
    }

    private Bitmap renderInfoWindow(Marker marker) {
        Context context = view.getContext();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = frame(context, contents);
                }
            }
        }
        if (window == null) {
            if (marker.getTitle() == null) {
                return null;
            }
            LinearLayout contents = new LinearLayout(context);
            contents.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            contents.addView(title);
            if (marker.getSnippet() != null) {
                TextView snippet = new TextView(context);
                snippet.setText(marker.getSnippet());
                snippet.setTextColor(Color.DKGRAY);
                contents.addView(snippet);
            }
            window = frame(context, contents);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height(), View.MeasureSpec.AT_MOST);
        window.measure(widthSpec, heightSpec);
        int windowWidth = Math.max(1, window.getMeasuredWidth());
        int windowHeight = Math.max(1, window.getMeasuredHeight());
        window.layout(0, 0, windowWidth, windowHeight);
        Bitmap bitmap = Bitmap.createBitmap(windowWidth, windowHeight, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static View frame(Context context, View contents) {
        LinearLayout frame = new LinearLayout(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.setBackgroundColor(Color.WHITE);
        if (contents.getParent() instanceof ViewGroup) {
            ((ViewGroup) contents.getParent()).removeView(contents);
        }
        frame.addView(contents);
        return frame;
    }

    private RectF infoWindowBounds() {
        RectF marker = markerBounds(infoWindowMarker);
        float centre = marker.centerX();
        return new RectF(centre - infoWindowBitmap.getWidth() / 2f, marker.top - infoWindowBitmap.getHeight(),
                centre + infoWindowBitmap.getWidth() / 2f, marker.top);
    }

    // Drawing, from MapView.

    private Bitmap iconBitmap(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        if (icon == null) {
            return null;
        }
        if (icon.getBitmap() != null) {
            return icon.getBitmap();
        }
        if (icon.getResourceId() == 0) {
            return null;
        }
        Bitmap bitmap = resourceBitmaps.get(icon.getResourceId());
        if (bitmap == null) {
            Drawable drawable = view.getContext().getDrawable(icon.getResourceId());
            int side = (int) (24 * density());
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : side;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : side;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            resourceBitmaps.put(icon.getResourceId(), bitmap);
        }
        return bitmap;
    }

    private RectF markerBounds(Marker marker) {
        PointF point = toScreen(marker.getPosition());
        Bitmap bitmap = iconBitmap(marker);
        float width = bitmap != null ? bitmap.getWidth() : 20 * density();
        float height = bitmap != null ? bitmap.getHeight() : 30 * density();
        float left = point.x - marker.getAnchorU() * width;
        float top = point.y - marker.getAnchorV() * height;
        return new RectF(left, top, left + width, top + height);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(backgroundColor());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polygon polygon : polygons) {
            Path path = path(polygon.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : polylines) {
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path(polyline.getPoints(), false), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (!marker.isVisible()) {
                continue;
            }
            RectF bounds = markerBounds(marker);
            Bitmap bitmap = iconBitmap(marker);
            if (bitmap != null) {
                canvas.save();
                // Turns the icon about the centre of its bounds; the real map turns a marker about
                // its anchor point, so the two differ when the anchor is not centred.
                canvas.rotate(marker.getRotation(), bounds.centerX(), bounds.centerY());
                canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
                canvas.restore();
            } else {
                // With no icon bitmap, a circle on a stick in the descriptor's hue is drawn in
                // place of the real default pin graphic.
                float hue = marker.getIcon() == null ? 0 : marker.getIcon().getHue();
                paint.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.9f}));
                canvas.drawCircle(bounds.centerX(), bounds.top + bounds.width() / 2, bounds.width() / 2, paint);
                canvas.drawRect(bounds.centerX() - density(), bounds.top + bounds.width() / 2, bounds.centerX() + density(), bounds.bottom, paint);
            }
        }
        if (infoWindowMarker != null) {
            RectF bounds = infoWindowBounds();
            canvas.drawBitmap(infoWindowBitmap, bounds.left, bounds.top, paint);
        }
    }

    private int backgroundColor() {
        switch (mapType) {
            case MAP_TYPE_NONE:
                return 0xfff0f0f0;
            case MAP_TYPE_SATELLITE:
            case MAP_TYPE_HYBRID:
                return 0xff40603a;
            case MAP_TYPE_TERRAIN:
                return 0xffdfe8c8;
            default:
                return 0xffe8e4d8;
        }
    }
}
