/*
 * Runs the invoice QR scanner screen: a FunDecode camera view that reads invoice codes, with a
 * carousel of invoice ads above it. markActive asks the server for ads and for the
 * privacy-agreement state, and handleApiResult routes every reply by its source path. Depending on
 * the reply, it fills the ad lists and dot indicator, opens the privacy web dialog or starts the
 * scanner. startScanning checks the camera permission and Play Services, then either builds the
 * decoder or restarts an existing one. processScan takes decoded text, sets scanLocked so later
 * reads are ignored, parses the fields and passes them to the UI thread; a successful or pending
 * submission, or showing the fragment again, clears the lock.
 */
package app.invoice;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager.widget.ViewPager;

import app.banner.PageListener;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.dispatch.BackgroundTask;
import app.dispatch.DispatchRunnable;
import app.dispatch.SwitchingCallback;
import app.handler2.DelegatingHandler;
import app.locale.AppLanguage;
import app.nav.DelayedHandler;
import app.nav.ThemedToolbarFragment;
import app.ui.WebDialog;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import auth.model.RefreshTask;
import app.graphics.ImageLoader;
import app.session.SessionManager2;
import app.config.AppConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import dispatch.EventDispatcher;
import app.config.WebDialogConfig;
import app.dynamite.DynamiteLoader;

import app.util.ScreenMetrics;
import com.renritor.decoder.funtaichung.FunDecode;
import com.renritor.decoder.funtaichung.FunDecodeSurfaceView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import app.common.util.AppHelpers;

public class InvoiceScanFragment extends ThemedToolbarFragment {
   /**
    * Shared by all instances; handleApiResult starts a new ad auto-advance thread only while this
    * is null, and pause, hide and destroy reset it to null.
    */
   public static Thread adThread;
   public ConstraintLayout rootLayout;
   public RelativeLayout scannerContainer;
   /**
    * Torch state as last set by onClick; it starts off and flips after each setFlash call.
    */
   public boolean flashOn = false;
   /**
    * Once processScan accepts a code this becomes true, and every later call does nothing until it
    * is reset to false.
    */
   public boolean scanLocked = false;
   /**
    * Ad images, index-aligned with titles and advertUrls; null until the first ad reply, and the
    * type 0 pager adapter reports zero pages while it is null.
    */
   public ArrayList bitmaps;
   public LinearLayout indicatorLayout;
   public ViewPager viewPager;
   public MultiSourcePagerAdapter pagerAdapter;
   public boolean scanAllowed;
   public final DelayedHandler dataCallback;
   public final ActivityResultLauncher cameraPermissionLauncher;
   public ConstraintLayout cardLayout;
   public FunDecode decoder;
   public FunDecodeSurfaceView decodeView;
   public InvoiceBlackListFragment nestedFragment;
   /**
    * Zoom applied when an existing scanner is restarted and again when a code is accepted.
    */
   public final double zoomLevel;
   public TextView infoView;
   public ArrayList advertUrls;
   public ArrayList titles;
   public ArrayList blackList;
   public String pendingQrCode;
   public final int timeoutMs;
   public final AtomicInteger pollCount;
   /**
    * Seller identifier taken from characters 45 to 53 of an accepted invoice code.
    */
   public String sellerBan;
   public String pendingSellerBan;
   public String invoiceAmount;
   /**
    * startScanning reuses the existing decode view only while this is true; otherwise it builds a
    * fresh decoder.
    */
   public boolean cameraReady;

   /**
    * The permission launcher is registered in the constructor because registerForActivityResult
    * must be called before the fragment is started; registering later throws
    * IllegalStateException.
    */
   public InvoiceScanFragment() {
      this.timeoutMs = 3000;
      this.pollCount = new AtomicInteger(0);
      this.scanAllowed = true;
      this.zoomLevel = 0.1;
      this.cameraReady = false;
      ActivityResultContract contract = new ActivityResultContracts.RequestPermission();
      this.cameraPermissionLauncher = this.registerForActivityResult(contract, new SwitchingCallback(this, 27));
      this.dataCallback = new DelayedHandler(this, 3);
   }

