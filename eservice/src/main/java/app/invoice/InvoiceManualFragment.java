/*
 * Manual invoice entry screen: the user picks one of two tabs, types a date, an invoice number, an
 * identifier and an amount, then submits. onClick checks the form and compares the amount with the
 * current tab's limit from BaseFragment.appConfig, then either asks to continue or calls
 * submitInvoice, which opens a confirm dialog holding the values. Replies to the submit requests
 * come back through handleApiResult, keyed by response.source. Each successful add shows a result
 * dialog and then fetches the invoice count, and only the count reply clears the form. useCarrier
 * is the shared switch that picks which field and which limit apply.
 */
package app.invoice;

import app.nav.BaseFragment;
import app.nav.ThemedToolbarFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.bank.DialogActionListener;
import app.bank.DismissDialogClickListener;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonModelBase;
import app.data.RawJsonRecord;
import app.data.ReceiptLimitModel;
import app.widget.DateSelectListener;
import app.intent.IntentUtils2;
import app.config.ConfigHolder;
import app.home.FilteringTextWatcher;
import app.request.InvoiceRequestBuilder;
import app.session.SessionManager2;
import app.config.AppConfig;
import app.store.StoreActionDialog;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.common.util.AppHelpers;

public class InvoiceManualFragment extends ThemedToolbarFragment {
  public TextView headerText;
  public TextView tabPaper, tabElectronic;
  public TextView titleView;
  public ViewGroup paperContainer, electronicContainer;
  public CustomSelDateBtn dateButton;
  public EditText invoicePrefixField, invoiceNumberField, carrierNoField, manualNoField, amountField;
  public Button submitButton;
  /**
   * True after tab_paper is tapped and false at start or after tab_electronic. It selects
   * carrierNoField with eInvoiceUpperLimit, or manualNoField with paperUpperLimit.
   */
  public boolean useCarrier;
  /**
   * Parsed from the JO_KEY_INVOICE argument. When set, markActive prefills the form from it and
   * submitCancelAndAdd reads sourceFrom and invoiceUid from it.
   */
  public RawJsonRecord invoiceData;
  public ArrayList blackList;
  /**
   * Whole-number amount caps. An amount strictly above the cap for the current tab triggers the
   * over-limit prompt.
   */
  public int paperUpperLimit, eInvoiceUpperLimit;
  /**
   * Static, so it is shared by all instances; it is cleared only when a cancelAndManualAddInv
   * reply succeeds.
   */
  public static boolean pendingInvoiceAdd;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(R.layout.fragment_invoice_manual, container, false);

    // With no config both caps are 0, so any positive amount later triggers the over-limit prompt.
    ReceiptLimitModel appConfig = BaseFragment.appConfig;
    if(appConfig == null) {
      paperUpperLimit = 0;
      eInvoiceUpperLimit = 0;
    } else {
      // The cast truncates, e.g. "1999.9" becomes 1999; text that is not numeric throws
      // NumberFormatException while the view is being built.
      paperUpperLimit = (int) Double.parseDouble(appConfig.getReceiptUpperLimitAmt());
      JsonModelBase limitModel = BaseFragment.appConfig;
      JSONObject limitJson = limitModel.json;
      // Reads the key only when the JSON has it with a non-null value; otherwise
      // eInvoiceUpperLimit keeps its current value, which is 0 on a new instance.
      if (limitJson != null && !limitJson.isNull("eInvoiceUpperLimitAmt"))
        eInvoiceUpperLimit = (int) Double.parseDouble(limitModel.json.optString("eInvoiceUpperLimitAmt"));
    }

    Bundle args = this.getArguments();
    if (args != null) {
      // A blank or missing argument leaves invoiceData null, and the form then starts empty.
      if (!InputTextUtils.isBlank(args.getString("JO_KEY_INVOICE", ""))) {
        this.invoiceData = new RawJsonRecord(args.getString("JO_KEY_INVOICE", ""));
      }
      setScreenTitle(args.getString("BUNDLE_KEY_TITLE"));
    }

