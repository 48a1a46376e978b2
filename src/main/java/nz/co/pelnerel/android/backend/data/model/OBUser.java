/*
 * Holds one user record as stored by ObjectBox, with getFullName building the display name that
 * toString also returns. The nested StringListConverter turns the tags list into JSON array text
 * for the database and back, so tags lives in one string column.
 */
package nz.co.pelnerel.android.backend.data.model;

import android.text.TextUtils;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Id;
import io.objectbox.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OBUser implements Serializable
{
    private static final long serialVersionUID = 10L;
    /**
     * Primary key; OBUserCursor.put writes the id the store assigned back into this field.
     */
    @Id
    public long id;
    public String guid;
    public Boolean dirty;
    public String accountGuid;
    public String accountName;
    public String deviceGuid;
    public String drivingLicence;
    public String email;
    public String firstName;
    public String lastName;
    public String username;
    public boolean isDocketHasTemperature;
    public boolean loginHubometerPrompt;
    public boolean loginRunPrompt;
    public boolean loginTrailerPrompt;
    public boolean loginVehiclePrompt;
    public String pin;
    public String mobile;
    public String phone;
    public Boolean delete;
    public String managerUserGuid;
    public boolean vehicleRequired;
    /**
     * Kept as JSON text through StringListConverter, which maps a null database value to an empty
     * list.
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public List<String> tags;

    /**
     * Adds the space only when both parts are non-empty: "Ana" and "Li" give "Ana Li", an empty
     * first name with "Li" gives "Li", and both empty fall back to username, which may itself be
     * null.
     */
    public String getFullName()
    {
        String name = !TextUtils.isEmpty(firstName) ? firstName : "";
        if (!TextUtils.isEmpty(lastName))
        {
            if (name.length() > 0)
                name += " ";
            name += lastName;
        }
        name = !TextUtils.isEmpty(name) ? name : username;

        return name;
    }

    @Override
    public String toString()
    {
        return getFullName();
    }

    public static class StringListConverter implements PropertyConverter<List<String>, String>
    {
        @Override
        public List<String> convertToEntityProperty(String databaseValue)
        {
            if (databaseValue == null)
            {
                return new ArrayList<>();
            }

            try
            {
                // Any parse failure, such as text that is not a JSON array, is caught and becomes
                // an empty list, so a bad column does not stop the entity from loading.
                JSONArray json = new JSONArray(databaseValue);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < json.length(); i++)
                    list.add(json.getString(i));
                return list;
            }
            catch (Exception e)
            {
                return new ArrayList<>();
            }
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty)
        {
            if (entityProperty == null)
            {
                return null;
            }

            try
            {
                // Each list element becomes one array entry, so the list a, b is stored as the
                // text ["a","b"].
                JSONArray json = new JSONArray(entityProperty);
                return json.toString();
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }
}
