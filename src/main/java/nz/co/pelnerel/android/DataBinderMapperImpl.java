/*
 * Turns Android layout resource ids and root-view tags into data-binding objects for 47 layouts.
 * It also answers two reverse lookups: which layout id a tag names, and which name a numeric
 * binding-variable id stands for. A static SparseIntArray first maps each R.layout id to a dense
 * local number from 1 to 47. getDataBinder switches on that number, then checks the root view's
 * exact tag to pick the concrete binding class, which covers the screen-size and orientation
 * variants of two layouts. Two nested holder classes keep the string tables used by getLayoutId
 * and convertBrIdToString. All state is static, filled once in static initializers and only read
 * afterwards, so the methods can be called in any order.
 */
package nz.co.pelnerel.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.pelnerel.android.databinding.ActivityDrawOnPictureBindingImpl;
import nz.co.pelnerel.android.databinding.DocketCustomerLayoutBindingImpl;
import nz.co.pelnerel.android.databinding.DocketDeliveryTitleLayoutBindingImpl;
import nz.co.pelnerel.android.databinding.DocketInstructionLayoutBindingImpl;
import nz.co.pelnerel.android.databinding.DocketPickupFooterLayoutBindingImpl;
import nz.co.pelnerel.android.databinding.DocketPickupTitleLayoutBindingImpl;
import nz.co.pelnerel.android.databinding.DocketTemperatureLayoutBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentAssetDetailBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentAssetManagerBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentChatBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentChecklistBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentChecklistItemPhotoListBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentChecklistPhotoBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentDocketDeliveryV2BindingImpl;
import nz.co.pelnerel.android.databinding.FragmentDocketGroupListV2BindingImpl;
import nz.co.pelnerel.android.databinding.FragmentDocketListV2BindingImpl;
import nz.co.pelnerel.android.databinding.FragmentDocketPickupV2BindingImpl;
import nz.co.pelnerel.android.databinding.FragmentFuelViewBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobContactInfoBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobDocketListBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobPhotoBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobPhotoListBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobPreJobListBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobProductListBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobReadOnlyBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentJobTaskListBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentKanbanTaskBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentKanbanTaskListBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentLoneWorkerBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentPictureDrawingBindingImpl;
import nz.co.pelnerel.android.databinding.FragmentTaskManageBindingImpl;
import nz.co.pelnerel.android.databinding.LayoutAddressDeliveryEditableBindingImpl;
import nz.co.pelnerel.android.databinding.LayoutAddressPickupEditableBindingImpl;
import nz.co.pelnerel.android.databinding.LayoutBaseAddressBindingImpl;
import nz.co.pelnerel.android.databinding.LayoutBaseAddressSingleBindingImpl;
import nz.co.pelnerel.android.databinding.LayoutBaseNoteBindingImpl;
import nz.co.pelnerel.android.databinding.LayoutEditPhotoBindingImpl;
import nz.co.pelnerel.android.databinding.LayoutJobHeaderBindingImpl;
import nz.co.pelnerel.android.databinding.ListviewChatMessageMyselfBindingImpl;
import nz.co.pelnerel.android.databinding.ListviewChatMessageOtherBindingImpl;
import nz.co.pelnerel.android.databinding.ListviewItemRowLogbookWorkerBindingImpl;
import nz.co.pelnerel.android.databinding.ListviewItemRowTimecardWorkerLogBindingImpl;
import nz.co.pelnerel.android.databinding.ListviewItemRowTimecardWorkerLogBindingLandImpl;
import nz.co.pelnerel.android.databinding.ListviewItemRowTimecardWorkerLogBindingSw600dpLandImpl;
import nz.co.pelnerel.android.databinding.ListviewRowJobProductBindingImpl;
import nz.co.pelnerel.android.databinding.ListviewRowJobTaskBindingImpl;
import nz.co.pelnerel.android.databinding.ListviewRowProductLayoutV2BindingImpl;
import nz.co.pelnerel.android.databinding.ListviewRowProductLayoutV2BindingSw600dpImpl;
import nz.co.pelnerel.android.databinding.RowSubmitButtonBindingImpl;
import nz.co.pelnerel.android.databinding.SectionHeaderRowBindingImpl;