    tabPaper = root.findViewById(R.id.tab_paper);
    tabPaper.setOnClickListener(this);
    tabElectronic = root.findViewById(R.id.tab_electronic);
    tabElectronic.setOnClickListener(this);
    titleView = root.findViewById(R.id.title_view);
    paperContainer = root.findViewById(R.id.paper_view);
    electronicContainer = root.findViewById(R.id.electronic_view);
    dateButton = root.findViewById(R.id.btnSelectDate);
    dateButton.setAllowFutureDate(false);
    dateButton.setListener(new DateSelectListener() { });
    invoicePrefixField = root.findViewById(R.id.et_invoice_prefix);
    invoiceNumberField = root.findViewById(R.id.et_invoice_number);
    invoicePrefixField.addTextChangedListener(new FilteringTextWatcher(this, 2));
    TextView scanButton = root.findViewById(R.id.invoice_scan);
    scanButton.setOnClickListener(this);
    carrierNoField = root.findViewById(R.id.et_carriar_no);
    manualNoField = root.findViewById(R.id.et_mobil_barcode);
    amountField = root.findViewById(R.id.et_invoice_amt);
    submitButton = root.findViewById(R.id.btn_submit);
    submitButton.setOnClickListener(this);
    // Starts on the electronic tab with useCarrier false, matching the tab switch below, so
    // validation first expects the 8-character manualNoField.
    useCarrier = false;
    switchTab(tabElectronic, tabPaper, electronicContainer, paperContainer, requireContext().getString(R.string.mobile_carrier_barcode), carrierNoField);

    headerText = root.findViewById(R.id.headerText);
    // parseColor needs primaryColor in a form such as "#RRGGBB"; any other text throws
    // IllegalArgumentException.
    if(AppConfig.getInstance().isFeatureEnabled()) {
      headerText.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
      submitButton.setBackgroundColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
    }

