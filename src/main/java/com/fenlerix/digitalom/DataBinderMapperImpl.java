/*
 * Resolves this module's data-binding layouts. A layout resource id is mapped to a local index
 * from 1 to 10, the root view's tag is checked against the expected "layout/<name>_0" string, and
 * the matching binding class is built. getLayoutId does the reverse, from tag string to resource
 * id, and convertBrIdToString names the two binding variable ids. Layouts not listed here give
 * null or 0, and collectDependencies supplies the two library mappers that cover the rest.
 */
package com.fenlerix.digitalom;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.digitalom.databinding.ActivityCustomerFeedbackBindingImpl;
import com.fenlerix.digitalom.databinding.ActivityManualDetailPageBindingImpl;
import com.fenlerix.digitalom.databinding.ActivityManualPlayVideoBindingImpl;
import com.fenlerix.digitalom.databinding.ActivityManualVideoBindingImpl;
import com.fenlerix.digitalom.databinding.ActivityMyManualsBindingImpl;
import com.fenlerix.digitalom.databinding.ActivitySearchBindingImpl;
import com.fenlerix.digitalom.databinding.ActivitySearchResultBindingImpl;
import com.fenlerix.digitalom.databinding.ActivitySystemInfoBindingImpl;
import com.fenlerix.digitalom.databinding.ItemManualRecyclerviewLayoutBindingImpl;
import com.fenlerix.digitalom.databinding.ItemManualVideoRecyclerviewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; all lookup tables are static and filled once when their class is
 * loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder treats as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMERFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYMANUALDETAILPAGE = 2;

  private static final int LAYOUT_ACTIVITYMANUALPLAYVIDEO = 3;

  private static final int LAYOUT_ACTIVITYMANUALVIDEO = 4;

  private static final int LAYOUT_ACTIVITYMYMANUALS = 5;

  private static final int LAYOUT_ACTIVITYSEARCH = 6;

  private static final int LAYOUT_ACTIVITYSEARCHRESULT = 7;

  private static final int LAYOUT_ACTIVITYSYSTEMINFO = 8;

  private static final int LAYOUT_ITEMMANUALRECYCLERVIEWLAYOUT = 9;

  private static final int LAYOUT_ITEMMANUALVIDEORECYCLERVIEWLAYOUT = 10;

  /**
   * Keys are R.layout resource ids and values are the local indexes above, with ten entries, one
   * per binding class.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customer_feedback, LAYOUT_ACTIVITYCUSTOMERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_detail_page, LAYOUT_ACTIVITYMANUALDETAILPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_play_video, LAYOUT_ACTIVITYMANUALPLAYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manual_video, LAYOUT_ACTIVITYMANUALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_manuals, LAYOUT_ACTIVITYMYMANUALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_result, LAYOUT_ACTIVITYSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_info, LAYOUT_ACTIVITYSYSTEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manual_recyclerview_layout, LAYOUT_ITEMMANUALRECYCLERVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manual_video_recyclerview_layout, LAYOUT_ITEMMANUALVIDEORECYCLERVIEWLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below, and each call creates new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id not in the table yields 0, skips the whole block and returns null, while a
    // known id yields 1 to 10 and selects a case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error that is thrown, not returned as
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMERFEEDBACK: {
          // The tag must match exactly, including the _0 suffix; the same layout id with any other
          // tag string reaches the IllegalArgumentException below.
          if ("layout/activity_customer_feedback_0".equals(tag)) {
            return new ActivityCustomerFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUALDETAILPAGE: {
          if ("layout/activity_manual_detail_page_0".equals(tag)) {
            return new ActivityManualDetailPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manual_detail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUALPLAYVIDEO: {
          if ("layout/activity_manual_play_video_0".equals(tag)) {
            return new ActivityManualPlayVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manual_play_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUALVIDEO: {
          if ("layout/activity_manual_video_0".equals(tag)) {
            return new ActivityManualVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manual_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYMANUALS: {
          if ("layout/activity_my_manuals_0".equals(tag)) {
            return new ActivityMyManualsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_manuals is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHRESULT: {
          if ("layout/activity_search_result_0".equals(tag)) {
            return new ActivitySearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMINFO: {
          if ("layout/activity_system_info_0".equals(tag)) {
            return new ActivitySystemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANUALRECYCLERVIEWLAYOUT: {
          if ("layout/item_manual_recyclerview_layout_0".equals(tag)) {
            return new ItemManualRecyclerviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_manual_recyclerview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANUALVIDEORECYCLERVIEWLAYOUT: {
          if ("layout/item_manual_video_recyclerview_layout_0".equals(tag)) {
            return new ItemManualVideoRecyclerviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_manual_video_recyclerview_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends in null;
      // this overload only returns null or throws for an untagged first view.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0 rather than throwing an exception.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_search_0" yields R.layout.activity_search, while
    // "layout/activity_search_1" is absent and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than the two stored, so callers can receive
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested static classes initialise only on first use, so this table is filled when
   * convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handlers");
    }
  }

  /**
   * The inverse of getDataBinder's tag checks: each expected tag string maps back to its layout
   * resource id, and this table is also filled on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_customer_feedback_0", R.layout.activity_customer_feedback);
      sKeys.put("layout/activity_manual_detail_page_0", R.layout.activity_manual_detail_page);
      sKeys.put("layout/activity_manual_play_video_0", R.layout.activity_manual_play_video);
      sKeys.put("layout/activity_manual_video_0", R.layout.activity_manual_video);
      sKeys.put("layout/activity_my_manuals_0", R.layout.activity_my_manuals);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_search_result_0", R.layout.activity_search_result);
      sKeys.put("layout/activity_system_info_0", R.layout.activity_system_info);
      sKeys.put("layout/item_manual_recyclerview_layout_0", R.layout.item_manual_recyclerview_layout);
      sKeys.put("layout/item_manual_video_recyclerview_layout_0", R.layout.item_manual_video_recyclerview_layout);
    }
  }
}
