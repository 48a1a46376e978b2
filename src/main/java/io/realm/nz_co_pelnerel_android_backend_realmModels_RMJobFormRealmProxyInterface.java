/*
 * Defines the Realm accessors for a form attached to a job. It links to its job and a checklist by
 * guid strings, and carries a name, dirty and delete flags, and four flags for start, finish, task
 * start and task finish.
 */
package io.realm;

public interface nz_co_pelnerel_android_backend_realmModels_RMJobFormRealmProxyInterface {
    public String realmGet$guid();
    public void realmSet$guid(String value);
    public String realmGet$jobGuid();
    public void realmSet$jobGuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$checklistGuid();
    public void realmSet$checklistGuid(String value);
    public Boolean realmGet$dirty();
    public void realmSet$dirty(Boolean value);
    public Boolean realmGet$delete();
    public void realmSet$delete(Boolean value);
    /**
     * These four trigger flags are nullable Boolean, so a check such as if
     * (form.realmGet$onStart()) throws NullPointerException when the value was never set.
     */
    public Boolean realmGet$onStart();
    public void realmSet$onStart(Boolean value);
    public Boolean realmGet$onFinish();
    public void realmSet$onFinish(Boolean value);
    public Boolean realmGet$onTaskStart();
    public void realmSet$onTaskStart(Boolean value);
    public Boolean realmGet$onTaskFinish();
    public void realmSet$onTaskFinish(Boolean value);
}
