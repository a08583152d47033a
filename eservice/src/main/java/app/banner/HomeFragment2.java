/*
 * Builds a home screen that shows a grid of quick functions, a paged activity banner, a paged news
 * carousel and weather details, and fills each one from server responses. markActive sends
 * requests for the function list, the activity block, the latest news and the weather, and may
 * show a privacy prompt or request an ad overlay. handleApiResult matches each response by its
 * source path and passes the data to populateFunctionGrid, populateBanner, populateNewsList or
 * showWeather. The two pagers share index counters, auto-play flags and intervals with
 * AutoPlayTask threads, BannerHandler instances and touch listeners that all receive this
 * fragment. onCreateView must run before any populate method, because those methods use the views
 * it looks up.
 */
package app.banner;

import app.request.ActivParamsBuilder;
import com.dorbeza.tcpassapp.tw.R;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.image.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.JsonWrapper;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.PostParameterResponse;
import app.data.ReceiptLimitModel;
import app.data.JsonModelBase;
import app.data.BranchBankRecord;

import app.nav.ToolbarFragment;
import app.nav.DrawerBaseActivity;
import app.nav.MessageDialog;
import app.handler.TaggedHandler;
import app.home.DelayRunnable;
import app.bank.ActionRouter;
import app.bank.ActionClickListener;
import app.home.cards.QuickFunctionAdapter;
import app.camera.ui.PromptDialog;
import app.ui.MemberInfoWebFragment;
import app.ui.BrowserFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.collect.MapUtils;
import app.common.util.AppUtils;
import app.vision2.ParamBuilder;
import app.locale.AppLanguage;
import app.locale.ActivMenuHelper;
import app.menu.PreferenceStore;
import app.ui2.ImageSlideDialog;
import app.dynamite.DynamiteLoader;
import app.state.AppState;
import app.intent.IntentUtils2;
import app.geo.CountyQuery;
import androidx.core.content.ContextCompat;
import app.session.SessionManager2;
import app.api.ApiClient;
import app.agreement.AgreementCallback;
import app.util.DateFormats;
import app.common.util.AppHelpers;

/**
 * Home page fragment built on ToolbarFragment. It handles its own header taps in onClick, and
 * every network reply comes back through handleApiResult, which dispatches on the request path.
 */
public class HomeFragment2 extends ToolbarFragment {
    /**
     * Grid adapter; populateFunctionGrid gives it functionList as its item list.
     */
    public QuickFunctionAdapter adapter;
    public RecyclerView recyclerView;
    public ViewPager bannerPager;
    public ViewPager newsPager;

    /**
     * Records shown in the quick function grid. After populateFunctionGrid runs, the adapter's
     * items field refers to this same list object, so clearing or refilling it changes what the
     * adapter holds.
     */
    public final ArrayList functionList = new ArrayList();
    /**
     * PostParameterResponse records from the activity block response, with any entry whose activId
     * is "FunTC" left out. populateBanner builds one page for each entry, in this order.
     */
    public final ArrayList bannerItems = new ArrayList();
    /**
     * Page views for the banner pager, rebuilt from bannerItems on every populateBanner call and
     * handed to a new BannerPagerAdapter.
     */
    public ArrayList bannerViews = new ArrayList();

    public final int bannerIntervalMs = 3000;
    /**
     * Current banner page index. It is an AtomicInteger because it is reachable through this
     * fragment from the AutoPlayTask thread as well as from the UI thread.
     */
    public final AtomicInteger bannerIndex = new AtomicInteger(0);
    public boolean bannerAutoPlay = true;

    public ArrayList newsViews = new ArrayList();
    /**
     * Last successful latest-news response. populateNewsList reads it directly, so it must be set
     * before that method is called.
     */
    public AppHomeConfig newsResult;

    public final int newsIntervalMs = 3000;
    public final AtomicInteger newsIndex = new AtomicInteger(0);
    public boolean newsAutoPlay = true;

    public LinearLayout activityLayout;
    /**
     * Gates onActivClick: while false, tapping an activity only shows the no-user error dialog.
     */
    public boolean isSignedIn = false;
    public ImageView weatherIconView;
    public ImageView popIconView;
    public ImageView aqiIconView;
    public TextView temperatureText;
    public TextView popText;
    public TextView aqiText;
    public Thread newsThread;
    public Thread bannerThread;
    /**
     * Activity item held until the checkPersInfo reply arrives. That reply either opens it or
     * wraps it in an agreement dialog, and then resets this field to null.
     */
    public PostParameterResponse pendingActiv;
    /**
     * Member code passed along when an activity is opened; while it is blank, the activity opens
     * without a member code.
     */
    public String memberCode = "";
    /**
     * Two handlers bound to this fragment, told apart only by their second argument, 0 for the
     * banner and 1 for the news.
     */
    public final BannerHandler bannerHandler = new BannerHandler(this, 0);
    public final BannerHandler newsHandler = new BannerHandler(this, 1);