   /**
    * Invoice text is read at fixed offsets, so it needs at least 53 characters: number 0-10, year
    * 10-13, month 13-15, day 15-17, random code 17-21, amount as 8 hex digits at 29-37, seller at
    * 45-53.
    */
   public static void processScan(InvoiceScanFragment fragment, String scanned) {
      boolean locked = fragment.scanLocked;
      double zoom = fragment.zoomLevel;
      // A blank string short-circuits to false, so the pattern is only tried on real text; the
      // branch also requires that no earlier code holds the lock.
      if (!locked && (InputTextUtils.isNotBlank(scanned) ? InputTextUtils.idNumberPattern.matcher(scanned).find() : false)) {
         fragment.scanLocked = true;
         fragment.decoder.setZoomLevel(zoom);
         fragment.decoder.setAutoZoom(0);

         try {
            String invoiceNumber = scanned.substring(0, 10);
            String year = scanned.substring(10, 13);
            String month = scanned.substring(13, 15);
            String day = scanned.substring(15, 17);
            // ROC year converted to the Gregorian year
            String invoiceDate = Integer.parseInt(year) + 1911 + "-" + month + "-" + day;
            String randomCode = scanned.substring(17, 21);
            // Integer.decode reads the '#' prefix as hexadecimal, so 00000064 becomes 100; eight
            // digits above 7FFFFFFF overflow int and throw NumberFormatException, which leads to
            // the error dialog below.
            String invoiceAmount = String.valueOf(Integer.decode("#" + scanned.substring(29, 37)));
            String sellerBan = fragment.sellerBan = scanned.substring(45, 53);
            fragment.invoiceAmount = invoiceAmount;
            // Views may only be touched on the UI thread, so the parsed values go there through
            // runOnUiThread; sellerBan and invoiceAmount are also kept on the fragment.
            fragment.getActivity().runOnUiThread(new TaskRunnable(fragment, invoiceDate, invoiceNumber, randomCode, invoiceAmount, scanned, sellerBan, 0));
         } catch (NumberFormatException e) {
            // scanLocked stays true after a parse error, so the scanner ignores further codes
            // until the lock is cleared.
            fragment.getActivity().runOnUiThread(new DialogRunnable(fragment, 0));
         }
      } else if (!fragment.scanLocked && InputTextUtils.isNotBlank(scanned) && scanned.startsWith("RP_")) {
         fragment.scanLocked = true;
         fragment.decoder.setZoomLevel(zoom);
         fragment.decoder.setAutoZoom(0);

         try {
            // Base64 flag 0 is DEFAULT; the decoded UTF-8 text is split on a literal bar, which
            // split needs escaped as a regex, so RP_YXxi yields a and b.
            String[] parts = (new String(Base64.decode(scanned.substring(3), 0), StandardCharsets.UTF_8)).split("\\|");
            fragment.getActivity().runOnUiThread(new DispatchRunnable(8, fragment, parts));
         } catch (Exception e) {
            // Any failure here, including malformed Base64, shows the second error dialog and
            // leaves the lock set.
            fragment.getActivity().runOnUiThread(new DialogRunnable(fragment, 1));
         }
      }

   }

