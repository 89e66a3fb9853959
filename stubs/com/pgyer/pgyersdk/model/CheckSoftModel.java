// Stand-in for the Pgyer update service SDK (com.pgyer.pgyersdk): the description of a newer build.
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {
    public String buildVersion;
    public String buildUpdateDescription;
    public String downloadURL;
}
