/*
 * Case-insensitive linear lookups over a list of Option, matching by name or by guid and returning
 * the first match's guid, its name or the Option itself. Each returns null for a null key or when
 * nothing matches.
 */
package nz.co.pelnerel.android.Utilities;

import java.util.List;

import nz.co.pelnerel.android.backend.data.model.Option;

public class OptionListUtility {
    public static String getOptionGuidFromName(String name, List<Option> list){
        if(name == null){
            return null;
        }
        // The first match wins when several options share a name, ignoring case.
        for (Option option: list) {
            if(option.getName().equalsIgnoreCase(name)){
                return option.getGuid();
            }
        }
        return  null;
    }

    public static String getOptionNameFromGuid(String guid, List<Option> list){
        if(guid == null){
            return null;
        }
        for (Option option: list) {
            if(option.getGuid().equalsIgnoreCase(guid)){
                return option.getName();
            }
        }
        return null;
    }

    public static Option getOptionFromName(String name, List<Option> list){
        if(name == null){
            return null;
        }
        for (Option option: list) {
            if(option.getName().equalsIgnoreCase(name)){
                return option;
            }
        }
        return null;
    }
}
