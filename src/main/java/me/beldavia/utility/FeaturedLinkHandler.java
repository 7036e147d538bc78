/*
 * Turns a featured item into navigation in the app. openFeatured switches on the item's link type
 * and parses its link string into the target's extras. Most branches start an activity, while the
 * others open an app, a market or web link, start an AppDetailsLoadTask download, or show
 * TopTabsFragment inside a ContainerActivity. A shared bundle and intent are prepared up front,
 * and each branch decides whether to use them. An exception thrown in any branch is printed and
 * becomes a false result.
 */
package me.beldavia.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.activity.AllFeaturedActivity;
import com.talrivio.android.activity.AppsPagerActivity;
import com.talrivio.android.activity.CategoryDetailPagerActivity;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.GamesPagerActivity;
import com.talrivio.android.activity.GlobalHomeActivity;
import com.talrivio.android.activity.ImageActivityHomeActivity;
import com.talrivio.android.activity.ImageShareActivity;
import com.talrivio.android.activity.ImageShareDetailsActivity;
import com.talrivio.android.activity.MustHaveActivity;
import com.talrivio.android.activity.MyAppsActivity;
import com.talrivio.android.activity.PageableExtraListActivity;
import com.talrivio.android.activity.PageableExtraListByGroupActivity;
import com.talrivio.android.activity.SearchActivity;
import com.talrivio.android.activity.TopListActicity;
import com.talrivio.android.activity.TopicDetailsCommentActivity;
import com.talrivio.android.activity.TopicDetailsIconActivity;
import com.talrivio.android.activity.TopicDetailsRelatedActivity;
import com.talrivio.android.activity.TopicHomeActivity;
import com.talrivio.android.activity.WallPaperDetailsActivity;
import com.talrivio.android.activity.WebBrowserActivity;
import com.talrivio.android.fragment.TopTabsFragment;

import me.beldavia.protobuf.FeaturedProto;

public final class FeaturedLinkHandler
{

