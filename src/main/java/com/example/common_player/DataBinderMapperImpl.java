/*
 * Turns inflated layouts from this module into their generated binding classes, and translates
 * between layout tags, layout resource ids and binding-variable ids. A binding request first maps
 * the layout resource id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root view's tag against the expected "layout/<name>_0" string before it constructs the
 * matching BindingImpl. getLayoutId does the reverse, from tag to resource id, through
 * InnerLayoutIdLookup. The static tables are filled once, when their class is initialized, and are
 * only read afterwards.
 */
package com.example.common_player;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.common_player.databinding.BrightnessDialogCommonBindingImpl;
import com.example.common_player.databinding.CommonPlayerActivityBindingImpl;
import com.example.common_player.databinding.EqualizerBindingImpl;
import com.example.common_player.databinding.MediaControllerBindingImpl;
import com.example.common_player.databinding.ProgressDialogCommonBindingImpl;
import com.example.common_player.databinding.ResizeTextDialogCommonBindingImpl;
import com.example.common_player.databinding.SleepDialogCommonBindingImpl;
import com.example.common_player.databinding.SubtitleCustomizeLayoutCommonBindingImpl;
import com.example.common_player.databinding.VolumeDialogCommonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns new instances; the androidx and themelibrary mappers also appear in the
    // base mapper's own dependency list. The capacity of 4 equals the number of entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.base.DataBinderMapperImpl());
    result.add(new com.ixrovel.customthemelib.DataBinderMapperImpl());
    result.add(new com.ixrovel.themelibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0, 1 and 2 give "_all", "themeList" and "viewModel"; any other id returns null.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id that is not in the table yields SparseIntArray's default of 0, which fails the >
    // 0 test and ends in null; that is why the local constants start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag that ends in "_0". For example,
      // R.layout.sleep_dialog_common maps to 8, and a root tagged "layout/sleep_dialog_common_0"
      // gets a SleepDialogCommonBindingImpl; any other tag throws IllegalArgumentException naming
      // the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_BRIGHTNESSDIALOGCOMMON: {
          if ("layout/brightness_dialog_common_0".equals(tag)) {
            return new BrightnessDialogCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for brightness_dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONPLAYERACTIVITY: {
          if ("layout/common_player_activity_0".equals(tag)) {
            return new CommonPlayerActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_player_activity is invalid. Received: " + tag);
        }
        // Here the binding class name does not follow the layout name: custom_media_controller is
        // bound by MediaControllerBindingImpl.
        case  LAYOUT_CUSTOMMEDIACONTROLLER: {
          if ("layout/custom_media_controller_0".equals(tag)) {
            return new MediaControllerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_media_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUALIZERDIALOGCOMMON: {
          if ("layout/equalizer_dialog_common_0".equals(tag)) {
            return new EqualizerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for equalizer_dialog_common is invalid. Received: " + tag);
        }
        // Likewise, jc_volume_dialog_common is bound by VolumeDialogCommonBindingImpl, and
        // equalizer_dialog_common (above) is bound by EqualizerBindingImpl.
        case  LAYOUT_JCVOLUMEDIALOGCOMMON: {
          if ("layout/jc_volume_dialog_common_0".equals(tag)) {
            return new VolumeDialogCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for jc_volume_dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSDIALOGCOMMON: {
          if ("layout/progress_dialog_common_0".equals(tag)) {
            return new ProgressDialogCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for progress_dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_RESIZETEXTDIALOGCOMMON: {
          if ("layout/resize_text_dialog_common_0".equals(tag)) {
            return new ResizeTextDialogCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for resize_text_dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_SLEEPDIALOGCOMMON: {
          if ("layout/sleep_dialog_common_0".equals(tag)) {
            return new SleepDialogCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sleep_dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBTITLECUSTOMIZELAYOUTCOMMON: {
          if ("layout/subtitle_customize_layout_common_0".equals(tag)) {
            return new SubtitleCustomizeLayoutCommonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subtitle_customize_layout_common is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and this overload builds no binding for any layout. A
    // known layout with a tagged first view still returns null, and one whose first view has no
    // tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the inverse of the tag check: "layout/equalizer_dialog_common_0" returns
    // R.layout.equalizer_dialog_common, and a null or unknown tag returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Local numbers run from 1 to 9 and must stay positive and distinct, because 0 is what the table
   * returns for an unknown layout and each value selects exactly one switch case.
   */
  private static final int LAYOUT_BRIGHTNESSDIALOGCOMMON = 1;

  private static final int LAYOUT_COMMONPLAYERACTIVITY = 2;

  private static final int LAYOUT_CUSTOMMEDIACONTROLLER = 3;

  private static final int LAYOUT_EQUALIZERDIALOGCOMMON = 4;

  private static final int LAYOUT_JCVOLUMEDIALOGCOMMON = 5;

  private static final int LAYOUT_PROGRESSDIALOGCOMMON = 6;

  private static final int LAYOUT_RESIZETEXTDIALOGCOMMON = 7;

  private static final int LAYOUT_SLEEPDIALOGCOMMON = 8;

  private static final int LAYOUT_SUBTITLECUSTOMIZELAYOUTCOMMON = 9;

  /**
   * The capacity of 9 matches the nine puts below. Adding a layout means adding a constant, a put
   * here, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brightness_dialog_common, LAYOUT_BRIGHTNESSDIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_player_activity, LAYOUT_COMMONPLAYERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_media_controller, LAYOUT_CUSTOMMEDIACONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.equalizer_dialog_common, LAYOUT_EQUALIZERDIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jc_volume_dialog_common, LAYOUT_JCVOLUMEDIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog_common, LAYOUT_PROGRESSDIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.resize_text_dialog_common, LAYOUT_RESIZETEXTDIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sleep_dialog_common, LAYOUT_SLEEPDIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subtitle_customize_layout_common, LAYOUT_SUBTITLECUSTOMIZELAYOUTCOMMON);
  }

  /**
   * Because this is a nested holder class, the table is built the first time convertBrIdToString
   * reads it, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "themeList");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings the switch compares against, so the two must be edited
     * together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/brightness_dialog_common_0", R.layout.brightness_dialog_common);
      sKeys.put("layout/common_player_activity_0", R.layout.common_player_activity);
      sKeys.put("layout/custom_media_controller_0", R.layout.custom_media_controller);
      sKeys.put("layout/equalizer_dialog_common_0", R.layout.equalizer_dialog_common);
      sKeys.put("layout/jc_volume_dialog_common_0", R.layout.jc_volume_dialog_common);
      sKeys.put("layout/progress_dialog_common_0", R.layout.progress_dialog_common);
      sKeys.put("layout/resize_text_dialog_common_0", R.layout.resize_text_dialog_common);
      sKeys.put("layout/sleep_dialog_common_0", R.layout.sleep_dialog_common);
      sKeys.put("layout/subtitle_customize_layout_common_0", R.layout.subtitle_customize_layout_common);
    }
  }
}
