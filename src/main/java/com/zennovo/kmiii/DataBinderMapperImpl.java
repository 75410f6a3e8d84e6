/*
 * Connects this app's data-binding layouts to their generated binding classes. A layout resource
 * id is first turned into a small local index through sparseLayoutIds. getDataBinder then checks
 * that the inflated root view carries the expected string tag before building the matching
 * binding. collectDependencies adds the library's base-adapters mapper, so layouts unknown here
 * can be resolved through that mapper. Unknown layout ids make getDataBinder return null rather
 * than throw.
 */
package com.zennovo.kmiii;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennovo.locklock.kmiii.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.AppLockItemBindingImpl;
import app.binding.AppsListBindingImpl;
import app.binding.AppsPagerBindingImpl;
import app.binding.ItemEncryptionVpLayoutBinding;
import app.binding.ItemEncryptionVpRvLayoutBinding;
import app.binding.PrivacyPagerBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an unregistered key, and
   * getDataBinder treats 0 as no match.
   */
  private static final int LAYOUT_FRAGMENTENCRYPTION = 1;

  private static final int LAYOUT_FRAGMENTHOME = 2;

  private static final int LAYOUT_ITEMAPPSVPLAYOUT = 3;

  private static final int LAYOUT_ITEMAPPSVPRVLAYOUT = 4;

  private static final int LAYOUT_ITEMENCRYPTIONVPLAYOUT = 5;

  private static final int LAYOUT_ITEMENCRYPTIONVPRVLAYOUT = 6;

  // Maps layout resource ids to the local binding indices used below.
  public static final SparseIntArray sparseLayoutIds = new SparseIntArray(6);

  static {
    // Each layout registered here needs a matching case in the single-view getDataBinder switch;
    // without one the lookup succeeds but falls through to return null.
    sparseLayoutIds.put(R.layout.fragment_encryption, LAYOUT_FRAGMENTENCRYPTION);
    sparseLayoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    sparseLayoutIds.put(R.layout.item_apps_vp_layout, LAYOUT_ITEMAPPSVPLAYOUT);
    sparseLayoutIds.put(R.layout.item_apps_vp_rv_layout, LAYOUT_ITEMAPPSVPRVLAYOUT);
    sparseLayoutIds.put(R.layout.item_encryption_vp_layout, LAYOUT_ITEMENCRYPTIONVPLAYOUT);
    sparseLayoutIds.put(R.layout.item_encryption_vp_rv_layout, LAYOUT_ITEMENCRYPTIONVPRVLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapters mapper is the one dependency returned, so the data binding framework can
    // consult it for layouts this class does not list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a view inflated from fragment_home maps to index 2, so its tag must equal
    // layout/fragment_home_0 to get an AppsPagerBindingImpl. A layout id that was never registered
    // maps to 0 and the method returns null.
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag is rejected before the switch, so each case only has to compare strings; a
      // non-null but different tag throws IllegalArgumentException naming the received value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTENCRYPTION: {
          if ("layout/fragment_encryption_0".equals(tag)) {
            return new PrivacyPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_encryption is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new AppsPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSVPLAYOUT: {
          if ("layout/item_apps_vp_layout_0".equals(tag)) {
            return new AppsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apps_vp_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSVPRVLAYOUT: {
          if ("layout/item_apps_vp_rv_layout_0".equals(tag)) {
            return new AppLockItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_apps_vp_rv_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENCRYPTIONVPLAYOUT: {
          if ("layout/item_encryption_vp_layout_0".equals(tag)) {
            return new ItemEncryptionVpLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_encryption_vp_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENCRYPTIONVPRVLAYOUT: {
          if ("layout/item_encryption_vp_rv_layout_0".equals(tag)) {
            return new ItemEncryptionVpRvLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_encryption_vp_rv_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. For a registered layout only the first
    // view's tag is checked for null, and every path then ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