   /**
    * Sends both QR halves with the member id from the session's sub value and the configured
    * target; the reply is matched under the same path in handleApiResult.
    */
   public final void submitScannedInvoice(String qrCode1, String qrCode2) {
      String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
      FragmentActivity activity = this.getActivity();
      String target = (String)AppConfig.getInstance().target;
      JSONObject request = new JSONObject();

      // A failing put is only printed, and the request is still sent with whatever fields were
      // added.
      try {
         request.put("target", target);
         request.put("memberUuid", memberUuid);
         request.put("QRCode1", qrCode1);
         request.put("QRCode2", qrCode2);
         request.put("plateform", "APP");
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/addActivElecInvoiceByScan", request, false));
   }

   /**
    * Does nothing when no user info is loaded; otherwise posts the agreed value with the member id
    * and the saved language code.
    */
   public static void uploadPrivacyAgreement(InvoiceScanFragment fragment, String agreed) {
      if (SessionManager2.getInstance().userInfo != null) {
         FragmentActivity activity = fragment.getActivity();
         String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
         String langCode = AppLanguage.savedLanguage().code;
         JSONObject request = new JSONObject();

         try {
            request.put("langCode", langCode);
            request.put("memberUuid", memberUuid);
            request.put("isAgreeVrfCodePrivacy", agreed);
         } catch (Exception e) {
            e.printStackTrace();
         }

         fragment.runNetworkTask(AppUtils.createRequest(activity, "COMMON/updateAgreeVrfCodePrivacy", request, false));
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View root = inflater.inflate(2131427476, container, false);
      // The title comes from the fragment arguments when they are present; without arguments it is
      // left as is.
      BaseBundle arguments = this.getArguments();
      if (arguments != null) {
         this.setScreenTitle(arguments.getString("BUNDLE_KEY_TITLE"));
      }

      this.rootLayout = (ConstraintLayout)root.findViewById(2131230922);
      ((ImageView)root.findViewById(2131231212)).setOnClickListener(this);
      this.cardLayout = (ConstraintLayout)root.findViewById(2131230921);
      // With the feature flag on, the card drawable is recoloured with the configured primary
      // colour, which must be a string Color.parseColor accepts or it throws
      // IllegalArgumentException.
      if (AppConfig.getInstance().isFeatureEnabled()) {
         GradientDrawable background = (GradientDrawable)this.requireContext().getDrawable(2131165299);
         background.setColor(Color.parseColor((String)AppConfig.getInstance().primaryColor));
         this.cardLayout.setBackground(background);
      }

      this.viewPager = (ViewPager)root.findViewById(2131232139);
      // The pager stays hidden until ads arrive and is shown once they have loaded.
      this.viewPager.setVisibility(View.GONE);
      DisplayMetrics metrics = new DisplayMetrics();
      // pagerHeight is the screen width / 6.5 scaled by density. The rest of the screen width becomes equal
      // left and right padding, so the current page sits in the middle; a width of 1080 and a
      // pagerHeight of 600 give 240 on each side.
      int pagerHeight = (int)((float)((double)ScreenMetrics.screenWidth / 6.5D) * this.requireContext().getResources().getDisplayMetrics().density);
      // getMetrics fills metrics here, so widthPixels only holds the screen width from this point
      // on, and the side space must be computed after it.
      this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int sideSpace = metrics.widthPixels - pagerHeight;
      this.infoView = (TextView)root.findViewById(2131231925);
      // 50 px separates neighbouring pages, and the pager gets 20 px of top padding.
      this.viewPager.setPageMargin(50);
      View pagerView = this.viewPager;
      int sidePadding = sideSpace / 2;
      pagerView.setPadding(sidePadding, 20, sidePadding, 0);
      this.viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight));
      // Type 0 makes the adapter read this fragment's bitmaps, so it shows no pages until the ad
      // reply fills them.
      MultiSourcePagerAdapter adapter = new MultiSourcePagerAdapter(this, 0);
      this.pagerAdapter = adapter;
      this.viewPager.setAdapter(adapter);
      this.indicatorLayout = (LinearLayout)root.findViewById(2131231376);
      this.viewPager.addOnPageChangeListener(new PageListener(this, 3));
      this.scannerContainer = (RelativeLayout)root.findViewById(2131231576);
      return root;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Dropping the static reference lets a later ad reply start a new auto-advance thread.
      adThread = null;
      FunDecodeSurfaceView view = this.decodeView;
      // The null check covers a fragment destroyed before the scanner was ever built.
      if (view != null) {
         view.stopScan();
      }

   }

