/*
 * Formats job labels, and answers lookups against the job, task, status, priority and product
 * lists held by GeneralService. The display builders join number, reference and name, adding
 * separators only when text is already present. The remaining methods scan the lists linearly and
 * return the first match, or a fallback such as null, false or "white". Each call fetches its list
 * from the service again, so results reflect the service's current data.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.text.TextUtils;

import io.realm.RealmList;

import java.util.List;

import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.generalData.JobPriorityDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.StatusDetail;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

public class JobHelper {

    /**
     * Builds an HTML label ordered number, reference, name. For number "12", reference "R1" and
     * name "Pump", the result is "<b>12</b> (R1) Pump". With only a reference, the output is just
     * "R1". The name is passed through Utils.formatHtml, while the reference is appended as it is.
     */
    public static String getJobFullHtmlDisplay(RMJob item){
        StringBuilder stringSbData = new StringBuilder();
        if (item != null) {
            if (!TextUtils.isEmpty(item.realmGet$number())) {
                stringSbData.append("<b>");
                stringSbData.append(item.realmGet$number());
                stringSbData.append("</b>");
            }
            if (!TextUtils.isEmpty(item.realmGet$reference())) {
                if (stringSbData.length() > 1) {
                    stringSbData.append(" (");
                }
                stringSbData.append(item.realmGet$reference());
                // The closing bracket is added only when something precedes the reference, so a
                // lone reference does not get an unmatched ")".
                if (stringSbData.length() > item.realmGet$reference().length()) {
                    stringSbData.append(")");
                }
            }
            if (!TextUtils.isEmpty(item.realmGet$name())) {
                if (stringSbData.length() > 1) {
                    stringSbData.append(" ");
                }
                stringSbData.append(Utils.formatHtml(item.realmGet$name()));
            }
        }
        return stringSbData.toString();
    }

    /**
     * Plain-text label ordered number, name, reference. For number "12", name "Pump" and reference
     * "R1", the result is "[12] Pump (R1)". A null item gives an empty string, and a lone
     * reference gives just "R1".
     */
    public static String getJobDisplayName(RMJob item){
        if (item == null)
            return "";
        StringBuilder stringSbData = new StringBuilder();
        if (!TextUtils.isEmpty(item.realmGet$number())){
            stringSbData.append("[");
            stringSbData.append(item.realmGet$number());
            stringSbData.append("]");
        }
        if (!TextUtils.isEmpty(item.realmGet$name())){
            if (stringSbData.length() > 1){
                stringSbData.append(" ");
            }
            stringSbData.append(item.realmGet$name());
        }
        if (!TextUtils.isEmpty(item.realmGet$reference())){
            if (stringSbData.length() > 1){
                stringSbData.append(" (");
            }
            stringSbData.append(item.realmGet$reference());
            if (stringSbData.length() > item.realmGet$reference().length()){
                stringSbData.append(")");
            }
        }
        return stringSbData.toString();
    }

    /**
     * Returns the first job whose guid equals the worker's default job guid. It returns null when
     * that guid is empty or when no job matches. The jobs list and the worker must be non-null.
     */
    public static RMJob getDefaultJob(OBWorker worker, List<RMJob> jobs) {
        RMJob defaultJob = null;
        for (int i = 0; i < jobs.size(); i++) {
            RMJob job = jobs.get(i);
            String defaultId = worker.defaultJobGuid;
            if (!TextUtils.isEmpty(defaultId)) {
                if (defaultId.equals(job.realmGet$guid())) {
                    defaultJob = job;
                    break;
                }
            }
        }
        return defaultJob;
    }

    /**
     * Compares the task's name, ignoring case, with every task of every job in the list returned
     * for an empty search. Null or empty names never count as a match.
     */
    public static boolean isSameJobTaskName(RMJobTask item){
        if (item != null){
            for (RMJob job : GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("","number",true)){
                RealmList<RMJobTask> tasks = job.realmGet$tasks();
                for (RMJobTask task : tasks){
                    if (!TextUtils.isEmpty(item.realmGet$name())&& !TextUtils.isEmpty(task.realmGet$name())){
                        if (task.realmGet$name().equalsIgnoreCase(item.realmGet$name())){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isSameJobReference(String reference){
        if (!TextUtils.isEmpty(reference)){
            String jobNum = reference;
            // The reference is passed as the search text with "number" as the sort field. Any
            // result at all counts as a match.
            List<RMJob> sameItemList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch(jobNum,"number",true);
            if (sameItemList.size() > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Matching is by substring: the first detail whose name appears inside the given name wins.
     * For example, "Site Inspection 2" matches a detail named "Site Inspection", so the order of
     * the list decides between overlapping names.
     */
    public static JobTaskDetail getJobTaskDetailWithSameName(String name){
        if (!TextUtils.isEmpty(name)){
            for (JobTaskDetail item : GeneralService.getInstance().getJobClient().getJobTaskDetailList()){
                if (!TextUtils.isEmpty(item.getName())){
                    if (name.contains(item.getName())){
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the colour of the first status whose name equals the given name exactly. It returns
     * "white" for an empty name, a null list or no match.
     */
    public static String getStatusColor(String name, List<StatusDetail> statusList){
        if (TextUtils.isEmpty(name))
            return "white";
        String color = "white";
        if (statusList != null) {
            for (StatusDetail status : statusList){
                if (status.getName().equals(name)){
                    color = status.getColor();
                    break;
                }
            }
        }
        return color;
    }

    public static String getStatusColor(String name){
        if (TextUtils.isEmpty(name))
            return "white";
        String color = "white";
        List<StatusDetail> statusList = GeneralService.getInstance().getJobClient().getStatusList();
        if (statusList != null) {
            for (StatusDetail status : statusList){
                if (status.getName() != null) {
                    if (status.getName().equals(name)) {
                        color = status.getColor();
                        break;
                    }
                }
            }
        }
        return color;
    }

    /**
     * Same lookup over the service's priority list, skipping entries with null names. It falls
     * back to "white".
     */
    public static String getPriorityColor(String name){
        if (TextUtils.isEmpty(name))
            return "white";
        String color = "white";
        for (JobPriorityDetail priority : GeneralService.getInstance().getJobClient().getJobPriorityList()){
            if (priority.getName() != null){
                if (priority.getName().equals(name)){
                    color = priority.getColor();
                    break;
                }
            }
        }
        return color;
    }

    /**
     * Matches guids ignoring case and returns the first product found, or null when none match.
     */
    public static Product getProductWithJobProduct(String product){
        List<Product> products = GeneralService.getInstance().getProductItemList();
        for (Product theProduct : products){
            if (theProduct.guid.equalsIgnoreCase(product)){
                return theProduct;
            }
        }
        return null;
    }
}
