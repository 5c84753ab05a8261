/*
 * Turns an inflated layout's root view into its binding object. getDataBinder maps the Android
 * layout id through INTERNAL_LAYOUT_ID_LOOKUP to a small internal id, switches on it, checks the
 * root's tag and constructs the matching BindingImpl class. getLayoutId goes the other way, from a
 * root tag to the layout id, through InnerLayoutIdLookup, and convertBrIdToString names bindable
 * property ids. The two tables and the switch must list the same fourteen layouts with the same
 * tag strings, or a layout found by one path is rejected by the other. All tables are static and
 * filled once, when their class is initialised.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.galraro.galraro.R;
import com.galraro.galraro.databinding.ActivityForgetPasswordBindingImpl;
import com.galraro.galraro.databinding.ActivityGetStartedBindingImpl;
import com.galraro.galraro.databinding.ActivityLoginBindingImpl;
import com.galraro.galraro.databinding.ActivityOnBoardBindingImpl;
import com.galraro.galraro.databinding.ActivityPrototypeBindingImpl;
import com.galraro.galraro.databinding.ActivityRegisterBindingImpl;
import com.galraro.galraro.databinding.ActivityResetPasswordBindingImpl;
import com.galraro.galraro.databinding.ActivitySmsVerificationBindingImpl;
import com.galraro.galraro.databinding.OnBoardBigImageCentralizedItemBindingImpl;
import com.galraro.galraro.databinding.OnBoardFullWidthImageTextBelowItemBindingImpl;
import com.galraro.galraro.databinding.OnBoardSinglePageItemBindingImpl;
import com.galraro.galraro.databinding.OnBoardSmallImageTextAboveItemBindingImpl;
import com.galraro.galraro.databinding.OnBoardSmallImageTextBelowItemBindingImpl;
import com.galraro.galraro.databinding.OnBoardTextOnlyItemBindingImpl;

import java.util.HashMap;

/**
 * Hand-written in place of the mapper the binding compiler generates: DataBindingUtil loads it by
 * this name and asks it for the binding of each inflated layout, by layout id and root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 14 and must stay above zero. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 1;
  private static final int LAYOUT_ACTIVITYGETSTARTED = 2;
  private static final int LAYOUT_ACTIVITYLOGIN = 3;
  private static final int LAYOUT_ACTIVITYONBOARD = 4;
  private static final int LAYOUT_ACTIVITYPROTOTYPE = 5;
  private static final int LAYOUT_ACTIVITYREGISTER = 6;
  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 7;
  private static final int LAYOUT_ACTIVITYSMSVERIFICATION = 8;
  private static final int LAYOUT_ONBOARDBIGIMAGECENTRALIZEDITEM = 9;
  private static final int LAYOUT_ONBOARDFULLWIDTHIMAGETEXTBELOWITEM = 10;
  private static final int LAYOUT_ONBOARDSINGLEPAGEITEM = 11;
  private static final int LAYOUT_ONBOARDSMALLIMAGETEXTABOVEITEM = 12;
  private static final int LAYOUT_ONBOARDSMALLIMAGETEXTBELOWITEM = 13;
  private static final int LAYOUT_ONBOARDTEXTONLYITEM = 14;

  /**
   * Keyed by R.layout id and valued by the internal ids above. It is sized for exactly the
   * fourteen entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_started, LAYOUT_ACTIVITYGETSTARTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_board, LAYOUT_ACTIVITYONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prototype, LAYOUT_ACTIVITYPROTOTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_verification, LAYOUT_ACTIVITYSMSVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_board_big_image_centralized_item, LAYOUT_ONBOARDBIGIMAGECENTRALIZEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_board_full_width_image_text_below_item, LAYOUT_ONBOARDFULLWIDTHIMAGETEXTBELOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_board_single_page_item, LAYOUT_ONBOARDSINGLEPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_board_small_image_text_above_item, LAYOUT_ONBOARDSMALLIMAGETEXTABOVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_board_small_image_text_below_item, LAYOUT_ONBOARDSMALLIMAGETEXTBELOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_board_text_only_item, LAYOUT_ONBOARDTEXTONLYITEM);
  }

  /**
   * Called with the inflated root and the layout id it came from. It builds a new binding object
   * on every call and keeps none.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was not put in the static block yields 0, so the whole branch is skipped
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout variant. A root inflated without a tag cannot be matched, so
      // this throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag layout/<layout name>_0. For example,
      // R.layout.activity_login maps to 3, and a root tagged layout/activity_login_0 gets an
      // ActivityLoginBindingImpl. The same id with the tag layout/activity_register_0 throws
      // IllegalArgumentException, with the received tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGETSTARTED: {
          if ("layout/activity_get_started_0".equals(tag)) {
            return new ActivityGetStartedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_get_started is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARD: {
          if ("layout/activity_on_board_0".equals(tag)) {
            return new ActivityOnBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_board is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTOTYPE: {
          if ("layout/activity_prototype_0".equals(tag)) {
            return new ActivityPrototypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prototype is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMSVERIFICATION: {
          if ("layout/activity_sms_verification_0".equals(tag)) {
            return new ActivitySmsVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sms_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDBIGIMAGECENTRALIZEDITEM: {
          if ("layout/on_board_big_image_centralized_item_0".equals(tag)) {
            return new OnBoardBigImageCentralizedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_board_big_image_centralized_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDFULLWIDTHIMAGETEXTBELOWITEM: {
          if ("layout/on_board_full_width_image_text_below_item_0".equals(tag)) {
            return new OnBoardFullWidthImageTextBelowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_board_full_width_image_text_below_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDSINGLEPAGEITEM: {
          if ("layout/on_board_single_page_item_0".equals(tag)) {
            return new OnBoardSinglePageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_board_single_page_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDSMALLIMAGETEXTABOVEITEM: {
          if ("layout/on_board_small_image_text_above_item_0".equals(tag)) {
            return new OnBoardSmallImageTextAboveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_board_small_image_text_above_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDSMALLIMAGETEXTBELOWITEM: {
          if ("layout/on_board_small_image_text_below_item_0".equals(tag)) {
            return new OnBoardSmallImageTextBelowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_board_small_image_text_below_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDTEXTONLYITEM: {
          if ("layout/on_board_text_only_item_0".equals(tag)) {
            return new OnBoardTextOnlyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_board_text_only_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper has no binding for that layout.
    return null;
  }

  /**
   * Always returns null here, whatever views or layoutId are passed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a merge root, so no binding spans several views.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: maps a root tag back to its R.layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not found" value that the layout id
    // lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any id outside 0 to 2, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the bindable property names. Being a nested class, it is initialised only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the data binding library's _all entry; item and viewModel follow as ids 1 and 2.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Tag-to-layout table, loaded on the first getLayoutId call. Its keys must match the tag strings
   * in the getDataBinder switch character for character.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Every key ends in _0, the same suffix that getDataBinder requires; a tag with any other
      // suffix resolves to 0 here.
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_get_started_0", R.layout.activity_get_started);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_on_board_0", R.layout.activity_on_board);
      sKeys.put("layout/activity_prototype_0", R.layout.activity_prototype);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_sms_verification_0", R.layout.activity_sms_verification);
      sKeys.put("layout/on_board_big_image_centralized_item_0", R.layout.on_board_big_image_centralized_item);
      sKeys.put("layout/on_board_full_width_image_text_below_item_0", R.layout.on_board_full_width_image_text_below_item);
      sKeys.put("layout/on_board_single_page_item_0", R.layout.on_board_single_page_item);
      sKeys.put("layout/on_board_small_image_text_above_item_0", R.layout.on_board_small_image_text_above_item);
      sKeys.put("layout/on_board_small_image_text_below_item_0", R.layout.on_board_small_image_text_below_item);
      sKeys.put("layout/on_board_text_only_item_0", R.layout.on_board_text_only_item);
    }
  }
}
