package com.nordavex.android.diagnosis.previouslife;

import java.util.List;

import groups.list.model.base.ItemGroup;

public class StringListRequest extends ItemGroup {
    public StringListRequest(String url, List<String> params) {
        super(url, params, null);
    }
}