    /**
     * Reads the "sub" claim from the session's user info and posts it, together with value, to
     * COMMON/updateCheckPersInfo through the given fragment's runNetworkTask. The reply arrives in
     * that fragment's handleApiResult, which has no branch for this path, so it is accepted
     * without further action.
     */
    public static void sendUpdateCheckPersInfo(HomeFragment2 fragment, String value) {
        String sub = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "COMMON/updateCheckPersInfo",
                ActivParamsBuilder.persInfoParams(sub, value), false));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is created for its toolbar side effects; its return value is discarded
        // and this fragment's own layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        DynamiteLoader.logVerbose("onCreateView ".concat(getClass().getSimpleName()));
        setToolbarTheme(2);
        View layout = inflater.inflate(R.layout.layout_01_service_page, container, false);

        setToolbarTitleImage(R.drawable.title_ic_bank_logo);
        setToolbarLogoVisible(true);
        setToolbarExtraVisible(true);

        if ("N".equals(AppState.getInstance().appStage)) {
            setToolbarNotifyButton();
        } else {
            setToolbarNotifyButton();
        }

        // The function management header, the activity button and the news button all use this
        // fragment as their click listener, and onClick tells them apart by view id.
        RelativeLayout title = layout.findViewById(R.id.layout_function_manage);
        title.setOnClickListener(this);

        // Init RecyclerView
        GridLayoutManager layout_manager = new GridLayoutManager(getContext(), 3);

        // The grid uses three columns, so the nine records that populateFunctionGrid keeps at
        // minimum fill three full rows.
        adapter = new QuickFunctionAdapter(requireContext());
        // Taps on grid cells go through an ActionRouter bound to this fragment rather than through
        // onClick.
        adapter.router = new ActionRouter(this, 8);

        recyclerView = layout.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layout_manager);

        // The weather views are kept in fields so that showWeather can fill them once the weather
        // response arrives.
        weatherIconView = layout.findViewById(R.id.weatherImg);
        popIconView = layout.findViewById(R.id.popImg);
        aqiIconView = layout.findViewById(R.id.aqiIcon);
        temperatureText = layout.findViewById(R.id.temperatureText);
        popText = layout.findViewById(R.id.popText);
        aqiText = layout.findViewById(R.id.aqiText);

        // The TabLayout follows the pager's adapter, so its indicator dots appear only after
        // populateBanner sets an adapter, one dot per page.
        bannerPager = layout.findViewById(R.id.banner);
        ((TabLayout) layout.findViewById(R.id.tlActiv)).setupWithViewPager(bannerPager);

        activityLayout = layout.findViewById(R.id.layout_activity);
        ((Button) layout.findViewById(R.id.btn_actiovity_top)).setOnClickListener(this);

        // The news pager gets its own TabLayout, connected the same way; its pages come from
        // populateNewsList.
        newsPager = layout.findViewById(R.id.vpAppNews);
        ((TabLayout) layout.findViewById(R.id.tlAppNews)).setupWithViewPager(newsPager);

        ((Button) layout.findViewById(R.id.btn_news_top)).setOnClickListener(this);
        return layout;
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        // The parent handles the visibility change first; the toolbar and grid refresh below run
        // only when the fragment becomes visible.
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            // Marks the home item as selected in the bottom navigation when the fragment is shown
            // again, and restores the home toolbar look.
            DrawerBaseActivity main = (DrawerBaseActivity) getActivity();
            main.selectBottomItem(R.id.bottom_navigation_home);
            setToolbarTheme(2);
            setToolbarTitleImage(R.drawable.title_ic_bank_logo);
            setToolbarExtraVisible(true);

            if ("N".equals(AppState.getInstance().appStage)) {
                setToolbarNotifyButton();
            } else {
                setToolbarNotifyButton();
            }

            // Passing -1 and null clears any right-side toolbar button left by another page.
            setToolbarRightButton(-1, null);

            androidx.fragment.app.FragmentActivity activity = getActivity();
            String langCode = AppLanguage.savedLanguage().code;
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put can throw a checked JSONException; it is logged and the request is
            // still sent with whatever the object holds.
            try {
                jsonObject.put("langCode", langCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Requests the user's function list again on every reshow, so the grid is rebuilt from
            // fresh data through populateFunctionGrid.
            runNetworkTask(AppUtils.createRequest(activity, "COMMON/getHomePageUserList", jsonObject, true));
        } else {
            // While hidden, the toolbar's extra area is turned off.
            setToolbarNotifyButton();
            setToolbarExtraVisible(false);
        }
    }

    /**
     * Reports the tap to COMMON/chkActivStatus with the language code and the activity id, and
     * hands the reply to a LinkResponseHandler. The send does not block, so the activity opens or
     * the error dialog shows straight away without waiting for that reply. The status request goes
     * out even when no user is signed in.
     */
    public final void onActivClick(PostParameterResponse item) {
        String activId = item.getString("activId");
        ApiClient.send(AppUtils.createRequest(getActivity(), "COMMON/chkActivStatus",
                ActivParamsBuilder.build(AppLanguage.savedLanguage().code, activId), true),
                new LinkResponseHandler(this));
        if (isSignedIn) {
            // A non-blank memberCode selects the variant that passes it along; otherwise the plain
            // open is used.
            if (!InputTextUtils.isBlank(memberCode)) {
                ParamBuilder.openActivWithMember((DrawerBaseActivity) getActivity(), item, memberCode);
            } else {
                ParamBuilder.openActiv((DrawerBaseActivity) getActivity(), item);
            }
        } else {
            DialogUtil.showOkDialog(2131820549, getActivity(), getActivity().getString(R.string.error_no_user));
        }
    }

    /**
     * Rebuilds bannerViews from bannerItems. Each page is a vertical layout holding an image box
     * and a text box with the publish date and location. Then it starts auto-play at most once and
     * installs a new adapter and new listeners on the banner pager.
     */
    public final void populateBanner() {
        bannerViews.clear();
        for (int i = 0; i < bannerItems.size(); i++) {
            PostParameterResponse object = (PostParameterResponse) this.bannerItems.get(i);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the date line gets a 12 dp left margin
            // and a 15 dp top margin, and the location line below has a 4 dp top margin.
            LinearLayout.LayoutParams publishDateParams = new LinearLayout.LayoutParams(-1, -2);
            publishDateParams.setMargins(CountyQuery.dpToPx(requireContext(), 12),
                    CountyQuery.dpToPx(requireContext(), 15),
                    0, 0);

            LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(-1, -2);
            locationParams.setMargins(CountyQuery.dpToPx(requireContext(), 12),
                    CountyQuery.dpToPx(requireContext(), 4),
                    0, 0);

            new LinearLayout.LayoutParams(
                    -1, -2)
                    .setMargins(CountyQuery.dpToPx(requireContext(), 12),
                            CountyQuery.dpToPx(requireContext(), 4),
                            0, CountyQuery.dpToPx(requireContext(), 15));

            int colorPrimaryDark = ContextCompat.getColor(requireContext(),
                    R.color.colorPrimaryDark);

            LinearLayout layoutActiv = new LinearLayout(requireContext());
            layoutActiv.setOrientation(LinearLayout.VERTICAL);

            // 設計圖片圖片容器
            LinearLayout imgContainer = new LinearLayout(requireContext());
            // The image box is as wide as the banner pager and half as tall. A 1080 px wide pager
            // gives a 1080 x 540 box; before the pager has been laid out, getWidth returns 0, so
            // both sizes would be 0.
            imgContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    bannerPager.getWidth(), (int) (bannerPager.getWidth() * 0.5)));

            // 使用ImageView播放圖片
            ImageView imageView = new ImageView(requireContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));

            String path = object.getString("path");

            // A blank path shows the shadow drawable in place of a loaded image, with the same
            // FIT_CENTER scaling.
            if (InputTextUtils.isNotBlank(path)) {
                ImageLoader.load(Uri.parse(path), imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setImageDrawable(requireContext().getDrawable(R.drawable.shadow));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // 將ImageView放到linearlayout
            imgContainer.addView(imageView);

            String activId = object.getString("activId");
            String isOut = object.getString("isOut");
            String urlOut = object.getString("urlOut");
            String activBlockTitle = object.getString("activBlockTitle");
            String levelRank = object.getString("levelRank");
            JsonWrapper memberInfo = (JsonWrapper) SessionManager2.getInstance().userInfo;
            // True only when user info exists and its "supplement" value is exactly "Y"; a null
            // session counts as false.
            boolean hasSupplement = memberInfo != null && "Y".equals(
                    memberInfo.getString("supplement"));

            int levelType = ActivMenuHelper.parseCategoryCode(levelRank);
            // The listener captures the level type, the supplement flag, the outside-link fields
            // and the record at build time, so session changes after this call do not affect pages
            // that are already built.
            imgContainer.setOnClickListener(
                    new ServiceClickListener(this, levelType, hasSupplement, isOut,
                            urlOut, object, activId, activBlockTitle));

            LinearLayout container = new LinearLayout(requireContext());
            container.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            container.setBackground(requireContext().getDrawable(R.drawable.ripple_cell_rectangle_bluelight));
            container.setOrientation(LinearLayout.VERTICAL);

            TextView publishDate = new TextView(requireContext());
            publishDate.setLayoutParams(publishDateParams);

            // Both text lines are filled by formatting a string resource with one record field.
            publishDate.setText(String.format(getString(R.string.app_news_date), new Object[]{object.getString("publishDate")}));

            publishDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_desc_small));
            publishDate.setTextColor(colorPrimaryDark);
            publishDate.setAlpha(0.8f);
            container.addView(publishDate);

            TextView location = new TextView(requireContext());
            location.setLayoutParams(locationParams);

            location.setText(String.format(getString(R.string.format_function_activ), new Object[]{object.getString("location")}));

            location.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_desc_small));
            location.setTextColor(colorPrimaryDark);
            location.setAlpha(0.8f);
            container.addView(location);

            layoutActiv.addView(imgContainer);
            layoutActiv.addView(container);
            bannerViews.add(layoutActiv);
        }

        // The auto-play thread is started at most once, and only when there are at least two
        // banners. Otherwise, or on a later call, a DelayRunnable(0) is started in its place.
        if (bannerThread != null || bannerItems.size() <= 1) {
            // Starting a DelayRunnable here keeps both branches starting one thread per call.
            new Thread(new DelayRunnable(0)).start();
        } else {
            // The field is assigned before start, so any later call sees it as non-null and skips
            // this branch. For example, a first response with three banners starts the thread, and
            // a refreshed response reuses it.
            Thread thread = new Thread(new AutoPlayTask(this, 1));
            bannerThread = thread;
            thread.start();
        }
        // The adapter index 0 and listener index 0 here belong to the banner, while AutoPlayTask
        // and TouchFlagListener use 1 for it. The news pager uses the reverse numbering for each
        // class.
        bannerPager.setAdapter(new BannerPagerAdapter(this, bannerViews, 0));
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, 0));
        bannerPager.setOnTouchListener(new TouchFlagListener(this, 1));
    }

    /**
     * Rebuilds newsViews from newsResult. Each page is a rounded card holding the first image, the
     * publish day with its weekday, and a title of up to two lines. Afterwards it starts news
     * auto-play at most once and installs a new adapter and new listeners.
     */
    public final void populateNewsList() {
        newsViews.clear();
        // The loop condition dereferences newsResult, so the null test further down does not guard
        // this loop.
        for (int i = 0; i < newsResult.getListSize(); i++) {
            JSONArray list = newsResult.getList();
            JSONObject item;
            JsonModelBase jsonModelBase;
            // Indices outside the array and entries that are not JSON objects give null and are
            // skipped. A list of three entries with one non-object yields two pages, while
            // getListSize still reports three for the auto-play check.
            if (i >= 0 && list != null && i < list.length() && (item = list.optJSONObject(i)) != null) {
                jsonModelBase = new BranchBankRecord(item, 0);
            } else {
                jsonModelBase = null;
            }
            if (jsonModelBase == null) {
                continue;
            }
            // The day line gets 16 dp above it and the title 8 dp; the whole page is inset 15 dp
            // on the left and right.
            LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(-1, -2);
            dayParams.setMargins(0,
                    CountyQuery.dpToPx(requireContext(), 16),
                    0, 0);

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
            titleParams.setMargins(0,
                    CountyQuery.dpToPx(requireContext(), 8),
                    0, 0);

            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
            containerParams.setMargins(CountyQuery.dpToPx(requireContext(), 15),
                    0,
                    CountyQuery.dpToPx(requireContext(), 15), 0);

            int colorPrimaryDark = ContextCompat.getColor(requireContext(),
                    R.color.colorPrimaryDark);

            int colorAccent = ContextCompat.getColor(requireContext(),
                    R.color.colorAccent);

            LinearLayout layoutActiv = new LinearLayout(requireContext());
            layoutActiv.setLayoutParams(containerParams);
            layoutActiv.setOrientation(LinearLayout.VERTICAL);

            // 設計圖片圖片容器
            LinearLayout imgContainer = new LinearLayout(requireContext());
            // The news image box is sized from bannerPager's width, not newsPager's, at half that
            // width in height.
            imgContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    bannerPager.getWidth(), (int) (bannerPager.getWidth() * 0.5)));

            // 使用ImageView播放圖片
            ImageView imageView = new ImageView(requireContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));

            // 圖片路徑，只取第一張
            JSONArray imgListUrls = jsonModelBase.getJsonArray("imageURLs");

            // A missing or empty imageURLs array, a non-object first entry, or a null "path" in it
            // all fall back to the shadow drawable.
            if (imgListUrls != null && imgListUrls.length() > 0) {
                JSONObject obj2 = imgListUrls.optJSONObject(0);

                String path;
                if (obj2 != null && !obj2.isNull("path")) {
                    path = obj2.optString("path", "");
                } else {
                    path = null;
                }

                if (path != null) {
                    ImageLoader.load(Uri.parse(path), imageView);
                } else {
                    imageView.setImageResource(R.drawable.shadow);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setImageResource(R.drawable.shadow);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // 將ImageView放到linearlayout
            imgContainer.addView(imageView);
            // Taps on the news image are handled by an ActionClickListener holding this record.
            ActionClickListener imgClick = new ActionClickListener(this, jsonModelBase, 2);
            imgContainer.setOnClickListener(imgClick);

            // The card wraps the image box so its 20 px corner radius clips the picture; zero
            // elevation keeps it flat.
            CardView cardView = new CardView(requireContext(), null);
            cardView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cardView.setRadius(20.0f);
            cardView.setCardElevation(0.0f);
            cardView.addView(imgContainer);

            // The same publishStart string is formatted for display and parsed again into a
            // Calendar, which is used only for its weekday.
            String publishStart = jsonModelBase.getString("publishStart");
            String day = DateFormats.reformat(13, publishStart);
            Calendar calendar = DateFormats.parse(9, publishStart);

            // The day of the week maps to the Chinese weekday character, so a Monday gives a
            // suffix of " (一)". Any other value leaves the brackets empty.
            String date = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "日" :
                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? "一" :
                            calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ? "二" :
                                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? "三" :
                                            calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY ? "四" :
                                                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? "五" :
                                                            calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? "六" : "";
            // The brackets are always added, so a weekday outside the seven cases leaves " ()"
            // after the day.
            day = day + " (" + date + ")";

            // 設定時間
            TextView newsDay = new TextView(requireContext());
            newsDay.setLayoutParams(dayParams);

            newsDay.setText(day);

            newsDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_override_list_title));
            newsDay.setTextColor(colorAccent);

            // 設定標題
            TextView newsTitle = new TextView(requireContext());
            newsTitle.setLayoutParams(titleParams);
            newsTitle.setText(jsonModelBase.getString("title"));

            newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_desc_small));
            newsTitle.setTextColor(colorPrimaryDark);
            newsTitle.setAlpha(0.8f);
            // Titles longer than two lines are cut with an ellipsis at the end.
            newsTitle.setMaxLines(2);
            newsTitle.setEllipsize(TextUtils.TruncateAt.END);

            layoutActiv.addView(cardView);
            layoutActiv.addView(newsDay);
            layoutActiv.addView(newsTitle);

            newsViews.add(layoutActiv);
        }

        // Same rule as the banner: one auto-play thread at most, and only for two or more news
        // items. A null newsResult also falls to DelayRunnable(0).
        if (newsThread != null || newsResult == null || newsResult.getListSize() <= 1) {
            // This also covers the case where every entry was skipped but the list size is still
            // two or more: in that case the other branch runs instead.
            new Thread(new DelayRunnable(0)).start();
        } else {
            // As with the banner, the field is set before start so the next refresh does not start
            // a second thread.
            Thread thread1 = new Thread(new AutoPlayTask(this, 0));
            newsThread = thread1;
            thread1.start();
        }
        newsPager.setAdapter(new BannerPagerAdapter(this, newsViews, 1));
        newsPager.setOnPageChangeListener(new BannerPageChangeListener(this, 1));
        newsPager.setOnTouchListener(new TouchFlagListener(this, 0));
    }

    /**
     * Orders the grid by the comma-separated uuids saved under HOME_ESERVICE_FUNC. Each matched
     * record is moved out of the response list into functionList in saved order, and the list is
     * then topped up to nine from the front of what remains. Without a saved value, the first nine
     * records are taken by index.
     */
    public final void populateFunctionGrid(AppHomeConfig jsonWrapper) {
        String savedUuids = PreferenceStore.getInstance().getString("HOME_ESERVICE_FUNC");
        if (InputTextUtils.isNotBlank(savedUuids)) {
            functionList.clear();
            // Saved uuids with no matching record are passed over, and a record is matched at most
            // once because it is removed from the response list on match.
            ArrayList uuids = new ArrayList(Arrays.asList(savedUuids.split(",")));
            for (int j = 0; j < uuids.size(); j++) {
                String uuid = (String) uuids.get(j);
                // The size is read again for each uuid because removeAt shrinks the list after
                // every match.
                int size = jsonWrapper.getListSize();
                for (int index = 0; index < size; index++) {
                    JsonModelBase object = jsonWrapper.getLinkAt(index);
                    if (object != null && object.getString("uuid").equals(uuid)) {
                        jsonWrapper.removeAt(index);
                        this.functionList.add(object);
                        break;
                    }
                }
            }
            // Only pads, never trims, so more than nine saved matches all stay in the grid. For
            // example, with saved "a,c" and records [a,b,c,d,...], the loop yields [a,c], and the
            // padding then appends b, d and so on until there are nine.
            while (this.functionList.size() < 9) {
                // Always takes the current first record and then removes it, so each padding step
                // moves the next unused record.
                this.functionList.add(jsonWrapper.getLinkAt(0));
                jsonWrapper.removeAt(0);
            }
        } else {
            functionList.clear();
            // The index is read directly from 0 to 8, unlike the saved branch, which removes
            // records as it goes.
            for (int i = 0; i < 9; i++) {
                functionList.add(jsonWrapper.getLinkAt(i));
            }
        }
        // The adapter receives the list object itself rather than a copy, then redraws every cell.
        this.adapter.items = this.functionList;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills the weather row from one response. The temperature reads "min-max°C", for example 18
     * and 25 give "18-25°C", and is cleared when either value is blank. Rain chance is built by
     * IntentUtils2.concat from the value and "%". The AQI text is coloured by the response's
     * colour string, and each of the three icons is loaded from its URL.
     */
    public final void showWeather(ReceiptLimitModel response) {
        String minTemp = response.getString("weatherMinT");
        String maxTemp = response.getString("weatherMaxT");
        temperatureText.setText(InputTextUtils.isNotBlank(minTemp) && InputTextUtils.isNotBlank(maxTemp) ?
                minTemp + "-" + maxTemp + "°C" : "");
        ImageLoader.load(Uri.parse(response.getString("weatherValueURL")), weatherIconView);

        String rainChance = response.getString("weatherPoP");
        popText.setText(InputTextUtils.isNotBlank(rainChance) ? IntentUtils2.concat(rainChance, "%") : "");
        ImageLoader.load(Uri.parse(response.getString("weatherPoPURL")), popIconView);

        aqiText.setText(response.getString("AQIDesc"));
        // Color.parseColor throws IllegalArgumentException on an unrecognised colour string.
        // Because showWeather runs inside handleApiResult's try, that skips the AQI icon load and
        // makes handleApiResult return false.
        aqiText.setTextColor(Color.parseColor(response.getString("AQIColor")));
        ImageLoader.load(Uri.parse(response.getString("AQIURL")), this.aqiIconView);
    }

    @Override
    public final void onClick(View view) {
        // Dispatches on the view id of the three views that onCreateView registered.
        switch (view.getId()) {
            case R.id.btn_actiovity_top: {
                JsonWrapper wrapper = (JsonWrapper) SessionManager2.getInstance().userInfo;
                // A null session counts as no supplement, which leads to HomeFragment; only "Y"
                // leads to the member info web page.
                if (wrapper == null ? false : "Y".equals(wrapper.getString("supplement"))) {
                    showPage(MemberInfoWebFragment.class.getName());
                    break;
                }
                showPage(HomeFragment.class.getName());
                break;
            }
            case R.id.btn_news_top: {
                // The news page opens in a BrowserFragment whose URL comes from a string resource
                // formatted by InputTextUtils.formatContextMessage, titled by another resource.
                String message = getString(R.string.home_news_url);
                String context = getString(R.string.home_news_title);
                registerFragment(BrowserFragment.newInstance(InputTextUtils.formatContextMessage(requireContext(), message), context, true));
                break;
            }
            case R.id.layout_function_manage: {
                // The function management page is shown by class name.
                showPage(HomeEserviceFragment.class.getName());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 大部份資料都在這裡取
     */
    @Override
    public final void markActive() {
        // Sends the function list, activity block, latest news and weather requests in turn,
        // refreshes the unread count, then decides between the privacy prompt and the overlay
        // request, and finally asks the host for location permissions. Replies come back one by
        // one through handleApiResult, so the sections may fill in any order.
        super.markActive();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        String langCode = AppLanguage.savedLanguage().code;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("langCode", langCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity, "COMMON/getHomePageUserList", jsonObject, true));

        // 取動態banner
        androidx.fragment.app.FragmentActivity activity1 = getActivity();
        String langCode1 = AppLanguage.savedLanguage().code;
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("langCode", langCode1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity1, "HOMEPAGE/getActivBlock", jsonObject1, true));

        // 取動態 news
        runNetworkTask(AppUtils.createRequest(getActivity(),
                "COMMON/getActivLastNews",
                AppHelpers.buildLatestTrendEvent("0", "tcpass"),
                true));

        loadUnreadCount();

        // 取天氣資訊
        androidx.fragment.app.FragmentActivity activity2 = getActivity();
        String langCode2 = AppLanguage.savedLanguage().code;
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("langCode", langCode2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity2, "COMMON/getWeatherInfo", jsonObject2, true));

        // 強制彈跳視窗
        JsonWrapper wrapper = (JsonWrapper) SessionManager2.getInstance().userInfo;
        // With no user info in the session, neither the privacy prompt nor the overlay request
        // happens.
        if (wrapper != null) {
            String type = wrapper.getString("type");
            // A user of type "0" who has not agreed to privacy, with the debug flag off, gets a
            // PromptDialog whose result goes to a TaggedHandler with tag 9. In every other case
            // the overlay is requested instead, so the two never appear together from this call.
            if (String.valueOf(0).equals(type) && "0".equals(wrapper.getString("isAgreePrivacy"))
                    && !MapUtils.debugEnabled) {
                PromptDialog dialog = new PromptDialog(requireContext(),
                        new TaggedHandler(this, 9));
                DialogUtil.showAndTrack(dialog);
            } else {
                showTcpassOverlay();
            }
        }

        // The host reference may be null when the fragment is detached, in which case no
        // permission request is made.
        DrawerBaseActivity host = this.host;
        if (host != null) {
            host.requestPermissionsIfNeeded(DrawerBaseActivity.locationPermissions);
        }
    }

    /**
     * 未記錄日期或今日已超過記錄日期時，取得 tcpass 彈跳視窗
     */
    public final void showTcpassOverlay() {
        // Requests the ad overlay only when no date is stored under the ad date preference key, or
        // when today is after the stored date. A stored date equal to today or later suppresses
        // it: a date stored as yesterday lets the request through, and one stored as today does
        // not.
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            // The time of day is cleared to midnight so it compares cleanly with the parsed date,
            // which SimpleDateFormat also places at midnight.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            today = calendar.getTime();
            // 獲取Preference紀錄
            String tcpassDate = PreferenceStore.getInstance().getString("AD_DATE/tcpass");
            // 檢查日期
            boolean outtime = true;
            // A blank stored value leaves outtime true, so the overlay is requested.
            if (InputTextUtils.isNotBlank(tcpassDate)) {
                // A stored value that does not match yyyy-MM-dd throws ParseException, which the
                // outer catch logs, and no request is sent.
                Date overDate = formatter.parse(tcpassDate);
                if (overDate != null && !today.after(overDate)) {
                    outtime = false;
                }
            }

            if (outtime) {
                androidx.fragment.app.FragmentActivity activity = getActivity();
                String langCode = AppLanguage.savedLanguage().code;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("langCode", langCode);
                    jsonObject.put("target", "tcpass");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The request carries the language code and a fixed target value; the reply is
                // handled in the getActivAdOverlays branch of handleApiResult.
                runNetworkTask(AppUtils.createRequest(activity, "COMMON/getActivAdOverlays", jsonObject, false));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each reply by its source path, compared case-insensitively. Every branch follows the
     * same pattern: on success it uses the data; on the special status it calls notifyHostUpdate;
     * on forbidden it does nothing; otherwise it shows an error dialog, with the title when one is
     * present and a plain OK dialog when not. The method returns true for all handled outcomes and
     * for unknown paths, and returns false only when an exception is thrown and caught.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            if (response.source.compareToIgnoreCase("HOMEPAGE/getActivBlock") == 0) {
                if (response.isSuccess()) {
                    AppHomeConfig result = new AppHomeConfig(response.body, 3);
                    // A non-empty block shows the activity section and rebuilds the banner; an
                    // empty one hides the section entirely. If every entry is filtered out, the
                    // section stays visible and populateBanner builds no pages.
                    if (result.getListSize() > 0) {
                        this.activityLayout.setVisibility(View.VISIBLE);
                        this.bannerItems.clear();
                        for (int i = 0; i < result.getListSize(); i++) {
                            JSONArray list = result.getList();
                            JSONObject object;
                            JsonModelBase item;
                            if (i >= 0 && list != null && i < list.length()
                                    && (object = list.optJSONObject(i)) != null) {
                                item = new PostParameterResponse(object, 0);
                            } else {
                                item = null;
                            }
                            // Null entries and the "FunTC" activity are left out of the banner.
                            if (item != null && !"FunTC".equals(item.getString("activId"))) {
                                this.bannerItems.add(item);
                            }
                        }
                        populateBanner();
                        return true;
                    }
                    this.activityLayout.setVisibility(View.GONE);
                    return true;
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (response.isForbidden()) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    return true;
                }
            } else if (response.source.compareToIgnoreCase("COMMON/getActivLastNews") == 0) {
                if (response.isSuccess()) {
                    // newsResult is replaced before populateNewsList runs, because that method
                    // reads the field and not a parameter.
                    this.newsResult = new AppHomeConfig(response.body, 5);
                    populateNewsList();
                    return true;
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (response.isForbidden()) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    return true;
                }
            } else if (response.source.compareToIgnoreCase("MEMBER/agreePrivacy") == 0) {
                if (response.isSuccess()) {
                    // After a successful privacy agreement, member info is reloaded.
                    loadMemberInfo();
                    return true;
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (response.isForbidden()) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    return true;
                }
            } else if (response.source.compareToIgnoreCase("COMMON/getActivAdOverlays") == 0) {
                if (response.isSuccess()) {
                    // A null body or an empty list shows no dialog but still counts as handled.
                    if (response.body != null) {
                        AppHomeConfig item = new AppHomeConfig(response.body, 0);
                        if (item.getListSize() > 0) {
                            ImageSlideDialog dialog = new ImageSlideDialog(getActivity(), "tcpass", item);
                            // Taps inside the overlay go to a LinkResponseHandler bound to this
                            // fragment.
                            dialog.listener = new LinkResponseHandler(this);
                            dialog.show();
                        }
                        return true;
                    }
                    return true;
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (response.isForbidden()) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    return true;
                }
            } else if (response.source.compareToIgnoreCase("COMMON/getHomePageUserList") == 0) {
                if (response.isSuccess()) {
                    // The response list is consumed by populateFunctionGrid, which removes records
                    // from it as it fills the grid.
                    populateFunctionGrid(new AppHomeConfig(response.body, 16));
                    return true;
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (response.isForbidden()) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    return true;
                }
            } else if (response.source.compareToIgnoreCase("COMMON/getWeatherInfo") == 0) {
                if (response.isSuccess()) {
                    // getJSONObject throws JSONException when "weatherInfo" is absent, which ends
                    // in the catch below and returns false.
                    this.showWeather(new ReceiptLimitModel(response.body.getJSONObject("weatherInfo"), 5));
                    return true;
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (response.isForbidden()) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    return true;
                }
            } else {
                // Any path not matched above, apart from checkPersInfo, is accepted without
                // action.
                if (response.source.compareToIgnoreCase("COMMON/checkPersInfo") != 0) {
                    return true;
                }
                if (response.isSuccess()) {
                    JSONObject obj = response.body;
                    if (obj != null) {
                        // A checkFlag of "N" shows an agreement dialog with the member id and
                        // address, and passes the pending activity to the callback. Any other
                        // value, including a missing flag, opens the pending activity at once
                        // through onActivClick.
                        String string = obj.isNull("checkFlag") ? null : obj.optString("checkFlag", "");
                        if ("N".equals(string)) {
                            PostParameterResponse item2 = this.pendingActiv;
                            String string2 = obj.isNull("memberId") ? null : obj.optString("memberId", "");
                            String string3 = obj.isNull("memberAddress") ? null : obj.optString("memberAddress", "");
                            MessageDialog messageDialog = new MessageDialog(
                                    requireContext(),
                                    string2,
                                    string3,
                                    new AgreementCallback(this, item2, 15, false));
                            DialogUtil.trackDialogSized(messageDialog);
                        } else {
                            onActivClick(this.pendingActiv);
                        }
                        // pendingActiv is cleared only when the body is present; a null body
                        // leaves it set.
                        this.pendingActiv = null;
                        return true;
                    }
                    return true;
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (response.isForbidden()) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    return true;
                }
            }
        } catch (Exception e) {
            // Exceptions from any branch, including those thrown inside populate or show methods,
            // are logged here and reported as unhandled with false.
            e.printStackTrace();
            return false;
        }
    }
}
