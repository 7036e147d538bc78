package com.talrivio.android.fragment;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.api.CommentsApi;
import me.beldavia.utility.BackgroundTask;
import me.beldavia.protobuf.AppCommentListProto;

/**
 * Fetches the first page of comments, or two pages when the first is short, for owner.details.
 */
final class CommentsLoadTask
    extends BackgroundTask
{
    CommentsApi loader;
    final AppDetailsFragment2 owner;

    CommentsLoadTask(AppDetailsFragment2 appdetailsfragment)
    {
        super();
        owner = appdetailsfragment;
    }

    @Override
    public final void onPostExecute(Object obj)
    {
        // The list is never null: doInBackground returns an empty one when the first page fails.
        List list = (List)obj;
        if (owner.isAdded()) {
            if (loader != null) {
                // The loader is released only while the fragment is still added.
                loader.release();
            }
            owner.showComments(list);
        }
    }

    @Override
    protected final Object doInBackground()
    {
        // This assumes owner.details is already set, since it is read on the background thread.
        loader = CommentsApi.getInstance(owner.getActivity());
        AppCommentListProto.AppCommentList firstPage = (AppCommentListProto.AppCommentList)loader.request(
                new String[] { owner.details.getId(), "1" });
        List list = new ArrayList();
        if (firstPage != null) {
            int pagesCount = firstPage.getPagesCount();
            List<AppCommentListProto.AppCommentList.Comment> comments = firstPage.getCommentList();
            list.addAll(comments);
            // a short first page is topped up with the second one
            if (pagesCount > 1 && comments.size() <= 3) {
                AppCommentListProto.AppCommentList secondPage = (AppCommentListProto.AppCommentList)loader.request(
                        new String[] { owner.details.getId(), "2" });
                if (secondPage != null && secondPage.getCommentList() != null) {
                    list.addAll(secondPage.getCommentList());
                }
            }
        }
        return list;
    }

    @Override
    public final void onCancelled()
    {
        super.onCancelled();
        if (loader != null) {
            loader.cancel();
        }
    }
}