    return root;
  }

  /**
   * Empty override: the superclass handling for hide and show changes does not run for this
   * screen.
   */
  @Override
  public final void onHiddenChanged(boolean flag) {}

  /**
   * Builds the request body from the given values plus the logged-in user's "sub" and target. Its
   * reply is handled by the RECEIPT/addActivTraditionInvByHand branch of handleApiResult.
   */
  public final void submitTraditionalInvoice(String invoiceDate, String invoiceNo, String sellerBan, String invoiceAmt) {
    String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
    String target = (String) AppConfig.getInstance().target;
    JSONObject params = new JSONObject();
    try {
      params.put("target", target);
      params.put("memberUuid", memberUuid);
      params.put("invoiceDate", invoiceDate);
      params.put("invoiceNo", invoiceNo);
      params.put("sellerBan", sellerBan);
      params.put("InvoiceAmt", invoiceAmt);
      params.put("plateform", "APP");
    } catch (Exception e) {
      e.printStackTrace();
    }

    runNetworkTask(AppUtils.createRequest(getActivity(), "RECEIPT/addActivTraditionInvByHand", params, true));
  }

  /**
   * Needs invoiceData set, because sourceFrom and invoiceUid are read from it; with invoiceData
   * null this throws NullPointerException. Its reply is handled by the cancelAndManualAddInv
   * branch.
   */
  public final void submitCancelAndAdd(String invoiceDate, String invoiceNo, String sellerBan, String invoiceAmt) {
    runNetworkTask(AppUtils.createRequest(getActivity(), "INVOICE/cancelAndManualAddInv", InvoiceRequestBuilder.buildCancelAndManualAdd(
            SessionManager2.getInstance().userInfo.getString("sub"),
            invoiceData.getString("sourceFrom"),
            invoiceData.getString("invoiceUid"),
            InvoiceRequestBuilder.today(),
            getString(R.string.one_national_id),
            invoiceDate, invoiceNo, sellerBan, invoiceAmt), true));
  }

  /**
   * Reads the form once and hands the values both to the dialog and to a ConfigHolder of kind 4.
   * Edits made after the dialog opens do not reach the later submit step.
   */
  public final void submitInvoice() {
    String invoiceDate = dateButton.getText().toString();
    String invoicePrefix = invoicePrefixField.getText().toString();
    String invoiceNumber = invoiceNumberField.getText().toString();
    // The number is the two parts joined, e.g. "AB" + "12345678" gives "AB12345678".
    String invoiceNo = invoicePrefix + invoiceNumber;
    String sellerBan;
    if (useCarrier) {
      sellerBan = carrierNoField.getText().toString();
    } else {
      sellerBan = manualNoField.getText().toString();
    }
    String invoiceAmt = amountField.getText().toString();

    // The dialog mode is 1 for the carrier field and 2 otherwise, and 102 is passed in both cases.
    DialogUtil.trackDialogSized(new InvoiceConfirmDialog(
            requireContext(),
            useCarrier ? 1 : 2,
            102,
            invoiceDate,
            invoiceNo,
            sellerBan,
            invoiceAmt,
            new ConfigHolder(this, invoiceDate, invoiceNo, sellerBan, invoiceAmt, 4),
            0));
  }

  @Override
  public final void onApiResponse(ApiResponse2 response) {
    super.onApiResponse(response);
    if (response.source.compareToIgnoreCase("INVOICE/getInvoiceCount") == 0) {
      if (!response.isSuccess()) {
        if (response.isSpecialStatus()) {
          notifyHostUpdate();
        } else if (!response.isForbidden()) {
          if (TextUtils.isEmpty(response.errorTitle)) {
            DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
          } else {
            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
          }
        }
      }
    }
  }

  /**
   * selectedTab/selectedInput become the selected tab and panel, and oldTab/oldInput are greyed
   * out and hidden. clearField is cleared, so switching tabs drops the number typed in the newly
   * shown tab.
   */
  public final void switchTab(TextView selectedTab, TextView oldTab, ViewGroup selectedInput, ViewGroup oldInput, String title, EditText clearField) {
    selectedTab.setBackground(requireContext().getDrawable(R.drawable.bg_button_border_primary));
    selectedTab.setTextColor(requireContext().getColor(R.color.white));
    oldTab.setBackground(requireContext().getDrawable(R.drawable.bg_button_border_white));
    oldTab.setTextColor(requireContext().getColor(R.color.colorPrimary));
    selectedInput.setVisibility(View.VISIBLE);
    oldInput.setVisibility(View.GONE);
    titleView.setText(title);
    clearField.setText("");
  }

  @Override
  public final void onClick(View v) {
    // Tapping a tab clears that tab's own input field through switchTab before useCarrier is set.
    switch (v.getId()) {
      case R.id.tab_paper:
        switchTab(tabPaper, tabElectronic, paperContainer, electronicContainer, requireContext().getString(R.string.mobile_barcode_large), manualNoField);
        // After this, sellerBan comes from carrierNoField and eInvoiceUpperLimit applies.
        useCarrier = true;
        break;
      case R.id.tab_electronic:
        switchTab(tabElectronic, tabPaper, electronicContainer, paperContainer, requireContext().getString(R.string.mobile_carrier_barcode), carrierNoField);
        useCarrier = false;
        break;
      case R.id.invoice_scan:
        DialogUtil.trackDialogSized(new StoreActionDialog(requireContext()));
        break;
      case R.id.btn_submit:
        // Checks add to one builder rather than stopping early, so a single dialog lists every
        // problem found.
        StringBuilder errorMessage = new StringBuilder();
        if (dateButton.getText().toString().isEmpty()) {
          errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.invoice_date)));
        }
        // Both halves must be filled, and then the prefix must be exactly 2 characters and the
        // number 8. "AB" with "1234567" gets the format message; an empty half gets the
        // request-input message instead.
        if (!IntentUtils2.isEmpty(invoicePrefixField) && !IntentUtils2.isEmpty(invoiceNumberField)) {
          if (IntentUtils2.textLength(invoicePrefixField) != 2 || IntentUtils2.textLength(invoiceNumberField) != 8) {
            errorMessage.append(InputTextUtils.invalidFormatMessage(getString(R.string.invoice_number)));
          }
        } else {
          errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.invoice_number)));
        }
        if (useCarrier) {
          // The carrier field is only checked for being empty; only manualNoField has the
          // 8-character rule.
          if (IntentUtils2.isEmpty(carrierNoField)) {
            errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.carrier_no_b)));
          }
        } else {
          if (IntentUtils2.isEmpty(manualNoField)) {
            errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.mobil_barcode)));
          } else if (IntentUtils2.textLength(manualNoField) != 8) {
            errorMessage.append(InputTextUtils.invalidFormatMessage(getString(R.string.mobil_barcode)));
          }
        }
        // The amount is only checked for being empty here, so its numeric form is first checked at
        // parseInt below.
        if (IntentUtils2.isEmpty(amountField)) {
          errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.invoice_amt)));
        }

        String finalMessage = errorMessage.toString();
        if (!finalMessage.isEmpty()) {
          DialogUtil.showOkDialog(2131820548, getActivity(), finalMessage);
        } else {
          // Integer.parseInt accepts only integer text; "12.5" or a value above Integer.MAX_VALUE
          // throws NumberFormatException.
          int invoiceAmt = Integer.parseInt(amountField.getText().toString());
          boolean should = false;
          // Equal to the cap still submits directly. With a cap of 1000, 1000 goes straight to
          // submitInvoice and 1001 shows the prompt.
          if (useCarrier && (invoiceAmt > eInvoiceUpperLimit)) {
            should = true;
          }
          if (!useCarrier && (invoiceAmt > paperUpperLimit)) {
            should = true;
          }
          if (should) {
            // The continue button goes to DialogActionListener kind 3, and the negative button to
            // DismissDialogClickListener kind 5.
            DialogActionListener dialogClickListener =  new DialogActionListener(this, 3);
            DialogUtil.showTitledDialog(getActivity(), getString(R.string.receipt_over_limit_title), getString(R.string.receipt_over_limit), dialogClickListener, getString(R.string.continue_upload), new DismissDialogClickListener(5), getString(R.string.receipt_over_limit_negative), 2131820548);
          } else {
            submitInvoice();
          }
        }
        break;
    }
  }

  @Override
  public final void markActive() {
    super.markActive();
    // Prefills the form each time the page becomes active while invoiceData is set, overwriting
    // anything typed since.
    if(invoiceData != null) {
      dateButton.setText(invoiceData.getString("invoiceDate"));
      // The first character is dropped and commas are removed, e.g. "$1,200" becomes "1200".
      amountField.setText(invoiceData.getString("actualPayAmt").substring(1).replace(",", ""));
      // Splits invoiceNo after 2 characters: "AB12345678" gives "AB" and "12345678". A value
      // shorter than 2 characters throws StringIndexOutOfBoundsException.
      invoicePrefixField.setText(invoiceData.getString("invoiceNo").substring(0, 2));
      invoiceNumberField.setText(invoiceData.getString("invoiceNo").substring(2));
    } else {
      if(pendingInvoiceAdd && invoiceData != null) {
        dateButton.setText(invoiceData.getString("invoiceDate"));
        amountField.setText(invoiceData.getString("actualPayAmt").substring(1).replace(",", ""));
        invoicePrefixField.setText(invoiceData.getString("invoiceNo").substring(0, 2));
        invoiceNumberField.setText(invoiceData.getString("invoiceNo").substring(2));
      }
    }
  }

  @Override
  public final boolean handleApiResult(ApiResponse2 result) {
    // Dispatches on response.source, ignoring case. It returns true for every source, including
    // ones it does not match, and returns false only when a step throws, after printing the error.
    super.handleApiResult(result);
    ApiResponse2 response = result;
    try {
      if (response.source.compareToIgnoreCase("INVOICE/addElecInvoiceByHand") == 0) {
        // For this source a pending reply counts as success: the result dialog opens and the
        // pending message is then shown over it.
        if (!response.isSuccess() && !response.isPending()) {
          if (response.isSpecialStatus()) {
            notifyHostUpdate();
          } else if (!response.isForbidden()) {
            if (TextUtils.isEmpty(response.errorTitle)) {
              DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
            } else {
              DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
            }
          }
        } else {
          // The fields still hold the submitted values here, because they are cleared only later
          // when the count reply succeeds.
          String invoiceDate = dateButton.getText().toString();
          String invoicePrefix = invoicePrefixField.getText().toString();
          String invoiceNumber = invoiceNumberField.getText().toString();
          String invoiceNo = invoicePrefix + invoiceNumber;
          Editable sellerBan;
          if (useCarrier) {
            sellerBan = carrierNoField.getText();
          } else {
            sellerBan = manualNoField.getText();
          }
          String invoiceAmt = amountField.getText().toString();

          // The electronic add reports with mode 1 and code 101; the two branches below use mode
          // 2.
          DialogUtil.trackDialogSized(new InvoiceConfirmDialog(
                  requireContext(),
                  1,
                  101,
                  invoiceDate,
                  invoiceNo,
                  sellerBan.toString(),
                  invoiceAmt,
                  new SavedResultCallback(),
                  0));

          if (response.isPending()) {
            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
          }

          // This count request is what later leads to the form being cleared in the
          // getInvoiceCount branch.
          AppHelpers.fetchInvoiceCount(getActivity(), this);
        }
      } else if (response.source.compareToIgnoreCase("RECEIPT/addActivTraditionInvByHand") == 0) {
        if (!response.isSuccess()) {
          if (response.isSpecialStatus()) {
            notifyHostUpdate();
          } else if (!response.isForbidden()) {
            if (TextUtils.isEmpty(response.errorTitle)) {
              DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
            } else {
              DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
            }
          }
        } else {
          String invoiceDate = dateButton.getText().toString();
          String invoicePrefix = invoicePrefixField.getText().toString();
          String invoiceNumber = invoiceNumberField.getText().toString();
          String invoiceNo = invoicePrefix + invoiceNumber;
          Editable sellerBan;
          if (useCarrier) {
            sellerBan = carrierNoField.getText();
          } else {
            sellerBan = manualNoField.getText();
          }
          String invoiceAmt = amountField.getText().toString();

          DialogUtil.trackDialogSized(new InvoiceConfirmDialog(
                  requireContext(),
                  2,
                  101,
                  invoiceDate,
                  invoiceNo,
                  sellerBan.toString(),
                  invoiceAmt,
                  new SavedResultCallback(),
                  0));

          AppHelpers.fetchInvoiceCount(getActivity(), this);
        }
      } else if (response.source.compareToIgnoreCase("INVOICE/getInvoiceCount") == 0) {
        if (!response.isSuccess()) {
          if (response.isSpecialStatus()) {
            notifyHostUpdate();
          } else if (!response.isForbidden()) {
            if (TextUtils.isEmpty(response.errorTitle)) {
              DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
            } else {
              DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
            }
          }
        } else {
          // The form is cleared only on a successful count reply, so after a failed count reply
          // the entered values stay on screen.
          dateButton.clearDate();
          dateButton.clearDate();
          amountField.setText("");
          invoicePrefixField.setText("");
          invoiceNumberField.setText("");
          manualNoField.setText("");
          carrierNoField.setText("");
          try {
            // Stores the count in the static BaseFragment.invoiceCount field. If the key is
            // missing, the JSONException is printed and the badge is still refreshed.
            BaseFragment.invoiceCount = response.body.getString("invoiceCount");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          FunTCActivity.refreshBadge();
        }
      } else if (response.source.compareToIgnoreCase("INVOICE/cancelAndManualAddInv") == 0) {
        if (!response.isSuccess()) {
          if (response.isSpecialStatus()) {
            notifyHostUpdate();
          } else if (!response.isForbidden()) {
            if (TextUtils.isEmpty(response.errorTitle)) {
              DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
            } else {
              DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
            }
          }
        } else {
          String invoiceDate = dateButton.getText().toString();
          String invoicePrefix = invoicePrefixField.getText().toString();
          String invoiceNumber = invoiceNumberField.getText().toString();
          String invoiceNo = invoicePrefix + invoiceNumber;
          Editable sellerBan;
          if (useCarrier) {
            sellerBan = carrierNoField.getText();
          } else {
            sellerBan = manualNoField.getText();
          }
          String invoiceAmt = amountField.getText().toString();

          DialogUtil.trackDialogSized(new InvoiceConfirmDialog(
                  requireContext(),
                  2,
                  101,
                  invoiceDate,
                  invoiceNo,
                  sellerBan.toString(),
                  invoiceAmt,
                  new SavedResultCallback(),
                  0));

          AppHelpers.fetchInvoiceCount(getActivity(), this);
          // Cleared only on success, so after a failed cancel-and-add the flag keeps its value.
          pendingInvoiceAdd = false;
        }
      } else if (response.source.compareToIgnoreCase("INVOICE/chkInvoiceBlackAmt") == 0) {
        // Success and pending both show the server message with a DialogClickHandler of kind 0
        // attached.
        if (response.isSuccess() || response.isPending()) {
          DialogUtil.showListenedDialog(getActivity(), response.errorTitle, response.errorMessage, new DialogClickHandler(this, 0), 2131820548);
        } else if (response.isSpecialStatus()) {
          this.notifyHostUpdate();
        } else if (!response.isForbidden()) {
          if (TextUtils.isEmpty(response.errorTitle)) {
            DialogUtil.showOkDialog(2131820548, getActivity(), response.errorMessage);
          } else {
            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820548);
          }
        }
      }

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
