/*
 * Picks the generated data-binding class for an inflated layout. A lookup in layoutIds turns an
 * R.layout id into a local number from 1 to 17. getDataBinder then switches on that number, checks
 * that the root view's tag is the exact string expected for that layout, and constructs the
 * binding from the component and the view. Layouts missing from the table yield null, while a
 * known layout with a missing or unexpected tag throws. The array overload checks only the tag of
 * the first view and returns null, and collectDependencies hands back the library's base adapters
 * mapper.
 */
package com.lorrilio.whatsappstickers;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrilio.whatsappstickers.databinding.ConfirmDialogBindingImpl;
import com.lorrilio.whatsappstickers.databinding.ExploreBindingImpl;
import com.lorrilio.whatsappstickers.databinding.FaqActivityBinding;
import com.lorrilio.whatsappstickers.databinding.FaqItemBindingImpl;
import com.lorrilio.whatsappstickers.databinding.FeedbackActivityBinding;
import com.lorrilio.whatsappstickers.databinding.MainActivityBinding;
import com.lorrilio.whatsappstickers.databinding.PopupCardsBindingImpl;
import com.lorrilio.whatsappstickers.databinding.RelativeRootBindingImpl;
import com.lorrilio.whatsappstickers.databinding.ReportPolicyActivityBinding;
import com.lorrilio.whatsappstickers.databinding.SearchSuggestionItemBinding;
import com.lorrilio.whatsappstickers.databinding.SortOptionsBindingImpl;
import com.lorrilio.whatsappstickers.databinding.StickerPackDetailsActivityBinding;
import com.lorrilio.whatsappstickers.databinding.StickerPackDetailsBindingImpl;
import com.lorrilio.whatsappstickers.databinding.StickerPackItemViewBinding;
import com.lorrilio.whatsappstickers.databinding.ToolbarMainBinding;
import com.lorrilio.whatsappstickers.databinding.TryAgainBindingImpl;
import com.lorrilio.whatsappstickers.databinding.UploadProgressBindingImpl;

import java.util.ArrayList;
import java.util.List;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local binding ids used in the switch below
  private static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    // Values 1 to 17 are the switch case labels. A new layout needs a new put here, a matching
    // case, and a larger initial capacity.
    layoutIds.put(R.layout.activity_app_feedback, 1);
    layoutIds.put(R.layout.activity_disclaimer, 2);
    layoutIds.put(R.layout.activity_entry, 3);
    layoutIds.put(R.layout.activity_faq, 4);
    layoutIds.put(R.layout.activity_spdetails, 5);
    layoutIds.put(R.layout.activity_splash_screen, 6);
    layoutIds.put(R.layout.app_bar_layout, 7);
    layoutIds.put(R.layout.dialog_layout_bet_notice, 8);
    layoutIds.put(R.layout.dialog_layout_delete_file, 9);
    layoutIds.put(R.layout.dialog_layout_download_file, 10);
    layoutIds.put(R.layout.dialog_layout_sortby_sp, 11);
    layoutIds.put(R.layout.layout_try_again, 12);
    layoutIds.put(R.layout.row_layout_faq, 13);
    layoutIds.put(R.layout.row_layout_search_packs, 14);
    layoutIds.put(R.layout.row_layout_stickerpack, 15);
    layoutIds.put(R.layout.sticker_pack_details, 16);
    layoutIds.put(R.layout.toolbar_main, 17);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and the local numbers start at 1,
    // so 0 means the layout is not in the table. For example, an id absent from the static block
    // gives 0, skips the whole block and reaches return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only after the layout is known, so a tagless view of an unknown layout
      // returns null instead of throwing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case number must match one put in the static block. A number that is put but has no
      // case falls out of the switch and returns null without an error.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal lets a tag of any type be compared. A non-String or
          // differently spelled tag fails the match and reaches the throw, whose message includes
          // the received tag.
          if("layout/activity_app_feedback_0".equals(tag)) {
            return new FeedbackActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_feedback is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_disclaimer_0".equals(tag)) {
            return new ReportPolicyActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_disclaimer is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_entry_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_entry is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_faq_0".equals(tag)) {
            return new FaqActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_spdetails_0".equals(tag)) {
            // Pairing goes by the table, not by class names: activity_spdetails builds
            // StickerPackDetailsBindingImpl here, while sticker_pack_details in case 16 builds
            // StickerPackDetailsActivityBinding.
            return new StickerPackDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_spdetails is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_splash_screen_0".equals(tag)) {
            return new RelativeRootBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/app_bar_layout_0".equals(tag)) {
            return new ExploreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_layout is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/dialog_layout_bet_notice_0".equals(tag)) {
            return new PopupCardsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_bet_notice is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/dialog_layout_delete_file_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_delete_file is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/dialog_layout_download_file_0".equals(tag)) {
            return new UploadProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_download_file is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/dialog_layout_sortby_sp_0".equals(tag)) {
            return new SortOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_layout_sortby_sp is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/layout_try_again_0".equals(tag)) {
            return new TryAgainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_try_again is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/row_layout_faq_0".equals(tag)) {
            return new FaqItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_faq is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/row_layout_search_packs_0".equals(tag)) {
            return new SearchSuggestionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_search_packs is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/row_layout_stickerpack_0".equals(tag)) {
            return new StickerPackItemViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_layout_stickerpack is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/sticker_pack_details_0".equals(tag)) {
            return new StickerPackDetailsActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sticker_pack_details is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/toolbar_main_0".equals(tag)) {
            return new ToolbarMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts outside the table and for any table entry without a case.
    return null;
  }

  /**
   * Multi-root path for bindings built from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before views[0] is read, so a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view overload, a missing tag throws only when the layout is in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added, and each call builds a new list and a new mapper
    // instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
