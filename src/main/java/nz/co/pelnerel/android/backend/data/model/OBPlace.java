/*
 * Holds a place's identity, address, contact details, coordinates and sync flags as a Serializable
 * bean, and builds display strings from the address fields. The setters for address1, address2,
 * cityTown, state and country pass values through decodeHtml, so those fields hold plain text; the
 * other setters store values as given. toString, getAddressOnly, getAddressSingleLine and
 * getAddressOnlySingleLine assemble the name and address parts in a fixed order. getFormatAddress
 * bolds the name inside the toString text.
 */
package nz.co.pelnerel.android.backend.data.model;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.io.Serializable;

/**
 * Place model class.
 */

public class OBPlace implements Serializable {

    /**
     * Java serialization checks this number when reading a stored OBPlace, and it rejects data
     * written with a different value.
     */
    private static final long serialVersionUID = 10L;
    private long id;
    private String guid;
    private String name;
    private String type;
    private String typeGuid;
    /**
     * Coordinates start at 0.0 and delete and dirty at false, while userPlace and add start as
     * null.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private String address1;
    private String address2;
    private String cityTown;
    private String state;
    private String postCode;
    private String country;
    private String dairyNumber;
    private String categoryName;
    private String createdDate;
    private Boolean userPlace;
    private Boolean add;
    private Boolean delete = false;
    private Boolean dirty = false;
    private String googlePlaceId;

    private String groupName;
    private String code;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String mobile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityTown() {
        return cityTown;
    }

    public void setCityTown(String cityTown) {
        this.cityTown = decodeHtml(cityTown);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = decodeHtml(state);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = decodeHtml(address2);
    }

    public String getAddress1() {
        return address1;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeGuid() {
        return typeGuid;
    }

    public void setTypeGuid(String typeGuid) {
        this.typeGuid = typeGuid;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = decodeHtml(country);
    }

    public String getDairyNumber() {
        return dairyNumber;
    }

    public void setDairyNumber(String dairyNumber) {
        this.dairyNumber = dairyNumber;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Only address1, address2, cityTown, state and country pass through here. Newlines are removed
     * before Html.fromHtml, which strips markup and decodes entities, so "A &amp; B" becomes "A &
     * B". null is returned unchanged.
     */
    private String decodeHtml(String txt) {
        if (txt != null) {
            Spanned parsed_html = Html.fromHtml(txt.replace("\n", ""));
            return parsed_html.toString();
        }
        return txt;
    }

    public void setAddress1(String address1) {
        this.address1 = decodeHtml(address1);
    }

    public Boolean getUserPlace() {
        return userPlace;
    }

    public void setUserPlace(Boolean userPlace) {
        this.userPlace = userPlace;
    }

    public Boolean getAdd() {
        return add;
    }

    public void setAdd(Boolean add) {
        this.add = add;
    }

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public String toString() {// returns this place's address in string with new line
        // Builds up to four lines: the name, then address1 with address2, then cityTown, then
        // state and postCode. With name "Farm", address1 "1 Main Rd", no address2, cityTown
        // "Hamilton", state "Waikato" and postCode "3200", the result is "Farm\n1 Main
        // Rd\nHamilton \nWaikato 3200".
        String addr = "";
        if (name != null && !name.isEmpty()) {
            addr = addr + name+"\n";
        }
        if (address1 != null && !address1.isEmpty()) {
            addr = addr + getAddress1();
        }
        if (address2 != null && !address2.isEmpty()) {
            // The line break after the street is added whether or not address2 exists, so a place
            // with every field empty still yields "\n".
            addr = addr + ", " + address2 + "\n";
        } else {
            addr = addr + "\n";
        }
        if (getCityTown() != null && !cityTown.isEmpty()) {
            addr = addr + cityTown + " ";
        }
        // state is shown only when cityTown is also non-empty and differs from it, ignoring case.
        // For cityTown "Auckland" and state "AUCKLAND" only the city is kept, and postCode then
        // follows the trailing space, giving "Auckland  3200".
        if (getCityTown() != null && !cityTown.isEmpty()
                && state != null && !state.isEmpty()) {
            if (!cityTown.equalsIgnoreCase(state)) {
                addr = addr + "\n" + state;
            }
        }
        if (postCode != null && !postCode.isEmpty()) {
            addr = addr + " " + postCode;
        }
        return addr;
    }