   @Override
   public final void onHiddenChanged(boolean hidden) {
      // Becoming visible restarts scanning and clears the lock so a new code can be taken; hiding
      // stops the scan and drops the ad thread reference.
      if (!hidden) {
         this.startScanning();
         this.scanLocked = false;
      } else {
         FunDecodeSurfaceView view = this.decodeView;
         if (view != null) {
            view.stopScan();
         }

         this.scanAllowed = false;
         adThread = null;
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      adThread = null;
      FunDecodeSurfaceView view = this.decodeView;
      if (view != null) {
         view.stopScan();
      }

   }

   /**
    * Opens a web dialog showing the page at url; the EventDispatcher of type 10 receives its
    * button events, and both labels and colours come from resources.
    */
   public final void showPrivacyDialog(String url) {
      String title = this.getString(2131755306);
      int titleColor = this.requireContext().getColor(2131034408);
      String buttonText = this.getString(2131755300);
      int buttonColor = this.requireContext().getColor(2131034259);
      EventDispatcher listener = new EventDispatcher(this, 10);
      WebDialogConfig config = new WebDialogConfig();
      config.url = url;
      config.positiveText = title;
      config.positiveColor = titleColor;
      config.negativeText = buttonText;
      config.negativeColor = buttonColor;
      config.dispatcher = listener;
      Context context = this.requireContext();
      WebDialog dialog = new WebDialog(context);
      dialog.config = config;
      dialog.show();
   }

   @Override
   public final void onClick(View view) {
      // Only the flash button is handled; before the decoder exists the click does nothing and
      // flashOn keeps its value.
      if (view.getId() == 2131231212) {
         DynamiteLoader.logVerbose("Flash = " + this.flashOn);
         FunDecode decoder = this.decoder;
         if (decoder != null) {
            String mode;
            // The mode is chosen from the current state and the flag flips only after setFlash, so
            // off becomes torch and torch becomes off.
            if (this.flashOn) {
               mode = "off";
            } else {
               mode = "torch";
            }

            decoder.setFlash(mode);
            this.flashOn ^= true;
         }
      }

   }

   @Override
   public final void markActive() {
      // Each activation asks for ads and for the privacy state, and stops any running scan;
      // scanning resumes only when the privacy reply comes back with no URL to show.
      super.markActive();
      this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "INVOICE/getInvoiceAd", new JSONObject(), true));
      FunDecodeSurfaceView view = this.decodeView;
      if (view != null) {
         view.stopScan();
      }

      FragmentActivity activity = this.getActivity();
      String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
      String langCode = AppLanguage.savedLanguage().code;
      JSONObject request = new JSONObject();

      try {
         request.put("langCode", langCode);
         request.put("memberUuid", memberUuid);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.runNetworkTask(AppUtils.createRequest(activity, "COMMON/checkAgreeVrfCodePrivacy", request, true));
   }