    /**
     * Returns false only for an empty or underscore-only type 6 link, or when a branch throws. A
     * null item, a link type with no case such as 2 or 10, and type 6 section "0" outside a
     * ContainerActivity all return true without opening anything.
     */
    public static boolean openFeatured(Context context, FeaturedProto.Featured featured, boolean fromStack)
    {
        try
        {
            if(featured != null){
                // Only types 3, 6, 7 and 11 fill this bundle, and only types 6 and 14 launch this
                // intent; the other types build their own.
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // So fromStack affects only types 6 and 14, and most other branches set NEW_TASK
                // on their own intents.
                if (fromStack)
                {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                int link_type = featured.getLinkType();
                switch (link_type) {
                case 1:
                    AppUtils.openApp(context, featured.getLink());
                break;
    
                case 3:
                    // A non-numeric link throws NumberFormatException here, which the outer catch
                    // turns into false.
                    int category_id = Integer.valueOf(featured.getLink());
                    bundle.putInt("EXTRA_DATA", category_id);
                    Intent intent2 = new Intent(context, PageableExtraListByGroupActivity.class);
                    intent2.putExtras(bundle);
                    context.startActivity(intent2);
                break;
                
                case 4:
                    // Type 4 hands the link to the system as a URI; if no app can view it,
                    // startActivity throws ActivityNotFoundException and the method returns false.
                    Intent intent5 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(featured.getLink()));
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent5);
                break;
                
                case 5:
                    AppDownloadHelper.openMarketUrl(context, featured.getLink());
                    break;
                
                case 6:
                    if(featured.getLink().length() == 0)
                    {
                        return false;
                    }
                    // Type 6 links read "<section>_<page>": "2_1" opens GamesPagerActivity with
                    // DEFAULT_PAGE 1, and "0" shows TopTabsFragment with no page.
                    String[] agg_top = featured.getLink().split("_");
                    // split never returns null, but a link made only of underscores, such as "_",
                    // yields an empty array because trailing empty strings are dropped, so this
                    // test returns false for it.
                    if(agg_top == null || agg_top.length <= 0)
                    {
                        return false;
                    }
                    if(agg_top.length > 1)
                    {
                        // Parts after the page are ignored, and a non-numeric page throws and
                        // yields false.
                        bundle.putInt("DEFAULT_PAGE", Integer.valueOf(agg_top[1]));
                    }
    
                    Class<?> activity_class = null;
                    if ("0".equals(agg_top[0]))
                    {
                        // Section "0" swaps in a fragment instead of starting an activity, so it
                        // needs the hosting ContainerActivity; with any other context it does
                        // nothing.
                        if(context instanceof ContainerActivity){
                            ((ContainerActivity)context).showFragment(TopTabsFragment.class, 
                                    bundle, TopTabsFragment.class.getName(), true, TransitionType.FADE);
                        }
                    }
                    else
                    {
                        // Sections 1 to 3 add NEW_TASK whether or not fromStack was set.
                        if ("1".equals(agg_top[0]))
                        {
                            activity_class = AppsPagerActivity.class;
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else
                        if ("2".equals(agg_top[0]))
                        {
                            activity_class = GamesPagerActivity.class;
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else
                        if ("3".equals(agg_top[0]))
                        {
                            activity_class = TopicHomeActivity.class;
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        
                        intent.setClass(context, activity_class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    
                break;
                
                case 7:
                    // Type 7 passes the raw link as EXTRA_DATA and sets the flag and title for the
                    // list screen's heading.
                    bundle.putString("EXTRA_DATA", featured.getLink());
                    bundle.putBoolean("EXTRA_IS_SET_TITLE", true);
                    if(featured.getTitle() != null){
                        bundle.putString("EXTRA_DATA_TITLE", featured.getTitle());
                    }
                    Intent intent3 = new Intent(context, PageableExtraListActivity.class);
                    intent3.putExtras(bundle);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent3);
                break;
                
                case 8:
                    context.startActivity(new Intent(context, AllFeaturedActivity.class));
                    break;
                
                // Type 9 treats the link as an app id. The download starts later in
                // AppDetailsLoadTask, so true here means only that the task was launched.
                case 9:
                    (new AppDetailsLoadTask(featured.getLink(), context)).execute(new Void[0]);
                break;
                
                case 11:
                    // Type 11 has its own catch, so a bad category number is printed and the
                    // method still returns true.
                    try{
                        String categories_string = featured.getLink();
                        // Links read "<type>_<name>": "5_Tools" gives CATER 5 and CATER_DETAIL
                        // "Tools", and a bare "5" takes the name from the item's title.
                        String[] categories = categories_string.split("_");
                        if(categories != null && categories.length > 0){
                            String categoryType = categories[0];
                            String categoryName = categories.length == 1 ? featured.getTitle() : categories[1];
                            bundle.putInt("CATER", Integer.valueOf(categoryType));
                            bundle.putString("CATER_DETAIL", categoryName);
                            Intent intent7 = new Intent(context, CategoryDetailPagerActivity.class);
                            intent7.putExtras(bundle);
                            context.startActivity(intent7);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
                
                case 14:
                    intent.setClass(context, MyAppsActivity.class);
                    context.startActivity(intent);
                break;
                
                case 15:
                    
                    // Type 15 links read "<topicType>|<topicId>": "2|37" opens
                    // TopicDetailsCommentActivity with TOPIC_ID 37, and a type other than 1 to 3
                    // falls back to the icon activity.
                    String topicInfo = featured.getLink();
                    boolean isLinkExist = topicInfo != null;
                    if(topicInfo.length() > 0 & isLinkExist &topicInfo.contains("|")){
                        // The bar is escaped because split takes a regular expression, where a
                        // bare | would split between every character.
                        String[] topicInfos = topicInfo.split("\\|");
                        // A link such as "2|" splits to one part, so nothing opens and true is
                        // returned.
                        if(topicInfos.length >= 2){
                            String mTopicType = topicInfos[0];
                            String mTopicId = topicInfos[1];
                            Intent topicIntent = null;
                            Bundle b = new Bundle();
                            // A parseInt failure on either part reaches the outer catch and gives
                            // false.
                            b.putInt("TOPIC_ID", Integer.parseInt(mTopicId));
                            switch (Integer.parseInt(mTopicType)) {
                                case 1:
                                     topicIntent = new Intent(context, TopicDetailsIconActivity.class);
                                     break;
                                case 2:
                                     topicIntent = new Intent(context, TopicDetailsCommentActivity.class);
                                     break;
                                case 3:
                                     topicIntent = new Intent(context, TopicDetailsRelatedActivity.class);
                                     break;
                                default:
                                     topicIntent = new Intent(context, TopicDetailsIconActivity.class);
    
                            }
                            topicIntent.putExtras(b);
                            topicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(topicIntent);
                        }
                    }
                    
                break;
                
                // Types 16, 18, 19, 21 and 22 each pass the link unchanged under a type-specific
                // extra key, always with NEW_TASK.
                case 16:
                    Bundle wb = new Bundle();
                    wb.putString("URL", featured.getLink());
                    Intent in = new Intent(context, WebBrowserActivity.class);
                    in.putExtras(wb);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                break;
                
                case 17:
                    Intent mustHave = new Intent(context, MustHaveActivity.class);
                    mustHave.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mustHave);
                break;
                    
                case 18:
                    Bundle searchBunlde = new Bundle();
                    searchBunlde.putString("query", featured.getLink());
                    Intent searchIntent = new Intent(context, SearchActivity.class);
                    
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    searchIntent.putExtras(searchBunlde);
                    context.startActivity(searchIntent);
                break;
                    
                case 19:
                    Bundle imageActivityBunlde = new Bundle();
                    imageActivityBunlde.putString("ActivityId", featured.getLink());
                    Intent activityIntent = new Intent(context, ImageActivityHomeActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent.putExtras(imageActivityBunlde);
                    context.startActivity(activityIntent);
                    break;
                // Types 20, 23 and 24 ignore the link, and 20 attaches an empty bundle.
                case 20:
                     
                    Bundle toplistBunlde = new Bundle();
                    Intent toplistIntent = new Intent(context, TopListActicity.class);
                    toplistIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    toplistIntent.putExtras(toplistBunlde);
                    context.startActivity(toplistIntent);
                    break;    
                case 21:
                    
                    Bundle wallpaperDetailsBunlde = new Bundle();
                    wallpaperDetailsBunlde.putString("link", featured.getLink());
                    Intent wallpaperDetailsIntent = new Intent(context, WallPaperDetailsActivity.class);
                    wallpaperDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    wallpaperDetailsIntent.putExtras(wallpaperDetailsBunlde);
                    context.startActivity(wallpaperDetailsIntent);
                    break;
                    
                case 22:
                    
                    Bundle shareListBunlde = new Bundle();
                    shareListBunlde.putString("imageId", featured.getLink());
                    Intent shareListIntent = new Intent(context, ImageShareDetailsActivity.class);
                    shareListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareListIntent.putExtras(shareListBunlde);
                    context.startActivity(shareListIntent);
                    break;
                    
                case 23:
                    
                    Intent shareIntent = new Intent(context, ImageShareActivity.class);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                    break;
                case 24:
                    
                    Intent globalHomeIntent = new Intent(context, GlobalHomeActivity.class);
                    globalHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(globalHomeIntent);
                    break;
             default:
             break;
                
            }
        }
            // Also reached when featured is null or the link type has no case.
            return true;
        }
        catch (Exception e)
        {
            // Parse failures and startActivity errors from any branch land here and are printed,
            // not rethrown.
            e.printStackTrace();
        }
        return false;
    }

}