    public String getPlaceName() {
        // Falls back from name to address1, and returns an empty string when both are null or
        // empty.
        String name = "";
        if (!TextUtils.isEmpty(this.name)) {
            name = this.name;
        } else if (!TextUtils.isEmpty(this.address1)) {
            name = address1;
        }
        return name;
    }

    public String getAddressfull() {
        return toString();
    }

    /**
     * Joins the parts on one line with ", " and puts postCode after a space. Name "Farm", address1
     * "1 Main Rd", cityTown "Hamilton", state "Waikato" and postCode "3200" give "Farm, 1 Main Rd,
     * Hamilton, Waikato 3200".
     */
    public String getAddressSingleLine() {
        String addr = "";
        if (!TextUtils.isEmpty(name)) {
            addr = addr + name;
        }
        if (!TextUtils.isEmpty(address1)) {
            // Only this step checks for earlier text. address2, cityTown and state always get a ",
            // " prefix, so when name and address1 are both empty the result starts with ", ".
            if (addr.length() > 0) {
                addr = addr + ", ";
            }
            addr = addr + address1;
        }
        if (!TextUtils.isEmpty(address2)) {
            addr = addr + ", " + address2;
        }
        if (!TextUtils.isEmpty(cityTown)) {
            addr = addr + ", " + cityTown;
        }
        // Follows the same state rule as toString: state appears only beside a non-empty cityTown
        // that differs from it.
        if (getCityTown() != null && !cityTown.isEmpty()
                && state != null && !state.isEmpty()) {
            if (!cityTown.equalsIgnoreCase(state)) {
                addr = addr + ", " + state;
            }
        }
        if (!TextUtils.isEmpty(postCode)) {
            addr = addr + " " + postCode;
        }
        return addr;
    }

    public String getAddressOnlySingleLine() {
        // Works like getAddressSingleLine without the name. With address1 empty and address2 "Unit
        // 2", the result starts ", Unit 2".
        String addr = "";
        if (!TextUtils.isEmpty(address1)) {
            addr = addr + address1;
        }
        if (!TextUtils.isEmpty(address2)) {
            addr = addr + ", " + address2;
        }
        if (!TextUtils.isEmpty(cityTown)) {
            addr = addr + ", " + cityTown;
        }
        if (getCityTown() != null && !cityTown.isEmpty()
                && state != null && !state.isEmpty()) {
            if (!cityTown.equalsIgnoreCase(state)) {
                addr = addr + ", " + state;
            }
        }
        if (!TextUtils.isEmpty(postCode)) {
            addr = addr + " " + postCode;
        }
        return addr;
    }

    public String getAddressOnly() {// returns this place's address in string with new line
        // Gives the same lines as toString minus the name line, so the toString example yields "1
        // Main Rd\nHamilton \nWaikato 3200".
        String addr = "";
        if (address1 != null && !address1.isEmpty()) {
            addr = addr + getAddress1();
        }
        if (address2 != null && !address2.isEmpty()) {
            addr = addr + ", " + address2 + "\n";
        } else {
            addr = addr + "\n";
        }
        if (getCityTown() != null && !cityTown.isEmpty()) {
            addr = addr + cityTown + " ";
        }
        if (getCityTown() != null && !cityTown.isEmpty()
                && state != null && !state.isEmpty()) {
            if (!cityTown.equalsIgnoreCase(state)) {
                addr = addr + "\n" + state;
            }
        }
        if (postCode != null && !postCode.isEmpty()) {
            addr = addr + " " + postCode;
        }
        return addr;
    }

    public Spanned getFormatAddress() {
        // Bolds the first getName().length() characters of toString. Because toString begins with
        // the name whenever the name is non-empty, the span covers exactly the name. A null or
        // empty name leaves the text unstyled.
        final SpannableString sb = new SpannableString(toString());
        if (getName() != null) {
            try {
                if (getName().length() > 0) {
                    final StyleSpan bold = new StyleSpan(Typeface.BOLD);
                    sb.setSpan(bold, 0, getName().length(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    public void setGooglePlaceId(String googlePlaceId) {
        this.googlePlaceId = googlePlaceId;
    }
}
