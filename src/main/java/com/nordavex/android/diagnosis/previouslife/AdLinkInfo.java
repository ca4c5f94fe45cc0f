/*
 * List entry for an ad link. ListEntry gets two zeros, the package name and the link text, and the
 * title and URL are kept here for the getters.
 */
package com.nordavex.android.diagnosis.previouslife;

import groups.list.model.base.ListEntry;

public class AdLinkInfo extends ListEntry {
    private String title, url;

    public AdLinkInfo(String packageName, String linkText, String linkTitle, String linkUrl){
        super(0, 0, packageName, linkText);
        this.title = linkTitle;
        this.url = linkUrl;
    }

    public String getTitle() { return title; }

    public String getUrl() { return url; }
}
