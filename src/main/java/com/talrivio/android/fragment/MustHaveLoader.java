/*
 * Background loader that fetches one page of the must-have list and turns it into rows. Besides
 * returning items, it writes the request's category and the page count into static fields of
 * MustHaveFragment, and the adapter reads that page count.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.MustHaveRequest;
import me.beldavia.protobuf.MustHaveProto;

public final class MustHaveLoader extends BaseAsyncLoader<MustHaveItem> {
    private int type = 0;
    private int page;

    public MustHaveLoader(Context context, int type) {
        super(context);
        this.type = type;
        // The page starts at 0 and nothing here advances it.
        this.page = 0;
    }

    @Override
    public final List<MustHaveItem> loadItems() {
        MustHaveRequest request = MustHaveRequest.getInstance(getContext());
        MustHaveProto.MustHave mustHave = (MustHaveProto.MustHave) request.fetch(new String[]{String.valueOf(this.type), String.valueOf(this.page)});
        MustHaveFragment.category = request.getCategory();
        // A missing response or one with zero items sets viewMode to 0. buildItems is given null
        // when there is no response at all.
        if (mustHave == null || mustHave.getItemCount() <= 0) {
            MustHaveFragment.viewMode = 0;
        } else {
            MustHaveFragment.viewMode = mustHave.getPagesCount();
        }
        return MustHaveFragment.buildItems(mustHave == null ? null : mustHave.getItemList());
    }
}
