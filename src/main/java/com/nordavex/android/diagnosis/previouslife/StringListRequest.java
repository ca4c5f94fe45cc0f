/*
 * Item group built from a title and a list of strings, with null passed as the third ItemGroup
 * argument.
 */
package com.nordavex.android.diagnosis.previouslife;

import java.util.List;

import groups.list.model.base.ItemGroup;

public class StringListRequest extends ItemGroup {
    public StringListRequest(String title, List<String> items) {
        super(title, items, null);
    }
}