/**
 * Each layout is listed in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and at least one tag in
 * InnerLayoutIdLookup. If the case is left out, getDataBinder returns null for that layout. If the
 * tag entry is left out, getLayoutId returns 0 for it. Adding or renaming a layout therefore means
 * editing all four places together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 47 with no gaps and no repeats. Starting at 1 matters, because
   * SparseIntArray.get returns 0 for a missing key. The check localizedLayoutId > 0 therefore
   * relies on every real value being positive, and 0 is kept to mean "not handled here".
   */
  private static final int LAYOUT_ACTIVITYDRAWONPICTURE = 1;

  private static final int LAYOUT_DOCKETCUSTOMERLAYOUT = 2;

  private static final int LAYOUT_DOCKETDELIVERYTITLELAYOUT = 3;

  private static final int LAYOUT_DOCKETINSTRUCTIONLAYOUT = 4;

  private static final int LAYOUT_DOCKETPICKUPFOOTERLAYOUT = 5;

  private static final int LAYOUT_DOCKETPICKUPTITLELAYOUT = 6;

  private static final int LAYOUT_DOCKETTEMPERATURELAYOUT = 7;

  private static final int LAYOUT_FRAGMENTASSETDETAIL = 8;

  private static final int LAYOUT_FRAGMENTASSETMANAGER = 9;

  private static final int LAYOUT_FRAGMENTCHAT = 10;

  private static final int LAYOUT_FRAGMENTCHECKLIST = 11;

  private static final int LAYOUT_FRAGMENTCHECKLISTITEMPHOTOLIST = 12;

  private static final int LAYOUT_FRAGMENTCHECKLISTPHOTO = 13;

  private static final int LAYOUT_FRAGMENTDOCKETDELIVERYV2 = 14;

  private static final int LAYOUT_FRAGMENTDOCKETGROUPLISTV2 = 15;

  private static final int LAYOUT_FRAGMENTDOCKETLISTV2 = 16;

  private static final int LAYOUT_FRAGMENTDOCKETPICKUPV2 = 17;

  private static final int LAYOUT_FRAGMENTFUELVIEW = 18;

  private static final int LAYOUT_FRAGMENTJOBCONTACTINFO = 19;

  private static final int LAYOUT_FRAGMENTJOBDOCKETLIST = 20;

  private static final int LAYOUT_FRAGMENTJOBPHOTO = 21;

  private static final int LAYOUT_FRAGMENTJOBPHOTOLIST = 22;

  private static final int LAYOUT_FRAGMENTJOBPREJOBLIST = 23;

  private static final int LAYOUT_FRAGMENTJOBPRODUCTLIST = 24;

  private static final int LAYOUT_FRAGMENTJOBREADONLY = 25;

  private static final int LAYOUT_FRAGMENTJOBTASKLIST = 26;

  private static final int LAYOUT_FRAGMENTKANBANTASK = 27;

  private static final int LAYOUT_FRAGMENTKANBANTASKLIST = 28;

  private static final int LAYOUT_FRAGMENTLONEWORKER = 29;

  private static final int LAYOUT_FRAGMENTPICTUREDRAWING = 30;

  private static final int LAYOUT_FRAGMENTTASKMANAGE = 31;

  private static final int LAYOUT_LAYOUTADDRESSDELIVERYEDITABLE = 32;

  private static final int LAYOUT_LAYOUTADDRESSPICKUPEDITABLE = 33;

  private static final int LAYOUT_LAYOUTBASEADDRESS = 34;

  private static final int LAYOUT_LAYOUTBASEADDRESSSINGLE = 35;

  private static final int LAYOUT_LAYOUTBASENOTE = 36;

  private static final int LAYOUT_LAYOUTEDITPHOTO = 37;

  private static final int LAYOUT_LAYOUTJOBHEADER = 38;

  private static final int LAYOUT_LISTVIEWCHATMESSAGEMYSELF = 39;

  private static final int LAYOUT_LISTVIEWCHATMESSAGEOTHER = 40;

  private static final int LAYOUT_LISTVIEWITEMROWLOGBOOKWORKER = 41;

  /**
   * This one local id covers three layout variants. Which binding class gets built is decided
   * later by the view's tag, not by this number.
   */
  private static final int LAYOUT_LISTVIEWITEMROWTIMECARDWORKERLOG = 42;

  private static final int LAYOUT_LISTVIEWROWJOBPRODUCT = 43;

  private static final int LAYOUT_LISTVIEWROWJOBTASK = 44;

  /**
   * This local id also covers more than one variant, a default one and an sw600dp one, and the tag
   * picks between them in getDataBinder.
   */
  private static final int LAYOUT_LISTVIEWROWPRODUCTLAYOUTV2 = 45;

  private static final int LAYOUT_ROWSUBMITBUTTON = 46;

  /**
   * 47 is the highest local id and equals the number of layouts, which matches the capacity given
   * to the SparseIntArray below.
   */
  private static final int LAYOUT_SECTIONHEADERROW = 47;

  /**
   * Keyed by R.layout resource id, with a LAYOUT_ constant as the value. The capacity of 47 holds
   * every entry without growing. It is written only in the static block below and read by both
   * getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Runs once when the class is initialised, so the table is complete before any getDataBinder
    // call can read it. Each resource id is put once; putting a key a second time would keep only
    // the last value, and one of the two layouts would then dispatch to the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_draw_on_picture, LAYOUT_ACTIVITYDRAWONPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docket_customer_layout, LAYOUT_DOCKETCUSTOMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docket_delivery_title_layout, LAYOUT_DOCKETDELIVERYTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docket_instruction_layout, LAYOUT_DOCKETINSTRUCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docket_pickup_footer_layout, LAYOUT_DOCKETPICKUPFOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docket_pickup_title_layout, LAYOUT_DOCKETPICKUPTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docket_temperature_layout, LAYOUT_DOCKETTEMPERATURELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_detail, LAYOUT_FRAGMENTASSETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asset_manager, LAYOUT_FRAGMENTASSETMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checklist, LAYOUT_FRAGMENTCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checklist_item_photo_list, LAYOUT_FRAGMENTCHECKLISTITEMPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checklist_photo, LAYOUT_FRAGMENTCHECKLISTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_docket_delivery_v2, LAYOUT_FRAGMENTDOCKETDELIVERYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_docket_group_list_v2, LAYOUT_FRAGMENTDOCKETGROUPLISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_docket_list_v2, LAYOUT_FRAGMENTDOCKETLISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_docket_pickup_v2, LAYOUT_FRAGMENTDOCKETPICKUPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fuel_view, LAYOUT_FRAGMENTFUELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_contact_info, LAYOUT_FRAGMENTJOBCONTACTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_docket_list, LAYOUT_FRAGMENTJOBDOCKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_photo, LAYOUT_FRAGMENTJOBPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_photo_list, LAYOUT_FRAGMENTJOBPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_pre_job_list, LAYOUT_FRAGMENTJOBPREJOBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_product_list, LAYOUT_FRAGMENTJOBPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_read_only, LAYOUT_FRAGMENTJOBREADONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_task_list, LAYOUT_FRAGMENTJOBTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kanban_task, LAYOUT_FRAGMENTKANBANTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kanban_task_list, LAYOUT_FRAGMENTKANBANTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lone_worker, LAYOUT_FRAGMENTLONEWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picture_drawing, LAYOUT_FRAGMENTPICTUREDRAWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_manage, LAYOUT_FRAGMENTTASKMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_address_delivery_editable, LAYOUT_LAYOUTADDRESSDELIVERYEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_address_pickup_editable, LAYOUT_LAYOUTADDRESSPICKUPEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_address, LAYOUT_LAYOUTBASEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_address_single, LAYOUT_LAYOUTBASEADDRESSSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_note, LAYOUT_LAYOUTBASENOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_photo, LAYOUT_LAYOUTEDITPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_job_header, LAYOUT_LAYOUTJOBHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_chat_message_myself, LAYOUT_LISTVIEWCHATMESSAGEMYSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_chat_message_other, LAYOUT_LISTVIEWCHATMESSAGEOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_item_row_logbook_worker, LAYOUT_LISTVIEWITEMROWLOGBOOKWORKER);
    // Only the plain resource id is registered here, although three tagged variants of this layout
    // exist; the split between the variants happens on the tag inside getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_item_row_timecard_worker_log, LAYOUT_LISTVIEWITEMROWTIMECARDWORKERLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_row_job_product, LAYOUT_LISTVIEWROWJOBPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_row_job_task, LAYOUT_LISTVIEWROWJOBTASK);
    // As with the timecard row, one resource id stands for both the default and the sw600dp
    // variant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_row_product_layout_v2, LAYOUT_LISTVIEWROWPRODUCTLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_submit_button, LAYOUT_ROWSUBMITBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_header_row, LAYOUT_SECTIONHEADERROW);
  }

  /**
   * Dispatch takes two steps. The resource id narrows the choice to one layout, and the root
   * view's tag then picks the variant and must match what that layout is known to carry. For
   * example, R.layout.fragment_chat looks up to 10 and enters the LAYOUT_FRAGMENTCHAT case. A view
   * tagged exactly "layout/fragment_chat_0" then gets a new FragmentChatBindingImpl, and any other
   * non-null tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is absent from the table comes back as 0, SparseIntArray's default. That skips
    // the whole block and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views of unrelated
      // layouts are never rejected for lacking a tag.
      final Object tag = view.getTag();
      // A handled layout whose root has no tag is a hard RuntimeException, not a miss, because
      // without a tag no variant can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 47 has a case, and each case either returns or throws. Once the
      // lookup above succeeds, the switch therefore never falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDRAWONPICTURE: {
          // The string literal is the receiver of equals. A tag of any other type simply fails to
          // match and reaches the throw, rather than causing a cast error.
          if("layout/activity_draw_on_picture_0".equals(tag)) {
            return new ActivityDrawOnPictureBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the error shows the tag that was
          // actually found on the view.
          throw new IllegalArgumentException("The tag for activity_draw_on_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCKETCUSTOMERLAYOUT: {
          if("layout/docket_customer_layout_0".equals(tag)) {
            return new DocketCustomerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docket_customer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCKETDELIVERYTITLELAYOUT: {
          if("layout/docket_delivery_title_layout_0".equals(tag)) {
            return new DocketDeliveryTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docket_delivery_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCKETINSTRUCTIONLAYOUT: {
          if("layout/docket_instruction_layout_0".equals(tag)) {
            return new DocketInstructionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docket_instruction_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCKETPICKUPFOOTERLAYOUT: {
          if("layout/docket_pickup_footer_layout_0".equals(tag)) {
            return new DocketPickupFooterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docket_pickup_footer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCKETPICKUPTITLELAYOUT: {
          if("layout/docket_pickup_title_layout_0".equals(tag)) {
            return new DocketPickupTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docket_pickup_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCKETTEMPERATURELAYOUT: {
          if("layout/docket_temperature_layout_0".equals(tag)) {
            return new DocketTemperatureLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docket_temperature_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSETDETAIL: {
          if("layout/fragment_asset_detail_0".equals(tag)) {
            return new FragmentAssetDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSETMANAGER: {
          if("layout/fragment_asset_manager_0".equals(tag)) {
            return new FragmentAssetManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asset_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKLIST: {
          if("layout/fragment_checklist_0".equals(tag)) {
            return new FragmentChecklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklist is invalid. Received: " + tag);
        }
        // This case and the one for fragment_checklist_photo use distinct local ids 12 and 13.
        // Because equals compares whole strings, a tag for one layout is rejected by the other's
        // case even though the names share a prefix.
        case  LAYOUT_FRAGMENTCHECKLISTITEMPHOTOLIST: {
          if("layout/fragment_checklist_item_photo_list_0".equals(tag)) {
            return new FragmentChecklistItemPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklist_item_photo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKLISTPHOTO: {
          if("layout/fragment_checklist_photo_0".equals(tag)) {
            return new FragmentChecklistPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklist_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCKETDELIVERYV2: {
          if("layout/fragment_docket_delivery_v2_0".equals(tag)) {
            return new FragmentDocketDeliveryV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_docket_delivery_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCKETGROUPLISTV2: {
          if("layout/fragment_docket_group_list_v2_0".equals(tag)) {
            return new FragmentDocketGroupListV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_docket_group_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCKETLISTV2: {
          if("layout/fragment_docket_list_v2_0".equals(tag)) {
            return new FragmentDocketListV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_docket_list_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCKETPICKUPV2: {
          if("layout/fragment_docket_pickup_v2_0".equals(tag)) {
            return new FragmentDocketPickupV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_docket_pickup_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUELVIEW: {
          if("layout/fragment_fuel_view_0".equals(tag)) {
            return new FragmentFuelViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fuel_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBCONTACTINFO: {
          if("layout/fragment_job_contact_info_0".equals(tag)) {
            return new FragmentJobContactInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_contact_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBDOCKETLIST: {
          if("layout/fragment_job_docket_list_0".equals(tag)) {
            return new FragmentJobDocketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_docket_list is invalid. Received: " + tag);
        }
        // The same whole-string rule separates fragment_job_photo, local id 21, from
        // fragment_job_photo_list, local id 22: "layout/fragment_job_photo_list_0" does not equal
        // "layout/fragment_job_photo_0", so a list view reaching this case throws.
        case  LAYOUT_FRAGMENTJOBPHOTO: {
          if("layout/fragment_job_photo_0".equals(tag)) {
            return new FragmentJobPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBPHOTOLIST: {
          if("layout/fragment_job_photo_list_0".equals(tag)) {
            return new FragmentJobPhotoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_photo_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBPREJOBLIST: {
          if("layout/fragment_job_pre_job_list_0".equals(tag)) {
            return new FragmentJobPreJobListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_pre_job_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBPRODUCTLIST: {
          if("layout/fragment_job_product_list_0".equals(tag)) {
            return new FragmentJobProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBREADONLY: {
          if("layout/fragment_job_read_only_0".equals(tag)) {
            return new FragmentJobReadOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_read_only is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBTASKLIST: {
          if("layout/fragment_job_task_list_0".equals(tag)) {
            return new FragmentJobTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKANBANTASK: {
          if("layout/fragment_kanban_task_0".equals(tag)) {
            return new FragmentKanbanTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kanban_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKANBANTASKLIST: {
          if("layout/fragment_kanban_task_list_0".equals(tag)) {
            return new FragmentKanbanTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kanban_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLONEWORKER: {
          if("layout/fragment_lone_worker_0".equals(tag)) {
            return new FragmentLoneWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lone_worker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICTUREDRAWING: {
          if("layout/fragment_picture_drawing_0".equals(tag)) {
            return new FragmentPictureDrawingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture_drawing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKMANAGE: {
          if("layout/fragment_task_manage_0".equals(tag)) {
            return new FragmentTaskManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDRESSDELIVERYEDITABLE: {
          if("layout/layout_address_delivery_editable_0".equals(tag)) {
            return new LayoutAddressDeliveryEditableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_address_delivery_editable is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDRESSPICKUPEDITABLE: {
          if("layout/layout_address_pickup_editable_0".equals(tag)) {
            return new LayoutAddressPickupEditableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_address_pickup_editable is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASEADDRESS: {
          if("layout/layout_base_address_0".equals(tag)) {
            return new LayoutBaseAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_address is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASEADDRESSSINGLE: {
          if("layout/layout_base_address_single_0".equals(tag)) {
            return new LayoutBaseAddressSingleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_address_single is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASENOTE: {
          if("layout/layout_base_note_0".equals(tag)) {
            return new LayoutBaseNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_note is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITPHOTO: {
          if("layout/layout_edit_photo_0".equals(tag)) {
            return new LayoutEditPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTJOBHEADER: {
          if("layout/layout_job_header_0".equals(tag)) {
            return new LayoutJobHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_job_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIEWCHATMESSAGEMYSELF: {
          if("layout/listview_chat_message_myself_0".equals(tag)) {
            return new ListviewChatMessageMyselfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview_chat_message_myself is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIEWCHATMESSAGEOTHER: {
          if("layout/listview_chat_message_other_0".equals(tag)) {
            return new ListviewChatMessageOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview_chat_message_other is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIEWITEMROWLOGBOOKWORKER: {
          if("layout/listview_item_row_logbook_worker_0".equals(tag)) {
            return new ListviewItemRowLogbookWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview_item_row_logbook_worker is invalid. Received: " + tag);
        }
        // This is the only case that accepts three tags. Each check is an exact comparison, so the
        // three are mutually exclusive and their order does not change which class is built. A
        // layout-land tag yields the Land binding, a layout-sw600dp-land tag yields the
        // Sw600dpLand binding, and the plain layout tag yields the base binding.
        case  LAYOUT_LISTVIEWITEMROWTIMECARDWORKERLOG: {
          if("layout-land/listview_item_row_timecard_worker_log_0".equals(tag)) {
            return new ListviewItemRowTimecardWorkerLogBindingLandImpl(component, view);
          }
          if("layout-sw600dp-land/listview_item_row_timecard_worker_log_0".equals(tag)) {
            return new ListviewItemRowTimecardWorkerLogBindingSw600dpLandImpl(component, view);
          }
          // The unqualified tag is checked last. With exact matching this only sets the order of
          // comparisons and never shadows a qualified variant.
          if("layout/listview_item_row_timecard_worker_log_0".equals(tag)) {
            return new ListviewItemRowTimecardWorkerLogBindingImpl(component, view);
          }
          // A tag for any other variant or layout ends here. A new qualified variant of this
          // layout needs its own check above, or binding a view inflated from it throws.
          throw new IllegalArgumentException("The tag for listview_item_row_timecard_worker_log is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIEWROWJOBPRODUCT: {
          if("layout/listview_row_job_product_0".equals(tag)) {
            return new ListviewRowJobProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview_row_job_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVIEWROWJOBTASK: {
          if("layout/listview_row_job_task_0".equals(tag)) {
            return new ListviewRowJobTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview_row_job_task is invalid. Received: " + tag);
        }
        // Two accepted tags are checked here, the default first and then the sw600dp one. As in
        // the timecard case, exact matching makes the order irrelevant to the outcome.
        case  LAYOUT_LISTVIEWROWPRODUCTLAYOUTV2: {
          if("layout/listview_row_product_layout_v2_0".equals(tag)) {
            return new ListviewRowProductLayoutV2BindingImpl(component, view);
          }
          if("layout-sw600dp/listview_row_product_layout_v2_0".equals(tag)) {
            return new ListviewRowProductLayoutV2BindingSw600dpImpl(component, view);
          }
          // A view from this layout that carries an unexpected qualifier in its tag is rejected
          // here rather than being bound with the wrong class.
          throw new IllegalArgumentException("The tag for listview_row_product_layout_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSUBMITBUTTON: {
          if("layout/row_submit_button_0".equals(tag)) {
            return new RowSubmitButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_submit_button is invalid. Received: " + tag);
        }
        // This is the last case, local id 47. A new layout would take 48 and needs both its
        // constant and its case added.
        case  LAYOUT_SECTIONHEADERROW: {
          if("layout/section_header_row_0".equals(tag)) {
            return new SectionHeaderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_header_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, for example any id
    // this table does not list. Null tells the caller that this mapper builds no binding for it.
    return null;
  }

  /**
   * This overload takes several root views. A null or empty array returns null before any lookup.
   * For a handled layout it only checks that the first view has a tag, and throws RuntimeException
   * if not. No branch constructs a binding, so each path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-absent rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the later elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * This is the reverse of the tag checks in getDataBinder: it maps an exact tag string to its
   * R.layout id, and returns 0 for a null or unknown tag. Several tags can give the same id. For
   * example, all three timecard tags return R.layout.listview_item_row_timecard_worker_log, so the
   * result alone does not reveal which variant was tagged.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find nothing, since no null key is stored, so this early 0
    // gives the same answer. It also avoids touching InnerLayoutIdLookup at all.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys triggers InnerLayoutIdLookup's static initializer. The map is
    // therefore built only when getLayoutId is first called with a non-null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before auto-unboxing. Returning tmpVal directly for a missing key
    // would throw NullPointerException instead of yielding 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id from 0 to 7 to its name. For any other id, SparseArray.get returns
   * null, and that null is passed back unchanged. For example, 4 gives "job" and 8 gives null. The
   * first call here initialises InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one fresh instance of the androidx base-adapters
   * mapper; the capacity of 1 matches that single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class name is fully qualified because the simple name DataBinderMapperImpl already
    // refers to this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the name table is built on first use by convertBrIdToString rather
   * than when the outer class loads. Ids are dense from 0, and 0 maps to "_all". The capacity of 8
   * equals the number of entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Names are found by exact integer key, so each key must stay unique; a second put under an
      // existing key would replace the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "callback");
      sKeys.put(3, "fragment");
      sKeys.put(4, "job");
      sKeys.put(5, "period");
      sKeys.put(6, "product");
      sKeys.put(7, "task");
    }
  }

  /**
   * A lazily built holder for getLayoutId that maps 50 tag strings to 47 layouts. The three extra
   * entries come from the qualified variants of the timecard and product rows, and each of them
   * points back to its shared base resource id. Every tag here is also tested in getDataBinder, so
   * any tag getLayoutId resolves is one that getDataBinder accepts for the same id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Keys are the complete tag strings, matched by String hashCode and equals. Any difference
      // in case, prefix or suffix makes a tag unknown, and getLayoutId then returns 0.
      sKeys.put("layout/activity_draw_on_picture_0", R.layout.activity_draw_on_picture);
      sKeys.put("layout/docket_customer_layout_0", R.layout.docket_customer_layout);
      sKeys.put("layout/docket_delivery_title_layout_0", R.layout.docket_delivery_title_layout);
      sKeys.put("layout/docket_instruction_layout_0", R.layout.docket_instruction_layout);
      sKeys.put("layout/docket_pickup_footer_layout_0", R.layout.docket_pickup_footer_layout);
      sKeys.put("layout/docket_pickup_title_layout_0", R.layout.docket_pickup_title_layout);
      sKeys.put("layout/docket_temperature_layout_0", R.layout.docket_temperature_layout);
      sKeys.put("layout/fragment_asset_detail_0", R.layout.fragment_asset_detail);
      sKeys.put("layout/fragment_asset_manager_0", R.layout.fragment_asset_manager);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_checklist_0", R.layout.fragment_checklist);
      sKeys.put("layout/fragment_checklist_item_photo_list_0", R.layout.fragment_checklist_item_photo_list);
      sKeys.put("layout/fragment_checklist_photo_0", R.layout.fragment_checklist_photo);
      sKeys.put("layout/fragment_docket_delivery_v2_0", R.layout.fragment_docket_delivery_v2);
      sKeys.put("layout/fragment_docket_group_list_v2_0", R.layout.fragment_docket_group_list_v2);
      sKeys.put("layout/fragment_docket_list_v2_0", R.layout.fragment_docket_list_v2);
      sKeys.put("layout/fragment_docket_pickup_v2_0", R.layout.fragment_docket_pickup_v2);
      sKeys.put("layout/fragment_fuel_view_0", R.layout.fragment_fuel_view);
      sKeys.put("layout/fragment_job_contact_info_0", R.layout.fragment_job_contact_info);
      sKeys.put("layout/fragment_job_docket_list_0", R.layout.fragment_job_docket_list);
      sKeys.put("layout/fragment_job_photo_0", R.layout.fragment_job_photo);
      sKeys.put("layout/fragment_job_photo_list_0", R.layout.fragment_job_photo_list);
      sKeys.put("layout/fragment_job_pre_job_list_0", R.layout.fragment_job_pre_job_list);
      sKeys.put("layout/fragment_job_product_list_0", R.layout.fragment_job_product_list);
      sKeys.put("layout/fragment_job_read_only_0", R.layout.fragment_job_read_only);
      sKeys.put("layout/fragment_job_task_list_0", R.layout.fragment_job_task_list);
      sKeys.put("layout/fragment_kanban_task_0", R.layout.fragment_kanban_task);
      sKeys.put("layout/fragment_kanban_task_list_0", R.layout.fragment_kanban_task_list);
      sKeys.put("layout/fragment_lone_worker_0", R.layout.fragment_lone_worker);
      sKeys.put("layout/fragment_picture_drawing_0", R.layout.fragment_picture_drawing);
      sKeys.put("layout/fragment_task_manage_0", R.layout.fragment_task_manage);
      sKeys.put("layout/layout_address_delivery_editable_0", R.layout.layout_address_delivery_editable);
      sKeys.put("layout/layout_address_pickup_editable_0", R.layout.layout_address_pickup_editable);
      sKeys.put("layout/layout_base_address_0", R.layout.layout_base_address);
      sKeys.put("layout/layout_base_address_single_0", R.layout.layout_base_address_single);
      sKeys.put("layout/layout_base_note_0", R.layout.layout_base_note);
      sKeys.put("layout/layout_edit_photo_0", R.layout.layout_edit_photo);
      sKeys.put("layout/layout_job_header_0", R.layout.layout_job_header);
      sKeys.put("layout/listview_chat_message_myself_0", R.layout.listview_chat_message_myself);
      sKeys.put("layout/listview_chat_message_other_0", R.layout.listview_chat_message_other);
      sKeys.put("layout/listview_item_row_logbook_worker_0", R.layout.listview_item_row_logbook_worker);
      // Three keys share one value. HashMap only requires unique keys, so all three variant tags
      // resolve to the same resource id.
      sKeys.put("layout-land/listview_item_row_timecard_worker_log_0", R.layout.listview_item_row_timecard_worker_log);
      sKeys.put("layout-sw600dp-land/listview_item_row_timecard_worker_log_0", R.layout.listview_item_row_timecard_worker_log);
      sKeys.put("layout/listview_item_row_timecard_worker_log_0", R.layout.listview_item_row_timecard_worker_log);
      sKeys.put("layout/listview_row_job_product_0", R.layout.listview_row_job_product);
      sKeys.put("layout/listview_row_job_task_0", R.layout.listview_row_job_task);
      sKeys.put("layout/listview_row_product_layout_v2_0", R.layout.listview_row_product_layout_v2);
      // Here two keys share one value, the default and sw600dp tags of the product row, and both
      // resolve to the base resource id.
      sKeys.put("layout-sw600dp/listview_row_product_layout_v2_0", R.layout.listview_row_product_layout_v2);
      sKeys.put("layout/row_submit_button_0", R.layout.row_submit_button);
      // The order of these puts has no effect on lookups, and nothing in this class iterates the
      // map, so entries may be added in any position.
      sKeys.put("layout/section_header_row_0", R.layout.section_header_row);
    }
  }
}
