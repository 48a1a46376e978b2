/*
 * Formats jobs for display and answers lookups against data held by GeneralService and its job
 * client. Two formatters build a job label from its number, reference and name, in different
 * orders and markup. The remaining methods scan a list in order and return the first match, or a
 * default such as null, false or "white". Methods that take no list fetch it from GeneralService
 * on each call.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.text.TextUtils;

import java.util.List;

import nz.co.pelnerel.android.Utilites.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.generalData.JobPriorityDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobStatusDetail;
import nz.co.pelnerel.android.backend.data.model.generalData.JobTaskDetail;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

public class JobHelper {

    /**
     * Gets job full html display.
     *
     * @param job the job
     * @return the job full html display
     */
    public static String getJobFullHtmlDisplay(RMJob job) {
        // Builds "<b>number</b> (reference) name"; e.g. number "J12", reference "R1" and name
        // "Fix" give "<b>J12</b> (R1) Fix". Empty parts are skipped, and a null job yields "".
        StringBuilder htmlJobName = new StringBuilder();
        if (null != job) {
            if (!TextUtils.isEmpty(job.realmGet$number())) {
                htmlJobName.append("<b>").append(job.realmGet$number()).append("</b>");
            }
            if (!TextUtils.isEmpty(job.realmGet$reference())) {
                // The parentheses are added only when something already precedes the reference;
                // with no number the reference appears bare.
                boolean htmlHasPrefix = htmlJobName.length() > 1;
                if (htmlHasPrefix) {
                    htmlJobName.append(" (");
                }
                htmlJobName.append(job.realmGet$reference());
                if (htmlHasPrefix) {
                    htmlJobName.append(")");
                }
            }
            if (!TextUtils.isEmpty(job.realmGet$name())) {
                if (htmlJobName.length() > 1) {
                    htmlJobName.append(" ");
                }
                // Only the name goes through Utils.formatHtml; the number and reference are
                // appended as they are.
                htmlJobName.append(Utils.formatHtml(job.realmGet$name()));
            }
        }
        return htmlJobName.toString();
    }

    /**
     * Gets job display name.
     *
     * @param job the job
     * @return the job display name
     */
    public static String getJobDisplayName(RMJob job) {
        if (null == job)
            return "";

        // Builds "[number] name (reference)", e.g. "[J12] Fix (R1)"; unlike the HTML form, the
        // name comes before the reference.
        StringBuilder jobName = new StringBuilder();
        if (!TextUtils.isEmpty(job.realmGet$number())) {
            jobName.append("[").append(job.realmGet$number()).append("]");
        }
        if (!TextUtils.isEmpty(job.realmGet$name())) {
            if (jobName.length() > 1) {
                jobName.append(" ");
            }
            jobName.append(job.realmGet$name());
        }

        if (!TextUtils.isEmpty(job.realmGet$reference())) {
            boolean hasPrefix = jobName.length() > 1;
            if (hasPrefix) {
                jobName.append(" (");
            }
            jobName.append(job.realmGet$reference());
            if (hasPrefix) {
                jobName.append(")");
            }
        }

        return jobName.toString();
    }

    public static RMJob getDefaultJob(OBWorker worker,List<RMJob> jobList){
        // Returns the first job whose guid equals the worker's defaultJobGuid, or null when that
        // guid is empty or no job matches.
        RMJob job;
        for (int i = 0;i < jobList.size();i++){
            job = jobList.get(i);
            String jobGuid = worker.defaultJobGuid;
            if (!TextUtils.isEmpty(jobGuid)){
                if (jobGuid.equals(job.realmGet$guid()))
                    return job;
            }
        }
        return null;
    }

    public static boolean isSameJobTaskName(RMJobTask task){
        if (task != null) {
            // An empty search text sorted by "number" fetches the job list whose tasks are then
            // all checked.
            List<RMJob> jobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "number", true);
            for (RMJob job : jobList) {
                for (RMJobTask aTask : job.realmGet$tasks()) {
                        if (!TextUtils.isEmpty(task.realmGet$name()) && !TextUtils.isEmpty(aTask.realmGet$name())){
                            // Names compare case-insensitively, and an empty name on either side
                            // never matches.
                            if (aTask.realmGet$name().equalsIgnoreCase(task.realmGet$name()))
                                return true;
                        }
                    }
                }

            }
         return false;
    }

    public static boolean isSameJobReference(String reference){
        boolean result = false;
        if (!TextUtils.isEmpty(reference)) {
            // The result is true when the job client's search for this text returns any job; this
            // relies on that search rather than comparing references here.
            List<RMJob> jobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch(reference, "number", true);
            if (jobList.size() > 0)
                result = true;
        }
        return result;
    }

    public static JobTaskDetail getJobTaskDetailWithSameName(String jobTaskDetail){
        if (!TextUtils.isEmpty(jobTaskDetail)) {
            List<JobTaskDetail> jobTaskDetailList = GeneralService.getInstance().getJobClient().getJobTaskDetailList();

            for (JobTaskDetail jTask : jobTaskDetailList) {
                // A substring test, not equality: the first detail whose name occurs inside the
                // given text wins, e.g. "Site Inspection A" matches a detail named "Inspection".
                if (!TextUtils.isEmpty(jTask.getName()) && jobTaskDetail.contains(jTask.getName())){
                    return jTask;
                }
            }
        }
        return null;
    }

    public static String getStatusColor(String statusName,List<JobStatusDetail> jobStatusList){
        // Falls back to "white" for an empty name, a null list or no exact name match; otherwise
        // the first matching status's color is returned as stored.
        String statusColor = "white";
        if (TextUtils.isEmpty(statusName))
            return statusColor;
        if (jobStatusList != null) {
            for (JobStatusDetail status : jobStatusList) {
                if (null != status.getName() && status.getName().equals(statusName)) {
                    statusColor = status.getColor();
                    break;
                }
            }
        }
        return statusColor;
    }

    public static String getStatusColor(String statusName){
        String statusColor = "white";
        if (TextUtils.isEmpty(statusName))
            return statusColor;
        // Same lookup as the overload above, but against the job client's current status list.
        List<JobStatusDetail> jobStatusList = GeneralService.getInstance().getJobClient().getJobStatusList();
        if (jobStatusList != null) {
            for (JobStatusDetail status : jobStatusList) {
                if (null != status.getName() && status.getName().equals(statusName)) {
                    statusColor = status.getColor();
                    break;
                }
            }
        }
        return statusColor;
    }

    public static String getPriorityColor(String priorityName,List<JobPriorityDetail> jobPriorityList){
        String priorityColor = "white";
        if (TextUtils.isEmpty(priorityName))
            return priorityColor;

        // The first priority whose name equals priorityName exactly supplies the color.
        for (JobPriorityDetail priority:jobPriorityList){
            if (priority.getName() != null && priority.getName().equals(priorityName)){
                priorityColor = priority.getColor();
                break;
            }
        }
        return priorityColor;
    }

    public static Product getProductWithJobProduct(RMJobProduct jobProduct){
        List<Product> productList = GeneralService.getInstance().getProductItemList();
        // Guids compare case-insensitively; null is returned when no product matches.
        for (Product product:productList){
            if (product.getGuid().equalsIgnoreCase(jobProduct.realmGet$productGuid())){
                return product;
            }
        }
        return null;
    }
}
