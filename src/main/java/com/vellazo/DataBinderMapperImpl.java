/*
 * Translates layout resource ids into binding objects for the data binding runtime. getDataBinder
 * maps the id through INTERNAL_LAYOUT_ID_LOOKUP to a small local code, checks the root view's tag
 * against that layout's expected string, and builds the matching binding class. getLayoutId runs
 * the reverse path, from tag string to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString names variable ids through InnerBrLookup, and collectDependencies supplies
 * one further mapper for the runtime to consult. The constants, both lookup tables and the switch
 * cases have to agree: a layout missing from any one of them is either unknown to this mapper or
 * rejected at bind time.
 */
package com.vellazo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.vellazo.databinding.ActivityMainBindingImpl;
import com.vellazo.databinding.ActivityScanBindingImpl;
import com.vellazo.databinding.ActivityTestBindingImpl;
import com.vellazo.databinding.ActivityWebBindingImpl;
import com.vellazo.databinding.ActivityWelcomeBindingImpl;
import com.vellazo.databinding.ActivityWifiBindingImpl;
import com.vellazo.databinding.FragmentAboutBindingImpl;
import com.vellazo.databinding.FragmentCancellationBindingImpl;
import com.vellazo.databinding.FragmentFeedbackBindingImpl;
import com.vellazo.databinding.FragmentHistoryBindingImpl;
import com.vellazo.databinding.FragmentLocationBindingImpl;
import com.vellazo.databinding.FragmentLoginBindingImpl;
import com.vellazo.databinding.FragmentMainBindingImpl;
import com.vellazo.databinding.FragmentMeBindingImpl;
import com.vellazo.databinding.FragmentRequestBookBindingImpl;
import com.vellazo.databinding.FragmentResourceBindingImpl;
import com.vellazo.databinding.FragmentResourceSearchBindingImpl;
import com.vellazo.databinding.FragmentResourceSelectBindingImpl;
import com.vellazo.databinding.FragmentScanBindingImpl;
import com.vellazo.databinding.FragmentShelfBindingImpl;
import com.vellazo.databinding.FragmentShelfControllerBindingImpl;
import com.vellazo.databinding.FragmentWebBindingImpl;
import com.vellazo.databinding.IncludeListBindingImpl;
import com.vellazo.databinding.IncludeRecyclerviewBindingImpl;
import com.vellazo.databinding.IncludeToolbarBindingImpl;
import com.vellazo.databinding.ItemLocationBookBindingImpl;
import com.vellazo.databinding.ItemResourceBindingImpl;
import com.vellazo.databinding.ItemResourceSelectBindingImpl;
import com.vellazo.databinding.ItemSearchResourceBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup table here is static and filled once during class initialization, so instances
 * carry no state and any number of them answer the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 29 with no gaps. 0 must stay unused, because SparseIntArray.get
   * answers 0 for a missing key and getDataBinder reads 0 as an unknown layout. A new layout takes
   * the next free code, 30.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;
  private static final int LAYOUT_ACTIVITYSCAN = 2;
  private static final int LAYOUT_ACTIVITYTEST = 3;
  private static final int LAYOUT_ACTIVITYWEB = 4;
  private static final int LAYOUT_ACTIVITYWELCOME = 5;
  private static final int LAYOUT_ACTIVITYWIFI = 6;
  private static final int LAYOUT_FRAGMENTABOUT = 7;
  private static final int LAYOUT_FRAGMENTCANCELLATION = 8;
  private static final int LAYOUT_FRAGMENTFEEDBACK = 9;
  private static final int LAYOUT_FRAGMENTHISTORY = 10;
  private static final int LAYOUT_FRAGMENTLOCATION = 11;
  private static final int LAYOUT_FRAGMENTLOGIN = 12;
  private static final int LAYOUT_FRAGMENTMAIN = 13;
  private static final int LAYOUT_FRAGMENTME = 14;
  private static final int LAYOUT_FRAGMENTREQUESTBOOK = 15;
  private static final int LAYOUT_FRAGMENTRESOURCE = 16;
  private static final int LAYOUT_FRAGMENTRESOURCESEARCH = 17;
  private static final int LAYOUT_FRAGMENTRESOURCESELECT = 18;
  private static final int LAYOUT_FRAGMENTSCAN = 19;
  private static final int LAYOUT_FRAGMENTSHELF = 20;
  private static final int LAYOUT_FRAGMENTSHELFCONTROLLER = 21;
  private static final int LAYOUT_FRAGMENTWEB = 22;
  private static final int LAYOUT_INCLUDELIST = 23;
  private static final int LAYOUT_INCLUDERECYCLERVIEW = 24;
  private static final int LAYOUT_INCLUDETOOLBAR = 25;
  private static final int LAYOUT_ITEMLOCATIONBOOK = 26;
  private static final int LAYOUT_ITEMRESOURCE = 27;
  private static final int LAYOUT_ITEMRESOURCESELECT = 28;
  /**
   * The last code equals the layout count, which is why the tables below are sized 29; those sizes
   * are only starting capacities and grow if more entries are added.
   */
  private static final int LAYOUT_ITEMSEARCHRESOURCE = 29;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ codes above, this is the only bridge from a
   * resource id to a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put ties one resource id to its code; leaving a layout out here makes getDataBinder
    // return null for it even though a case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.activity_wifi, LAYOUT_ACTIVITYWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_cancellation, LAYOUT_FRAGMENTCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_location, LAYOUT_FRAGMENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_request_book, LAYOUT_FRAGMENTREQUESTBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_resource, LAYOUT_FRAGMENTRESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_resource_search, LAYOUT_FRAGMENTRESOURCESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_resource_select, LAYOUT_FRAGMENTRESOURCESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_shelf, LAYOUT_FRAGMENTSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_shelf_controller, LAYOUT_FRAGMENTSHELFCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.include_list, LAYOUT_INCLUDELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.include_recyclerview, LAYOUT_INCLUDERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.item_location_book, LAYOUT_ITEMLOCATIONBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.item_resource, LAYOUT_ITEMRESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.item_resource_select, LAYOUT_ITEMRESOURCESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.vellazo.R.layout.item_search_resource, LAYOUT_ITEMSEARCHRESOURCE);
  }

  /**
   * Returns a binding only when the layout belongs to this mapper and the root view carries the
   * exact tag string for it. An unknown layout gives null, while a known layout with a missing or
   * wrong tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids, such as a layout handled by another mapper, come back as 0 and skip straight to
    // the null return. For example, R.layout.fragment_me comes back as 14, LAYOUT_FRAGMENTME.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of other layouts never need one.
      // For a known layout, a null tag stops here with a RuntimeException before any binding class
      // is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares its literal to the tag with equals, so any other tag value, including a
      // non-String object, fails the match. Continuing the example, code 14 accepts only
      // "layout/fragment_me_0" and then builds FragmentMeBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Calling equals on the literal gives a plain false for a tag of any other type.
          if ("layout/activity_main_0".equals(tag)) {
            // The binding constructor receives the same component and view that came in; this
            // method does not inspect the view any further.
            return new ActivityMainBindingImpl(component, view);
          }
          // Every case ends in return or throw, so no case falls through into the next; the
          // message names the layout and echoes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFI: {
          if ("layout/activity_wifi_0".equals(tag)) {
            return new ActivityWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCANCELLATION: {
          if ("layout/fragment_cancellation_0".equals(tag)) {
            return new FragmentCancellationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATION: {
          if ("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTBOOK: {
          if ("layout/fragment_request_book_0".equals(tag)) {
            return new FragmentRequestBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESOURCE: {
          if ("layout/fragment_resource_0".equals(tag)) {
            return new FragmentResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESOURCESEARCH: {
          if ("layout/fragment_resource_search_0".equals(tag)) {
            return new FragmentResourceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESOURCESELECT: {
          if ("layout/fragment_resource_select_0".equals(tag)) {
            return new FragmentResourceSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resource_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCAN: {
          if ("layout/fragment_scan_0".equals(tag)) {
            return new FragmentScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHELF: {
          if ("layout/fragment_shelf_0".equals(tag)) {
            return new FragmentShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHELFCONTROLLER: {
          if ("layout/fragment_shelf_controller_0".equals(tag)) {
            return new FragmentShelfControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shelf_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIST: {
          if ("layout/include_list_0".equals(tag)) {
            return new IncludeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERECYCLERVIEW: {
          if ("layout/include_recyclerview_0".equals(tag)) {
            return new IncludeRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBAR: {
          if ("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATIONBOOK: {
          if ("layout/item_location_book_0".equals(tag)) {
            return new ItemLocationBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESOURCE: {
          if ("layout/item_resource_0".equals(tag)) {
            return new ItemResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_resource is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESOURCESELECT: {
          if ("layout/item_resource_select_0".equals(tag)) {
            return new ItemResourceSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_resource_select is invalid. Received: " + tag);
        }
        // This is the last case, code 29. A new layout needs its own case here with the same
        // return-or-throw shape.
        case  LAYOUT_ITEMSEARCHRESOURCE: {
          if ("layout/item_search_resource_0".equals(tag)) {
            return new ItemSearchResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_resource is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local code is 0, because each of the 29 codes has a case that returns
    // or throws; null tells the caller this mapper does not handle the layout.
    return null;
  }

  /**
   * Variant for a binding over several root views; it shares the lookup and tag check with the
   * single-view method but has no cases of its own.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view the method still
      // ends at the null return. The only exception it can raise is the missing-tag one.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's lookup, from a tag string such as "layout/item_resource_0" to
   * R.layout.item_resource. It returns 0 for a null or unlisted tag, for instance
   * "layout/item_resource_1".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0 without touching InnerLayoutIdLookup, so that class is not initialized
    // for it.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested class, so its map is built on the first access to sKeys
    // rather than when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing keeps an unlisted tag from throwing NullPointerException;
    // it yields 0, the same value used for unknown layouts.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the variable name for a local variable id, for example 3 gives "viewModel". Ids outside
   * 0 to 5 give null, since SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new list holding a new library mapper instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable id to name table. Id 0 is "_all", and ids 3 and 4 are separate entries whose names
   * differ only in letter case.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cacheSize");
      sKeys.put(2, "click");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "viewmodel");
      sKeys.put(5, "vm");
    }
  }

  /**
   * Tag string to resource id table, the mirror of INTERNAL_LAYOUT_ID_LOOKUP. Its keys must match
   * the literals in getDataBinder's cases letter for letter, or getLayoutId and getDataBinder
   * disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Every key ends in _0, the only form the switch in getDataBinder accepts.
      sKeys.put("layout/activity_main_0", com.vellazo.R.layout.activity_main);
      sKeys.put("layout/activity_scan_0", com.vellazo.R.layout.activity_scan);
      sKeys.put("layout/activity_test_0", com.vellazo.R.layout.activity_test);
      sKeys.put("layout/activity_web_0", com.vellazo.R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", com.vellazo.R.layout.activity_welcome);
      sKeys.put("layout/activity_wifi_0", com.vellazo.R.layout.activity_wifi);
      sKeys.put("layout/fragment_about_0", com.vellazo.R.layout.fragment_about);
      sKeys.put("layout/fragment_cancellation_0", com.vellazo.R.layout.fragment_cancellation);
      sKeys.put("layout/fragment_feedback_0", com.vellazo.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_history_0", com.vellazo.R.layout.fragment_history);
      sKeys.put("layout/fragment_location_0", com.vellazo.R.layout.fragment_location);
      sKeys.put("layout/fragment_login_0", com.vellazo.R.layout.fragment_login);
      sKeys.put("layout/fragment_main_0", com.vellazo.R.layout.fragment_main);
      sKeys.put("layout/fragment_me_0", com.vellazo.R.layout.fragment_me);
      sKeys.put("layout/fragment_request_book_0", com.vellazo.R.layout.fragment_request_book);
      sKeys.put("layout/fragment_resource_0", com.vellazo.R.layout.fragment_resource);
      sKeys.put("layout/fragment_resource_search_0", com.vellazo.R.layout.fragment_resource_search);
      sKeys.put("layout/fragment_resource_select_0", com.vellazo.R.layout.fragment_resource_select);
      sKeys.put("layout/fragment_scan_0", com.vellazo.R.layout.fragment_scan);
      sKeys.put("layout/fragment_shelf_0", com.vellazo.R.layout.fragment_shelf);
      sKeys.put("layout/fragment_shelf_controller_0", com.vellazo.R.layout.fragment_shelf_controller);
      sKeys.put("layout/fragment_web_0", com.vellazo.R.layout.fragment_web);
      sKeys.put("layout/include_list_0", com.vellazo.R.layout.include_list);
      sKeys.put("layout/include_recyclerview_0", com.vellazo.R.layout.include_recyclerview);
      sKeys.put("layout/include_toolbar_0", com.vellazo.R.layout.include_toolbar);
      sKeys.put("layout/item_location_book_0", com.vellazo.R.layout.item_location_book);
      sKeys.put("layout/item_resource_0", com.vellazo.R.layout.item_resource);
      sKeys.put("layout/item_resource_select_0", com.vellazo.R.layout.item_resource_select);
      sKeys.put("layout/item_search_resource_0", com.vellazo.R.layout.item_search_resource);
    }
  }
}
