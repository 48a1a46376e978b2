/*
 * Holds the metadata ObjectBox needs to store TIBeaconPoint: names, entity id, one Property per
 * column, the id getter and the cursor factory. All of these are built as static fields and
 * returned by the EntityInfo overrides. TIBeaconPointCursor reads the property ids defined here to
 * address columns when it writes a row.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class TIBeaconPoint_ implements EntityInfo<TIBeaconPoint> {

    public static final String __DB_NAME = "TIBeaconPoint";

    public static final int __ENTITY_ID = 23;

    public static final String __ENTITY_NAME = "TIBeaconPoint";

    public static final Class<TIBeaconPoint> __ENTITY_CLASS = TIBeaconPoint.class;

    /**
     * Supplies TIBeaconPointCursor instances, one for each transaction that needs one.
     */
    public static final CursorFactory<TIBeaconPoint> __CURSOR_FACTORY = new TIBeaconPointCursor.Factory();

    static final TIBeaconPointIdGetter __ID_GETTER = new TIBeaconPointIdGetter();

    /**
     * Must be initialised before the Property fields, which pass it as their owner; static fields
     * initialise in textual order.
     */
    public final static TIBeaconPoint_ __INSTANCE = new TIBeaconPoint_();

    /**
     * id is a primitive long, unlike Survey's Long id, so the id getter below needs no null check
     * and 0 marks a point not yet stored.
     */
    public final static Property<TIBeaconPoint> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * dateTime is stored as a String rather than a Date.
     */
    public final static Property<TIBeaconPoint> dateTime = new Property<>(__INSTANCE, 1, 2, String.class, "dateTime");

    public final static Property<TIBeaconPoint> latitude = new Property<>(__INSTANCE, 2, 3, double.class, "latitude");

    public final static Property<TIBeaconPoint> longitude = new Property<>(__INSTANCE, 3, 4, double.class, "longitude");

    /**
     * Tag of beacon.
     */
    public final static Property<TIBeaconPoint> tag = new Property<>(__INSTANCE, 4, 5, String.class, "tag");

    /**
     * The User global unique identifier.
     */
    public final static Property<TIBeaconPoint> userGuid = new Property<>(__INSTANCE, 5, 6, String.class, "userGuid");

    /**
     * Asset global unique identifier.
     */
    public final static Property<TIBeaconPoint> assetGuid = new Property<>(__INSTANCE, 6, 7, String.class, "assetGuid");

    /**
     * Positions and property ids diverge from here on: deviceGuid is at position 7 with id 10, and
     * rawData is at position 10 with id 11.
     */
    public final static Property<TIBeaconPoint> deviceGuid = new Property<>(__INSTANCE, 7, 10, String.class, "deviceGuid");

    /**
     * Altitude reading, if available.
     */
    public final static Property<TIBeaconPoint> altitude = new Property<>(__INSTANCE, 8, 8, Integer.class, "altitude");

    /**
     * RSSI signal strength reading, if available.
     */
    public final static Property<TIBeaconPoint> rssi = new Property<>(__INSTANCE, 9, 9, Integer.class, "rssi");

    public final static Property<TIBeaconPoint> rawData = new Property<>(__INSTANCE, 10, 11, String.class, "rawData");

    /**
     * The array order follows each property's position argument, from 0 to 10.
     */
    public final static Property<TIBeaconPoint>[] __ALL_PROPERTIES = new Property[]{
            id,
            dateTime,
            latitude,
            longitude,
            tag,
            userGuid,
            assetGuid,
            deviceGuid,
            altitude,
            rssi,
            rawData
    };

    public final static Property<TIBeaconPoint> __ID_PROPERTY = id;

    @Override
    public Class<TIBeaconPoint> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<TIBeaconPoint> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<TIBeaconPoint>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<TIBeaconPoint> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TIBeaconPoint> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class TIBeaconPointIdGetter implements IdGetter<TIBeaconPoint> {
        @Override
        public long getId(TIBeaconPoint object) {
            // Returns the primitive id as it is, which is 0 until the first put writes the
            // assigned id back.
            return object.id;
        }
    }


}
