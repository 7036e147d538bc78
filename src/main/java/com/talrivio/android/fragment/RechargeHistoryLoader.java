/*
 * Fetches one page of recharge history through PaymentSdk.queryOrderById and flattens it into
 * the list that RechargeHistoryAdapter shows. A record with gift coins appears twice: first a
 * copy, then the record itself. The page count goes to RechargeHistoryFragment.pageCount as a side
 * effect. A null history or a null record list yields null.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.sdk.model.RechargeHistory;
import me.beldavia.sdk.model.RechargeRecord;

public final class RechargeHistoryLoader extends BaseAsyncLoader<RechargeRecord>
{
  private int page = 0;

  public RechargeHistoryLoader(Context context, int page)
  {
    super(context);
    this.page = page;
  }

  @Override
  public final List<RechargeRecord> loadItems()
  {
    RechargeHistory history = PaymentSdk.queryOrderById(getContext(), this.page);
    
    if ((history != null) && (history.getRecords() != null))
    {
      // This is written before the list is built; an empty record list still updates it and
      // returns an empty list.
      RechargeHistoryFragment.pageCount = history.getPageCount();
      List<RechargeRecord> list = new ArrayList<RechargeRecord>();
      for (RechargeRecord item : history.getRecords()) {
        // a record with gift coins is listed twice: as a copy and as itself
        if (item.getGiftCoins() > 0) {
        	// Gift coins are the one field not copied. The adapter picks the gift title only for
        	// records whose gift coins are above 0.
        	RechargeRecord giftItem = new RechargeRecord();
          giftItem.setPrice(item.getPrice());
          giftItem.setCurrency(item.getCurrency());
          giftItem.setCoins(item.getCoins());
          giftItem.setOrderId(item.getOrderId());
          giftItem.setRecordId(item.getRecordId());
          giftItem.setTime(item.getTime());
          giftItem.setState(item.getState());
          giftItem.setPaymentMethod(item.getPaymentMethod());
          list.add(giftItem);
        }
        list.add(item);
      }
      return list;
    }
    return null;
  }
}
