/*
 * Fetches one page of must-have groups. It sends the page number with a page size of 1 and writes
 * the page index and page count into the fragment's statics. It then turns the groups into list
 * entries and preselects eligible apps before returning them.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.request.MustHaveRequest;
import me.beldavia.protobuf.MustHaveProto;

public final class OneKeyInstallLoader extends BaseAsyncLoader<MustHaveItem> {

	private int page = 0;
	private int pageSize;

	private Handler handler;
	private Context context;

	public OneKeyInstallLoader(Context mContext, int page5, Handler handler) {
		super(mContext);
		this.context = mContext;
		page = page5;
		pageSize = 1;

		this.handler = handler;
	}

	@Override
	public final List<MustHaveItem> loadItems() {
		MustHaveRequest loader = MustHaveRequest.getInstance(getContext());
		
		MustHaveProto.MustHave mustHave = (MustHaveProto.MustHave) loader.execute(new String[] {String.valueOf(page), String.valueOf(pageSize)});

		OneKeyInstallFragment.pageIndex = loader.getTotalCount();
		if (mustHave != null && mustHave.getItemCount() > 0) {
		    OneKeyInstallFragment.pages = mustHave.getPagesCount();
		}else{
		    // With no items, pages becomes 0, which the adapter reports as its total page count.
		    OneKeyInstallFragment.pages = 0;
		}

		List<MustHaveProto.MustHave.MustHaveItem> data = null;
		if (mustHave != null && mustHave.getItemList() != null) {
			data = mustHave.getItemList();
		}
		// This is null when the response held no groups, and selectAvailableApps then sends -1.
		List<MustHaveItem> items = OneKeyInstallFragment.toListEntries(data);


		Context context = this.context;

		OneKeyInstallFragment.selectAvailableApps(items, handler);

		return items;
	}
}