   /**
    * Replies are matched by source path, ignoring case. In each branch a special status calls
    * notifyHostUpdate and forbidden replies are ignored; any other failure shows its error in a
    * dialog, with or without a title. Any exception is printed and false is returned; every other
    * case returns true, including unmatched sources.
    */
   @Override
   public final boolean handleApiResult(ApiResponse2 response) {
      super.handleApiResult(response);
      try {
         if (response.source.compareToIgnoreCase("INVOICE/getInvoiceAd") == 0) {
            if (!response.isSuccess()) {
               if (response.isSpecialStatus()) {
                  this.notifyHostUpdate();
               } else if (!response.isForbidden()) {
                  if (TextUtils.isEmpty(response.errorTitle)) {
                     DialogUtil.showOkDialog(2131820548, this.getActivity(), response.errorMessage);
                  } else {
                     DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820548);
                  }
               }
            } else {
               // New lists replace the old ones, so a repeated reply discards earlier ads rather
               // than appending to them.
               this.bitmaps = new ArrayList();
               this.titles = new ArrayList();
               this.advertUrls = new ArrayList();
               JSONArray adInfo = response.body.getJSONArray("invoiceAdInfo");

               for(int i = 0; i < adInfo.length(); ++i) {
                  Bitmap bitmap = ImageLoader.loadBitmap(adInfo.getJSONObject(i).getString("filePath"));
                  ImageView adView = (ImageView)LayoutInflater.from(this.requireContext()).inflate(2131427717, (ViewGroup)null).findViewById(2131231232);
                  adView.setOnClickListener(new MultiClickListener(this, adInfo, i, 0));
                  adView.setImageBitmap(bitmap);
                  this.bitmaps.add(bitmap);
                  this.titles.add(adInfo.getJSONObject(i).getString("title"));
                  this.advertUrls.add(adInfo.getJSONObject(i).getString("advertUrl"));
               }

               // Dots are rebuilt from scratch, one per ad.
               this.indicatorLayout.removeAllViews();
               for(int i = 0; i < this.bitmaps.size(); ++i) {
                  ImageView indicator = new ImageView(this.requireContext());
                  // Each dot is the screen width / (count * 3) square in integer division; 4 ads give the screen width /
                  // 12.
                  indicator.setLayoutParams(new ViewGroup.LayoutParams(ScreenMetrics.screenWidth / (this.bitmaps.size() * 3), ScreenMetrics.screenWidth / (this.bitmaps.size() * 3)));
                  indicator.setImageDrawable(this.requireContext().getDrawable(2131165417));
                  if (i == 0) {
                     // The first dot gets the highlighted drawable because the start item set
                     // below always maps to ad 0.
                     indicator.setImageDrawable(this.requireContext().getDrawable(2131165709));
                  }

                  this.indicatorLayout.addView(indicator);
               }

               this.pagerAdapter.notifyDataSetChanged();
               // Starting at count * 25 puts the pager far from both ends of the repeated range,
               // at an index that maps to ad 0. For example, 4 ads give 2000 pages and a start of
               // 100, and 100 % 4 is 0. With one ad the count is 1, and ViewPager clamps 25 to 0.
               int startItem = this.bitmaps.size() * 25;
               this.viewPager.setCurrentItem(startItem);
               this.viewPager.setVisibility(View.VISIBLE);
               // The auto-advance thread starts only for two or more ads, and only when none is
               // already recorded in adThread.
               if (this.bitmaps.size() > 1) {
                  if (adThread == null) {
                     adThread = new Thread(new RefreshTask(this, 3));
                     adThread.start();
                  } else {
                     (new Thread(new BackgroundTask(4))).start();
                  }
               }
            }
         } else if (response.source.compareToIgnoreCase("RECEIPT/addActivElecInvoiceByScan") == 0) {
            // A successful or pending submission unlocks scanning and refreshes the invoice count
            // for this fragment, and for the nested fragment when one is set.
            if (response.isSuccess() || response.isPending()) {
               this.scanLocked = false;
               AppHelpers.fetchInvoiceCount(this.getActivity(), this);
               InvoiceBlackListFragment nested = this.nestedFragment;
               if (nested != null) {
                  AppHelpers.fetchInvoiceCount(nested.getActivity(), nested);
               }
            } else if (response.isSpecialStatus()) {
               // On this and the error paths below, scanLocked is not cleared here.
               DialogUtil.showConfirmDialog(this.getActivity(), this.getString(2131755525), new DialogClickListener(this, 2), 2131820548);
            } else if (!response.isForbidden()) {
               if (TextUtils.isEmpty(response.errorTitle)) {
                  DialogUtil.showConfirmDialog(this.getActivity(), response.errorMessage, new CancelClickListener(this, 0), 2131820548);
               } else {
                  DialogUtil.showListenedDialog(this.getActivity(), response.errorTitle, response.errorMessage, new CancelClickListener(this, 1), 2131820548);
               }
            }
         } else if (response.source.compareToIgnoreCase("INVOICE/chkInvoiceBlackAmt") == 0) {
            if (response.isSuccess() || response.isPending()) {
               // The success dialog is built from the reply's errorTitle and errorMessage fields.
               DialogUtil.showListenedDialog(this.getActivity(), response.errorTitle, response.errorMessage, new DialogClickListener(this, 3), 2131820548);
            } else if (response.isSpecialStatus()) {
               this.notifyHostUpdate();
            } else if (!response.isForbidden()) {
               if (TextUtils.isEmpty(response.errorTitle)) {
                  DialogUtil.showOkDialog(2131820548, this.getActivity(), response.errorMessage);
               } else {
                  DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820548);
               }
            }
         } else if (response.source.compareToIgnoreCase("COMMON/checkAgreeVrfCodePrivacy") == 0) {
            if (response.isSuccess() || response.isPending()) {
               String url = null;
               JSONObject body = response.body;
               // The URL is read only when the body has a non-null value under that key; otherwise
               // it stays null and counts as blank.
               if (body != null && !body.isNull("vtfCodePrivacDescURL")) {
                  url = body.optString("vtfCodePrivacDescURL", "");
               }

               // A URL opens the privacy dialog instead of starting the scanner; with none,
               // scanning starts at once.
               if (InputTextUtils.isNotBlank(url)) {
                  this.showPrivacyDialog(url);
               } else {
                  this.startScanning();
               }
            } else if (response.isSpecialStatus()) {
               this.notifyHostUpdate();
            } else if (!response.isForbidden()) {
               if (TextUtils.isEmpty(response.errorTitle)) {
                  DialogUtil.showOkDialog(2131820548, this.getActivity(), response.errorMessage);
               } else {
                  DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820548);
               }
            }
         }

         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public final void startScanning() {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // Without the permission, it is requested and rootLayout is made visible. When it is
         // granted, rootLayout is made INVISIBLE.
         if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int status = availability.isGooglePlayServicesAvailable(this.getActivity().getApplicationContext());
            // Any status other than SUCCESS shows the Play Services error dialog with request code
            // 9001, and the scanner is not touched.
            if (status != ConnectionResult.SUCCESS) {
               DialogUtil.showAndTrack(availability.getErrorDialog(this.getActivity(), status, 9001));
            } else {
               FunDecodeSurfaceView view = this.decodeView;
               // The existing view is reused only once the camera is marked ready. The scan range
               // is the top-left quarter of the preview, so a 1920 by 1080 preview gives a
               // rectangle from 0,0 to 960,540.
               if (view != null && this.cameraReady) {
                  int previewWidth = view.getPreviewWidth();
                  int previewHeight = this.decodeView.getPreviewHeight();
                  Rect range = new Rect();
                  range.left = 0;
                  range.top = 0;
                  range.right = previewWidth / 2;
                  range.bottom = previewHeight / 2;
                  this.decodeView.setRange(range);
                  this.decoder.setZoomLevel(this.zoomLevel);
                  this.decodeView.startScan();
               } else {
                  // On this path a new decoder is built to fill the scanner container, and the
                  // same handler serves as both decoder callback and view listener; this path does
                  // not call startScan.
                  DelegatingHandler handler = new DelegatingHandler(this, 12);
                  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                  this.decoder = new FunDecode(this.requireContext(), handler);
                  this.decoder.ZoomShow(0);
                  ViewGroup container = this.scannerContainer;
                  // Without a container the decoder is created but not added to the layout.
                  if (container != null) {
                     container.addView(this.decoder, params);
                  }

                  this.decodeView = this.decoder.getDecodeView();
                  this.decodeView.setListener(handler);
               }
            }

            // INVISIBLE keeps the root layout's space in the layout, unlike GONE.
            this.rootLayout.setVisibility(View.INVISIBLE);
         } else {
            this.cameraPermissionLauncher.launch("android.permission.CAMERA");
            this.rootLayout.setVisibility(View.VISIBLE);
         }
      }

   }
}
