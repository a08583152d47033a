/*
 * Builds the slide-menu model as trees of ActionItem objects and keeps it in one shared instance
 * that is created on first use. buildItemTable reads the configured groups in config and drops
 * groups whose levelRank is not gold level. It routes each entry in a group's func array by its
 * menu code and stores each kept group under a key FUNTC0, FUNTC1 and so on. It then adds fifteen
 * fixed entries under named keys, with text from owner's string resources. refreshMenuList fills
 * menuItems with clones, so config and owner must be set, then buildItemTable run, before it.
 */
package app.menu;

import app.session.SessionManager2;

import app.checkin.CheckInScanFragment;

import app.store.VoteStoreListFragment;

import app.home.HomeFragment;

import app.invoice.InvoiceBlackListFragment;

import app.invoice2.InvoiceLotteryFragment;

import app.poll.PollResultFragment;

import app.support.FaqFragment;
import app.support.ActivityRuleFragment;
import app.support.SocialBindFragment;
import app.support.FaqFragment2;
import app.support.ActionItem;

import androidx.fragment.app.FragmentActivity;

import app.dorlevel.VoteFragment;

import app.vote.VoteListFragment;

import app.ui.MemberInfoWebFragment;

import java.util.ArrayList;
import java.util.Hashtable;

import app.state.CameraStateMachine;

import org.json.JSONArray;
import org.json.JSONException;

import app.data.JsonWrapper;
import app.data.BranchBankRecord;
import app.data.AppHomeConfig;
import app.data.JsonModelBase;

import app.store.StoreTabsFragment;
import app.checkin.CheckinPlaceFragment;
import app.checkin.CheckinFragment;
import app.poll.PollFragment;
import app.poll.ActivePollFragment;
import app.camera.ui.ActivityCodeFragment;
import app.support.HotMessageFragment;
import app.support.ContactUsFragment;
import app.lottery.TicketTypeFragment;
import app.locale.ActivMenuHelper;
import app.util2.InputTextUtils;
import app.dynamite.DynamiteLoader;
import app.config.AppConfig;

/**
 * All state is public and mutable, so any caller can replace config or owner between builds. The
 * tables stay consistent only if buildItemTable runs to the end, since it clears them first and
 * refills them in one pass.
 */
public final class MenuManager {
    /**
     * Set on the first getInstance call. Nothing in this class sets it back to null, so every
     * later caller shares the same tables, owner and config.
     */
    public static MenuManager instance;
    /**
     * Holds one FUNTC key per kept group, in build order. refreshMenuList reads only its size and
     * rebuilds the keys FUNTC0 to FUNTC(n-1) itself, so its length must match the FUNTC keys
     * written into itemsByKey.
     */
    public ArrayList itemKeys;
    /**
     * Activity used for every fixed entry's text and as the context passed to
     * formatContextMessage. buildItemTable first uses it after the group loop, so a null owner
     * fails the build with the group keys already stored and no fixed entries.
     */
    public FragmentActivity owner;
    /**
     * Display list filled by refreshMenuList. The same list object is emptied and refilled on each
     * call, so anyone holding this reference sees the new contents without reassignment.
     */
    public ArrayList menuItems;
    /**
     * Template items keyed by FUNTC<n> for configured groups and by fixed names such as PAY or
     * LOGOUT. Hashtable rejects null keys and values; each put in buildItemTable passes a newly
     * built item and a literal or concatenated key.
     */
    public Hashtable itemsByKey;
    /**
     * Source of the configured groups. getInstance leaves it null, so it must be assigned before
     * buildItemTable, whose first use of it is getListSize.
     */
    public AppHomeConfig config;
    public static ArrayList sharedItems = new ArrayList();

    /**
     * Lazily creates the single instance with empty collections and null owner and config, then
     * returns that same object on every later call. Callers must still assign owner and config
     * themselves before building the menu.
     */
    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
            instance.itemKeys = new ArrayList();
            instance.owner = null;
            instance.menuItems = new ArrayList();
            instance.itemsByKey = new Hashtable();
            instance.config = null;
        }
        return instance;
    }

    /**
     * Returns a copy made by ActionItem.clone() rather than the stored template, so a caller that
     * edits the returned item leaves itemsByKey unchanged for the next refresh. An unknown key, or
     * any key before buildItemTable has run, yields null. A null key makes Hashtable.get throw
     * NullPointerException.
     */
    public final ActionItem getItemCopy(String key) {
        ActionItem item = (ActionItem) itemsByKey.get(key);
        if (item != null) {
            item = item.clone();
        }
        return item;
    }

    /**
     * Rebuilds both tables from config and the current session, then appends the fixed entries.
     * Kept groups become FUNTC keys in order, each holding its func entries as subItems, and
     * titles are recorded in AppConfig's titlesByClass and titlesByUuid maps along the way. It
     * throws JSONException when a group's func text is not a JSON array of objects. The tables are
     * cleared first, so such a failure leaves only the groups handled so far and no fixed entries.
     */
    public final void buildItemTable() throws JSONException {
        String role;
        // Clearing first makes this a full rebuild. If a longer config ran before, its higher
        // FUNTC keys would otherwise remain in itemsByKey and still be reachable through
        // getItemCopy.
        itemsByKey.clear();
        itemKeys.clear();
        // Number of configured groups. Each is fetched by position with getEntryAt; a count of
        // zero skips the loop and leaves only the fixed entries.
        int count = config.getListSize();
        // Counts only the groups shown at the user's level, so the FUNTC keys stay consecutive
        int i = 0;

        // entry visits every configured group while i advances only for kept ones. For example,
        // with three groups where the second fails the level check, entries 0 and 2 are stored as
        // FUNTC0 and FUNTC1 and itemKeys ends with two keys.
        for (int entry = 0; entry < count; ++entry) {
            // A new list for each group, so each group item owns its children. Entries are added
            // in func array order, and entries whose code matches no case are left out.
            ArrayList children = new ArrayList();

            // The group record exposes its fields by name through getString. Every value below is
            // read as a string, including flags and the nested func array.
            JsonModelBase funcList = config.getEntryAt(entry);

            // role and itemid both come from uuid, so the query and extra fields of every item
            // built for this group, children and group alike, carry the same value.
            role = funcList.getString("uuid");

            // Group styling values copied unchanged into every child and into the group item, but
            // under other field names. secondaryColor goes to imageUrl, secondaryFontColor to
            // link, accentColor to hint, accentFontColor to label, primaryColor to tag,
            // primaryFontColor to code and navbarImagePath to note.
            String bgColor = funcList.getString("secondaryColor");
            String txColor = funcList.getString("secondaryFontColor");
            String btnColor = funcList.getString("accentColor");
            String btnTxColor = funcList.getString("accentFontColor");
            String bdColor = funcList.getString("primaryColor");
            String bdTxColor = funcList.getString("primaryFontColor");
            String iconPath = funcList.getString("navbarImagePath");
            String title = funcList.getString("title");
            String engTitle = funcList.getString("titleEn");
            // func holds the group's entries as JSON array text. It is parsed below only if the
            // group passes the level check.
            String functions = funcList.getString("func");
            String itemid = funcList.getString("uuid");
            String category = funcList.getString("group");
            // embed is compared with the text 1 further down. homeUrl is used only by the embedded
            // variant of the home-type entries, where it lands in label2.
            String isEmbed = funcList.getString("embed");
            String link = funcList.getString("homeUrl");
            // levelRank alone decides whether the group is kept, via
            // ActivMenuHelper.parseCategoryCode and isGoldLevel.
            String level = funcList.getString("levelRank");

            // isExtract is set from embed after the level check. isBlock is recomputed for every
            // group from the session as it is at that moment.
            boolean isExtract = false;
            boolean isBlock = false;

            // The session is read inside the group loop, so each group sees the current userInfo.
            // A change to userInfo during the build could give different groups different routing.
            SessionManager2 session = SessionManager2.getInstance();
            JsonWrapper userProfile = (JsonWrapper) session.userInfo;

            // With no user info, isBlock stays false and entries are routed by their menu code
            // through the switch.
            if (userProfile != null) {

                // Only the exact string Y in supplement sets isBlock. Any other value, including
                // lower-case y, leaves normal routing.
                String supply = userProfile.getString("supplement");
                isBlock = "Y".equals(supply);
            }

            // The level check comes before the func array is parsed and before i is incremented. A
            // skipped group therefore adds no key, no child and no title, and a malformed func
            // string in such a group never raises JSONException.
            int levelCode = ActivMenuHelper.parseCategoryCode(level);
            if (!app.locale.ActivMenuHelper.isGoldLevel(levelCode)) continue;

            // Only the exact text 1 marks the group as embedded. The flag changes only the
            // home-type branch for indices 0, 8, 12 and 16.
            isExtract = "1".equals(isEmbed);
            // Parsing throws JSONException if func is not valid JSON array text. That exception
            // leaves buildItemTable with the tables half rebuilt.
            JSONArray item_array = new JSONArray(functions);

            // An empty array skips the inner loop, but the group is still stored below, with an
            // empty children list and its own FUNTC key.
            if (item_array.length() > 0) {
                int item_count = item_array.length();

                // k becomes each child's level, so a child keeps its position in the func array
                // even when earlier entries are dropped. If the entry at k=1 matches no case, the
                // next child still gets level 2.
                for (int k = 0; k < item_count; ++k) {
                    // Each array element is wrapped as a BranchBankRecord so its fields can be
                    // read by name. getJSONObject throws JSONException if the element is not a
                    // JSON object.
                    JsonModelBase item = new BranchBankRecord(item_array.getJSONObject(k), 0);

                    String funcCode = item.getString("code");

                    // Upper-casing before the lookup lets lower-case or mixed-case codes in the
                    // config map to the same menu code, so abc and ABC route alike.
                    funcCode = funcCode.toUpperCase();
                    // funcTitle becomes the child's text and, for entries with a fragment class
                    // name, the value stored in titlesByClass after the switch.
                    String funcTitle = item.getString("funcTitle");
                    engTitle = item.getString("funcTitleEn");
                    String linkUrl = item.getString("linkURL");
                    // outside counts as true only for the text 1. Only index 20 uses it, as that
                    // item's enabled flag.
                    boolean isOutside = "1".equals(item.getString("outside"));

                    String funcType = funcCode;

                    // menuCode does two jobs. It is stored in every child's height field, and
                    // through CameraStateMachine.stateIndex it picks the switch branch.
                    int menuCode = ActivMenuHelper.toActivMenuCode(funcType);
                    // Starts as null, so a code whose index has no case adds no child and is
                    // skipped by the title registration after the switch.
                    ActionItem action_item = null;
                    // When supplement is Y, every entry in the group opens MemberInfoWebFragment
                    // with actionCmd 1, whatever its code. These children get width 1 instead of
                    // the width 4 used in the switch. menuCode still goes into height, so the
                    // original code is kept on the item.
                    if (isBlock) {
                        String memberClass = MemberInfoWebFragment.class.getName();
                        action_item = new ActionItem();
                        action_item.text = funcTitle;
                        action_item.actionCmd = 1;
                        action_item.actionString = memberClass;
                        action_item.subItems = null;
                        action_item.title2 = null;
                        action_item.description = "";
                        action_item.width = 1;
                        action_item.imageUrl = bgColor;
                        action_item.link = txColor;
                        action_item.hint = btnColor;
                        action_item.label = btnTxColor;
                        action_item.tag = bdColor;
                        action_item.code = bdTxColor;
                        action_item.note = iconPath;
                        // The child's level is its position k in the func array. The group item
                        // reuses level for its kept-group index i, so level means different things
                        // at the two depths.
                        action_item.level = k;
                        action_item.extra = itemid;
                        action_item.height = menuCode;
                        action_item.extraPath = category;
                        action_item.query = role;
                        action_item.reference = "";
                        action_item.enabled = false;
                        action_item.label2 = "";

                        children.add(action_item);
                    } else {
                        // Indices 0, 8, 12 and 16 share the home-type branch. Each of 1 to 5, 7, 9
                        // to 11, 13 to 15 and 17 to 20 has its own branch. Any other index, 6 for
                        // instance, leaves the switch with action_item still null, and that entry
                        // is dropped from the group.
                        int switchIndex = CameraStateMachine.stateIndex(menuCode);
                        switch (switchIndex) {
                            case 0:
                            case 8:
                            case 12:
                            case 16: {
                                // Home-type entries in an embedded group get actionCmd -1 and no
                                // class name, with the group's homeUrl in label2. Without a class
                                // name, they are skipped by the titlesByClass registration.
                                if (isExtract) {
                                    action_item = new ActionItem();
                                    action_item.text = funcTitle;
                                    action_item.actionCmd = -1;
                                    action_item.actionString = null;
                                    action_item.subItems = null;
                                    action_item.title2 = null;
                                    action_item.description = "";
                                    action_item.width = 4;
                                    action_item.imageUrl = bgColor;
                                    action_item.link = txColor;
                                    action_item.hint = btnColor;
                                    action_item.label = btnTxColor;
                                    action_item.tag = bdColor;
                                    action_item.code = bdTxColor;
                                    action_item.note = iconPath;
                                    action_item.level = k;
                                    action_item.extra = itemid;
                                    action_item.height = menuCode;
                                    action_item.extraPath = category;
                                    action_item.query = role;
                                    action_item.reference = "";
                                    action_item.enabled = false;
                                    // label2 carries homeUrl only here. Every other child and the
                                    // group item set it to an empty string.
                                    action_item.label2 = link;
                                    children.add(action_item);
                                    break;
                                } else {
                                    // Home-type entries in a group that is not embedded open
                                    // HomeFragment with actionCmd 1. Because titlesByClass is
                                    // keyed by class name, several such entries leave only the
                                    // title of the last one processed.
                                    String homeClass = HomeFragment.class.getName();
                                    action_item = new ActionItem();
                                    action_item.text = funcTitle;
                                    action_item.actionCmd = 1;
                                    action_item.actionString = homeClass;
                                    action_item.subItems = null;
                                    action_item.title2 = null;
                                    action_item.description = "";
                                    action_item.width = 4;
                                    action_item.imageUrl = bgColor;
                                    action_item.link = txColor;
                                    action_item.hint = btnColor;
                                    action_item.label = btnTxColor;
                                    action_item.tag = bdColor;
                                    action_item.code = bdTxColor;
                                    action_item.note = iconPath;
                                    action_item.level = k;
                                    action_item.extra = itemid;
                                    action_item.height = menuCode;
                                    action_item.extraPath = category;
                                    action_item.query = role;
                                    action_item.reference = "";
                                    action_item.enabled = false;
                                    action_item.label2 = "";
                                    children.add(action_item);
                                    break;
                                }
                            }
                            // Index 1 opens FaqFragment. Across the branches, children of one
                            // group differ only in text, actionCmd, actionString, level and
                            // height; index 20 and embedded home-type entries also differ in
                            // reference, enabled or label2.
                            case 1: {
                                String faqClass = FaqFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = faqClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 2 opens StoreTabsFragment with actionCmd 1, and its title is
                            // then recorded under that class name.
                            case 2: {
                                String storeClass = app.store.StoreTabsFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = storeClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 3 yields actionCmd -1 with no class name, so its title is not
                            // put in titlesByClass. Only its text, level and height tell it apart
                            // from its siblings.
                            case 3: {
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = -1;
                                action_item.actionString = null;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 4 opens InvoiceBlackListFragment. As with each actionCmd 1
                            // branch, title2 stays null and the class name is what titlesByClass
                            // is keyed on.
                            case 4: {
                                String blackClass = InvoiceBlackListFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = blackClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 5 opens InvoiceLotteryFragment from the invoice2 package.
                            case 5: {
                                String lotteryClass = InvoiceLotteryFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = lotteryClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 7 opens ActivityRuleFragment. There is no branch for index 6,
                            // so entries mapping there are dropped.
                            case 7: {
                                String ruleClass = ActivityRuleFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = ruleClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 9 opens VoteStoreListFragment.
                            case 9: {
                                String voteStoreClass = VoteStoreListFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = voteStoreClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 10 opens the VoteFragment imported from the dorlevel package,
                            // which is a separate class from the VoteListFragment used for index
                            // 11.
                            case 10: {
                                String voteClass1 = VoteFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = voteClass1;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 11 opens VoteListFragment.
                            case 11: {
                                String voteListClass = VoteListFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = voteListClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 13 opens PollResultFragment. Indices 14 and 15 open the other
                            // two poll fragments.
                            case 13: {
                                String pollResultClass = PollResultFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = pollResultClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            case 14: {
                                String pollClass = PollFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = pollClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            case 15: {
                                String activePollClass = ActivePollFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = activePollClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 17 opens CheckinPlaceFragment. Indices 18 and 19 open the scan
                            // and check-in fragments.
                            case 17: {
                                String placeClass = CheckinPlaceFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = placeClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            case 18: {
                                String scanClass = CheckInScanFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = scanClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            case 19: {
                                String checkinClass = app.checkin.CheckinFragment.class.getName();
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = 1;
                                action_item.actionString = checkinClass;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = "";
                                action_item.enabled = false;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                            // Index 20 is the only branch that uses the entry's own linkURL and
                            // outside values. reference holds linkURL, and enabled is true only
                            // when outside was 1. With actionCmd -1 and no class name, it adds no
                            // title to titlesByClass.
                            case 20: {
                                action_item = new ActionItem();
                                action_item.text = funcTitle;
                                action_item.actionCmd = -1;
                                action_item.actionString = null;
                                action_item.subItems = null;
                                action_item.title2 = null;
                                action_item.description = "";
                                action_item.width = 4;
                                action_item.imageUrl = bgColor;
                                action_item.link = txColor;
                                action_item.hint = btnColor;
                                action_item.label = btnTxColor;
                                action_item.tag = bdColor;
                                action_item.code = bdTxColor;
                                action_item.note = iconPath;
                                action_item.level = k;
                                action_item.extra = itemid;
                                action_item.height = menuCode;
                                action_item.extraPath = category;
                                action_item.query = role;
                                action_item.reference = linkUrl;
                                action_item.enabled = isOutside;
                                action_item.label2 = "";

                                children.add(action_item);
                                break;
                            }
                        }
                    }

                    // Records the entry's title under its fragment class name in AppConfig's
                    // titlesByClass map, calling ensureInitialized before each access. Items with
                    // a blank actionString, meaning indices 3 and 20 and embedded home-type
                    // entries, are skipped. Under isBlock every entry shares the
                    // MemberInfoWebFragment key, so each put replaces the last and the final
                    // entry's title remains.
                    if (action_item != null) {
                        if (InputTextUtils.isNotBlank(action_item.actionString)) {
                            AppConfig.ensureInitialized();
                            AppConfig.getTitlesByClass().put(action_item.actionString, funcTitle);
                        }
                    }
                }
            }

            // itemKeys and itemsByKey get the same FUNTC key with the same i. refreshMenuList
            // depends on this when it rebuilds the keys from the list size.
            itemKeys.add("FUNTC" + i);

            // The group item: text is the group title, subItems is the children list built above,
            // level is the kept-group index i and height is 0. Its styling and uuid fields match
            // those of its children.
            ActionItem action_item = new ActionItem();
            action_item.text = title;
            action_item.actionCmd = -1;
            action_item.actionString = null;
            // children is stored by reference. It is not touched again, because the next group
            // gets a new list.
            action_item.subItems = children;
            action_item.title2 = null;
            action_item.description = "";
            action_item.width = 4;
            action_item.imageUrl = bgColor;
            action_item.link = txColor;
            action_item.hint = btnColor;
            action_item.label = btnTxColor;
            action_item.tag = bdColor;
            action_item.code = bdTxColor;
            action_item.note = iconPath;
            action_item.level = i;
            action_item.extra = itemid;
            action_item.height = 0;
            action_item.extraPath = category;
            action_item.query = role;
            action_item.reference = "";
            action_item.enabled = false;
            action_item.label2 = "";

            // A duplicate key cannot occur here, since i is unique per kept group within one
            // build.
            itemsByKey.put("FUNTC" + i, action_item);

            // A blank title is not recorded. Otherwise the uuid maps to the title in titlesByUuid,
            // and a later group with the same uuid replaces the earlier title.
            if (InputTextUtils.isNotBlank(title)) {
                AppConfig.ensureInitialized();
                AppConfig.getTitlesByUuid().put(itemid, title);
            }
            // Incremented only here, after a kept group is stored, so the FUNTC numbers run
            // without gaps from 0.
            i++;
        }

        // From here on the entries do not depend on config. Each text comes from owner.getString
        // with a resource id, each uses level -1, height 0 and extra tcpass, and styling fields
        // are empty strings. Changing a label means changing the resource, not the config.
        String lotteryWonClass = TicketTypeFragment.class.getName();
        ActionItem lotteryWonItem = new ActionItem();
        // owner must not be null here. If it is, the build stops at this line after all group keys
        // are stored and before any fixed key exists.
        lotteryWonItem.text = owner.getString(2131756086);
        lotteryWonItem.actionCmd = 1;
        lotteryWonItem.actionString = lotteryWonClass;
        lotteryWonItem.subItems = null;
        lotteryWonItem.title2 = null;
        lotteryWonItem.description = "";
        lotteryWonItem.width = 1;
        lotteryWonItem.imageUrl = "";
        lotteryWonItem.link = "";
        lotteryWonItem.hint = "";
        lotteryWonItem.label = "";
        lotteryWonItem.tag = "";
        lotteryWonItem.code = "";
        lotteryWonItem.note = "";
        lotteryWonItem.level = -1;
        lotteryWonItem.extra = "tcpass";
        lotteryWonItem.height = 0;
        lotteryWonItem.extraPath = "";
        lotteryWonItem.query = "";
        lotteryWonItem.reference = "";
        lotteryWonItem.enabled = false;
        lotteryWonItem.label2 = "";
        // A leaf entry opening TicketTypeFragment with actionCmd 1. Unlike group children, fixed
        // entries never add titles to titlesByClass, even when they have a fragment class name.
        itemsByKey.put("LOTTERY_WON", lotteryWonItem);

        // The pay children use actionCmd 3 with title2 read straight from a string resource. Later
        // actionCmd 3 items pass the string through formatContextMessage first. These two are also
        // the only fixed items with width 5.
        ActionItem paySubItem1 = new ActionItem();
        paySubItem1.text = owner.getString(2131756099);
        paySubItem1.actionCmd = 3;
        paySubItem1.actionString = null;
        paySubItem1.subItems = null;
        paySubItem1.title2 = owner.getString(2131756214);
        paySubItem1.description = "";
        paySubItem1.width = 5;
        paySubItem1.imageUrl = "";
        paySubItem1.link = "";
        paySubItem1.hint = "";
        paySubItem1.label = "";
        paySubItem1.tag = "";
        paySubItem1.code = "";
        paySubItem1.note = "";
        paySubItem1.level = -1;
        paySubItem1.extra = "tcpass";
        paySubItem1.height = 0;
        paySubItem1.extraPath = "";
        paySubItem1.query = "";
        paySubItem1.reference = "";
        paySubItem1.enabled = false;
        paySubItem1.label2 = "";

        ActionItem paySubItem2 = new ActionItem();
        paySubItem2.text = owner.getString(2131756098);
        paySubItem2.actionCmd = 3;
        paySubItem2.actionString = null;
        paySubItem2.subItems = null;
        paySubItem2.title2 = owner.getString(2131756213);
        paySubItem2.description = "";
        paySubItem2.width = 5;
        paySubItem2.imageUrl = "";
        paySubItem2.link = "";
        paySubItem2.hint = "";
        paySubItem2.label = "";
        paySubItem2.tag = "";
        paySubItem2.code = "";
        paySubItem2.note = "";
        paySubItem2.level = -1;
        paySubItem2.extra = "tcpass";
        paySubItem2.height = 0;
        paySubItem2.extraPath = "";
        paySubItem2.query = "";
        paySubItem2.reference = "";
        paySubItem2.enabled = false;
        paySubItem2.label2 = "";

        // A parent entry owns an ArrayList of its children in display order. The parent itself has
        // actionCmd -1 and no class name; only its subItems give it content.
        ArrayList paySubItems = new ArrayList();
        paySubItems.add(paySubItem1);
        paySubItems.add(paySubItem2);
        ActionItem payItem = new ActionItem();
        payItem.text = owner.getString(2131756097);
        payItem.actionCmd = -1;
        payItem.actionString = null;
        payItem.subItems = paySubItems;
        payItem.title2 = null;
        payItem.description = "";
        payItem.width = 1;
        payItem.imageUrl = "";
        payItem.link = "";
        payItem.hint = "";
        payItem.label = "";
        payItem.tag = "";
        payItem.code = "";
        payItem.note = "";
        payItem.level = -1;
        payItem.extra = "tcpass";
        payItem.height = 0;
        payItem.extraPath = "";
        payItem.query = "";
        payItem.reference = "";
        payItem.enabled = false;
        payItem.label2 = "";
        itemsByKey.put("PAY", payItem);

        // From here on, actionCmd 3 items take title2 from InputTextUtils.formatContextMessage,
        // called with owner and a resource string.
        ActionItem lifeInfoSubItem1 = new ActionItem();
        lifeInfoSubItem1.text = owner.getString(2131756112);
        lifeInfoSubItem1.actionCmd = 3;
        lifeInfoSubItem1.actionString = null;
        lifeInfoSubItem1.subItems = null;
        lifeInfoSubItem1.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756227));
        lifeInfoSubItem1.description = "";
        lifeInfoSubItem1.width = 1;
        lifeInfoSubItem1.imageUrl = "";
        lifeInfoSubItem1.link = "";
        lifeInfoSubItem1.hint = "";
        lifeInfoSubItem1.label = "";
        lifeInfoSubItem1.tag = "";
        lifeInfoSubItem1.code = "";
        lifeInfoSubItem1.note = "";
        lifeInfoSubItem1.level = -1;
        lifeInfoSubItem1.extra = "tcpass";
        lifeInfoSubItem1.height = 0;
        lifeInfoSubItem1.extraPath = "";
        lifeInfoSubItem1.query = "";
        lifeInfoSubItem1.reference = "";
        lifeInfoSubItem1.enabled = false;
        lifeInfoSubItem1.label2 = "";

        ActionItem lifeInfoSubItem2 = new ActionItem();
        lifeInfoSubItem2.text = owner.getString(2131756092);
        lifeInfoSubItem2.actionCmd = 3;
        lifeInfoSubItem2.actionString = null;
        lifeInfoSubItem2.subItems = null;
        lifeInfoSubItem2.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756208));
        lifeInfoSubItem2.description = "";
        lifeInfoSubItem2.width = 1;
        lifeInfoSubItem2.imageUrl = "";
        lifeInfoSubItem2.link = "";
        lifeInfoSubItem2.hint = "";
        lifeInfoSubItem2.label = "";
        lifeInfoSubItem2.tag = "";
        lifeInfoSubItem2.code = "";
        lifeInfoSubItem2.note = "";
        lifeInfoSubItem2.level = -1;
        lifeInfoSubItem2.extra = "tcpass";
        lifeInfoSubItem2.height = 0;
        lifeInfoSubItem2.extraPath = "";
        lifeInfoSubItem2.query = "";
        lifeInfoSubItem2.reference = "";
        lifeInfoSubItem2.enabled = false;
        lifeInfoSubItem2.label2 = "";

        ArrayList lifeInfoSubItems = new ArrayList();
        lifeInfoSubItems.add(lifeInfoSubItem1);
        lifeInfoSubItems.add(lifeInfoSubItem2);
        ActionItem lifeInfoItem = new ActionItem();
        lifeInfoItem.text = owner.getString(2131756084);
        lifeInfoItem.actionCmd = -1;
        lifeInfoItem.actionString = null;
        lifeInfoItem.subItems = lifeInfoSubItems;
        lifeInfoItem.title2 = null;
        lifeInfoItem.description = "";
        lifeInfoItem.width = 1;
        lifeInfoItem.imageUrl = "";
        lifeInfoItem.link = "";
        lifeInfoItem.hint = "";
        lifeInfoItem.label = "";
        lifeInfoItem.tag = "";
        lifeInfoItem.code = "";
        lifeInfoItem.note = "";
        lifeInfoItem.level = -1;
        lifeInfoItem.extra = "tcpass";
        lifeInfoItem.height = 0;
        lifeInfoItem.extraPath = "";
        lifeInfoItem.query = "";
        lifeInfoItem.reference = "";
        lifeInfoItem.enabled = false;
        lifeInfoItem.label2 = "";
        itemsByKey.put("LIFEINFO", lifeInfoItem);

        // The first four bind children have actionCmd -1, no title2 and no class name, so their
        // fields match apart from text. Only the fifth and sixth use actionCmd 3 with a formatted
        // title2.
        ActionItem bindSubItem1 = new ActionItem();
        bindSubItem1.text = owner.getString(2131756064);
        bindSubItem1.actionCmd = -1;
        bindSubItem1.actionString = null;
        bindSubItem1.subItems = null;
        bindSubItem1.title2 = null;
        bindSubItem1.description = "";
        bindSubItem1.width = 1;
        bindSubItem1.imageUrl = "";
        bindSubItem1.link = "";
        bindSubItem1.hint = "";
        bindSubItem1.label = "";
        bindSubItem1.tag = "";
        bindSubItem1.code = "";
        bindSubItem1.note = "";
        bindSubItem1.level = -1;
        bindSubItem1.extra = "tcpass";
        bindSubItem1.height = 0;
        bindSubItem1.extraPath = "";
        bindSubItem1.query = "";
        bindSubItem1.reference = "";
        bindSubItem1.enabled = false;
        bindSubItem1.label2 = "";

        ActionItem bindSubItem2 = new ActionItem();
        bindSubItem2.text = owner.getString(2131756074);
        bindSubItem2.actionCmd = -1;
        bindSubItem2.actionString = null;
        bindSubItem2.subItems = null;
        bindSubItem2.title2 = null;
        bindSubItem2.description = "";
        bindSubItem2.width = 1;
        bindSubItem2.imageUrl = "";
        bindSubItem2.link = "";
        bindSubItem2.hint = "";
        bindSubItem2.label = "";
        bindSubItem2.tag = "";
        bindSubItem2.code = "";
        bindSubItem2.note = "";
        bindSubItem2.level = -1;
        bindSubItem2.extra = "tcpass";
        bindSubItem2.height = 0;
        bindSubItem2.extraPath = "";
        bindSubItem2.query = "";
        bindSubItem2.reference = "";
        bindSubItem2.enabled = false;
        bindSubItem2.label2 = "";

        ActionItem bindSubItem3 = new ActionItem();
        bindSubItem3.text = owner.getString(2131756107);
        bindSubItem3.actionCmd = -1;
        bindSubItem3.actionString = null;
        bindSubItem3.subItems = null;
        bindSubItem3.title2 = null;
        bindSubItem3.description = "";
        bindSubItem3.width = 1;
        bindSubItem3.imageUrl = "";
        bindSubItem3.link = "";
        bindSubItem3.hint = "";
        bindSubItem3.label = "";
        bindSubItem3.tag = "";
        bindSubItem3.code = "";
        bindSubItem3.note = "";
        bindSubItem3.level = -1;
        bindSubItem3.extra = "tcpass";
        bindSubItem3.height = 0;
        bindSubItem3.extraPath = "";
        bindSubItem3.query = "";
        bindSubItem3.reference = "";
        bindSubItem3.enabled = false;
        bindSubItem3.label2 = "";

        ActionItem bindSubItem4 = new ActionItem();
        bindSubItem4.text = owner.getString(2131756068);
        bindSubItem4.actionCmd = -1;
        bindSubItem4.actionString = null;
        bindSubItem4.subItems = null;
        bindSubItem4.title2 = null;
        bindSubItem4.description = "";
        bindSubItem4.width = 1;
        bindSubItem4.imageUrl = "";
        bindSubItem4.link = "";
        bindSubItem4.hint = "";
        bindSubItem4.label = "";
        bindSubItem4.tag = "";
        bindSubItem4.code = "";
        bindSubItem4.note = "";
        bindSubItem4.level = -1;
        bindSubItem4.extra = "tcpass";
        bindSubItem4.height = 0;
        bindSubItem4.extraPath = "";
        bindSubItem4.query = "";
        bindSubItem4.reference = "";
        bindSubItem4.enabled = false;
        bindSubItem4.label2 = "";

        ActionItem bindSubItem5 = new ActionItem();
        bindSubItem5.text = owner.getString(2131756089);
        bindSubItem5.actionCmd = 3;
        bindSubItem5.actionString = null;
        bindSubItem5.subItems = null;
        bindSubItem5.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756205));
        bindSubItem5.description = "";
        bindSubItem5.width = 1;
        bindSubItem5.imageUrl = "";
        bindSubItem5.link = "";
        bindSubItem5.hint = "";
        bindSubItem5.label = "";
        bindSubItem5.tag = "";
        bindSubItem5.code = "";
        bindSubItem5.note = "";
        bindSubItem5.level = -1;
        bindSubItem5.extra = "tcpass";
        bindSubItem5.height = 0;
        bindSubItem5.extraPath = "";
        bindSubItem5.query = "";
        bindSubItem5.reference = "";
        bindSubItem5.enabled = false;
        bindSubItem5.label2 = "";

        ActionItem bindSubItem6 = new ActionItem();
        bindSubItem6.text = owner.getString(2131756077);
        bindSubItem6.actionCmd = 3;
        bindSubItem6.actionString = null;
        bindSubItem6.subItems = null;
        bindSubItem6.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756194));
        bindSubItem6.description = "";
        bindSubItem6.width = 1;
        bindSubItem6.imageUrl = "";
        bindSubItem6.link = "";
        bindSubItem6.hint = "";
        bindSubItem6.label = "";
        bindSubItem6.tag = "";
        bindSubItem6.code = "";
        bindSubItem6.note = "";
        bindSubItem6.level = -1;
        bindSubItem6.extra = "tcpass";
        bindSubItem6.height = 0;
        bindSubItem6.extraPath = "";
        bindSubItem6.query = "";
        bindSubItem6.reference = "";
        bindSubItem6.enabled = false;
        bindSubItem6.label2 = "";

        // Six children, added in creation order, which is the order they appear under BIND.
        ArrayList bindSubItems = new ArrayList();
        bindSubItems.add(bindSubItem1);
        bindSubItems.add(bindSubItem2);
        bindSubItems.add(bindSubItem3);
        bindSubItems.add(bindSubItem4);
        bindSubItems.add(bindSubItem5);
        bindSubItems.add(bindSubItem6);
        ActionItem bindItem = new ActionItem();
        bindItem.text = owner.getString(2131756058);
        bindItem.actionCmd = -1;
        bindItem.actionString = null;
        bindItem.subItems = bindSubItems;
        bindItem.title2 = null;
        bindItem.description = "";
        bindItem.width = 1;
        bindItem.imageUrl = "";
        bindItem.link = "";
        bindItem.hint = "";
        bindItem.label = "";
        bindItem.tag = "";
        bindItem.code = "";
        bindItem.note = "";
        bindItem.level = -1;
        bindItem.extra = "tcpass";
        bindItem.height = 0;
        bindItem.extraPath = "";
        bindItem.query = "";
        bindItem.reference = "";
        bindItem.enabled = false;
        bindItem.label2 = "";
        itemsByKey.put("BIND", bindItem);

        // Personal settings: thirteen children. Twelve use actionCmd 3 with a formatted title2;
        // the eighth instead opens SocialBindFragment with actionCmd 1.
        ActionItem personalSetSubItem1 = new ActionItem();
        personalSetSubItem1.text = owner.getString(2131756057);
        personalSetSubItem1.actionCmd = 3;
        personalSetSubItem1.actionString = null;
        personalSetSubItem1.subItems = null;
        personalSetSubItem1.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756175));
        personalSetSubItem1.description = "";
        personalSetSubItem1.width = 1;
        personalSetSubItem1.imageUrl = "";
        personalSetSubItem1.link = "";
        personalSetSubItem1.hint = "";
        personalSetSubItem1.label = "";
        personalSetSubItem1.tag = "";
        personalSetSubItem1.code = "";
        personalSetSubItem1.note = "";
        personalSetSubItem1.level = -1;
        personalSetSubItem1.extra = "tcpass";
        personalSetSubItem1.height = 0;
        personalSetSubItem1.extraPath = "";
        personalSetSubItem1.query = "";
        personalSetSubItem1.reference = "";
        personalSetSubItem1.enabled = false;
        personalSetSubItem1.label2 = "";

        ActionItem personalSetSubItem2 = new ActionItem();
        personalSetSubItem2.text = owner.getString(2131756116);
        personalSetSubItem2.actionCmd = 3;
        personalSetSubItem2.actionString = null;
        personalSetSubItem2.subItems = null;
        personalSetSubItem2.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756229));
        personalSetSubItem2.description = "";
        personalSetSubItem2.width = 1;
        personalSetSubItem2.imageUrl = "";
        personalSetSubItem2.link = "";
        personalSetSubItem2.hint = "";
        personalSetSubItem2.label = "";
        personalSetSubItem2.tag = "";
        personalSetSubItem2.code = "";
        personalSetSubItem2.note = "";
        personalSetSubItem2.level = -1;
        personalSetSubItem2.extra = "tcpass";
        personalSetSubItem2.height = 0;
        personalSetSubItem2.extraPath = "";
        personalSetSubItem2.query = "";
        personalSetSubItem2.reference = "";
        personalSetSubItem2.enabled = false;
        personalSetSubItem2.label2 = "";

        ActionItem personalSetSubItem3 = new ActionItem();
        personalSetSubItem3.text = owner.getString(2131756071);
        personalSetSubItem3.actionCmd = 3;
        personalSetSubItem3.actionString = null;
        personalSetSubItem3.subItems = null;
        personalSetSubItem3.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756190));
        personalSetSubItem3.description = "";
        personalSetSubItem3.width = 1;
        personalSetSubItem3.imageUrl = "";
        personalSetSubItem3.link = "";
        personalSetSubItem3.hint = "";
        personalSetSubItem3.label = "";
        personalSetSubItem3.tag = "";
        personalSetSubItem3.code = "";
        personalSetSubItem3.note = "";
        personalSetSubItem3.level = -1;
        personalSetSubItem3.extra = "tcpass";
        personalSetSubItem3.height = 0;
        personalSetSubItem3.extraPath = "";
        personalSetSubItem3.query = "";
        personalSetSubItem3.reference = "";
        personalSetSubItem3.enabled = false;
        personalSetSubItem3.label2 = "";

        ActionItem personalSetSubItem4 = new ActionItem();
        personalSetSubItem4.text = owner.getString(2131756088);
        personalSetSubItem4.actionCmd = 3;
        personalSetSubItem4.actionString = null;
        personalSetSubItem4.subItems = null;
        personalSetSubItem4.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756204));
        personalSetSubItem4.description = "";
        personalSetSubItem4.width = 1;
        personalSetSubItem4.imageUrl = "";
        personalSetSubItem4.link = "";
        personalSetSubItem4.hint = "";
        personalSetSubItem4.label = "";
        personalSetSubItem4.tag = "";
        personalSetSubItem4.code = "";
        personalSetSubItem4.note = "";
        personalSetSubItem4.level = -1;
        personalSetSubItem4.extra = "tcpass";
        personalSetSubItem4.height = 0;
        personalSetSubItem4.extraPath = "";
        personalSetSubItem4.query = "";
        personalSetSubItem4.reference = "";
        personalSetSubItem4.enabled = false;
        personalSetSubItem4.label2 = "";

        ActionItem personalSetSubItem5 = new ActionItem();
        personalSetSubItem5.text = owner.getString(2131756063);
        personalSetSubItem5.actionCmd = 3;
        personalSetSubItem5.actionString = null;
        personalSetSubItem5.subItems = null;
        personalSetSubItem5.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756180));
        personalSetSubItem5.description = "";
        personalSetSubItem5.width = 1;
        personalSetSubItem5.imageUrl = "";
        personalSetSubItem5.link = "";
        personalSetSubItem5.hint = "";
        personalSetSubItem5.label = "";
        personalSetSubItem5.tag = "";
        personalSetSubItem5.code = "";
        personalSetSubItem5.note = "";
        personalSetSubItem5.level = -1;
        personalSetSubItem5.extra = "tcpass";
        personalSetSubItem5.height = 0;
        personalSetSubItem5.extraPath = "";
        personalSetSubItem5.query = "";
        personalSetSubItem5.reference = "";
        personalSetSubItem5.enabled = false;
        personalSetSubItem5.label2 = "";

        ActionItem personalSetSubItem6 = new ActionItem();
        personalSetSubItem6.text = owner.getString(2131756119);
        personalSetSubItem6.actionCmd = 3;
        personalSetSubItem6.actionString = null;
        personalSetSubItem6.subItems = null;
        personalSetSubItem6.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756233));
        personalSetSubItem6.description = "";
        personalSetSubItem6.width = 1;
        personalSetSubItem6.imageUrl = "";
        personalSetSubItem6.link = "";
        personalSetSubItem6.hint = "";
        personalSetSubItem6.label = "";
        personalSetSubItem6.tag = "";
        personalSetSubItem6.code = "";
        personalSetSubItem6.note = "";
        personalSetSubItem6.level = -1;
        personalSetSubItem6.extra = "tcpass";
        personalSetSubItem6.height = 0;
        personalSetSubItem6.extraPath = "";
        personalSetSubItem6.query = "";
        personalSetSubItem6.reference = "";
        personalSetSubItem6.enabled = false;
        personalSetSubItem6.label2 = "";

        ActionItem personalSetSubItem7 = new ActionItem();
        personalSetSubItem7.text = owner.getString(2131756101);
        personalSetSubItem7.actionCmd = 3;
        personalSetSubItem7.actionString = null;
        personalSetSubItem7.subItems = null;
        personalSetSubItem7.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756217));
        personalSetSubItem7.description = "";
        personalSetSubItem7.width = 1;
        personalSetSubItem7.imageUrl = "";
        personalSetSubItem7.link = "";
        personalSetSubItem7.hint = "";
        personalSetSubItem7.label = "";
        personalSetSubItem7.tag = "";
        personalSetSubItem7.code = "";
        personalSetSubItem7.note = "";
        personalSetSubItem7.level = -1;
        personalSetSubItem7.extra = "tcpass";
        personalSetSubItem7.height = 0;
        personalSetSubItem7.extraPath = "";
        personalSetSubItem7.query = "";
        personalSetSubItem7.reference = "";
        personalSetSubItem7.enabled = false;
        personalSetSubItem7.label2 = "";

        // The only personal settings child with a fragment target. As with other actionCmd 1
        // items, title2 stays null.
        String socialBindClass = SocialBindFragment.class.getName();
        ActionItem personalSetSubItem8 = new ActionItem();
        personalSetSubItem8.text = owner.getString(2131756148);
        personalSetSubItem8.actionCmd = 1;
        personalSetSubItem8.actionString = socialBindClass;
        personalSetSubItem8.subItems = null;
        personalSetSubItem8.title2 = null;
        personalSetSubItem8.description = "";
        personalSetSubItem8.width = 1;
        personalSetSubItem8.imageUrl = "";
        personalSetSubItem8.link = "";
        personalSetSubItem8.hint = "";
        personalSetSubItem8.label = "";
        personalSetSubItem8.tag = "";
        personalSetSubItem8.code = "";
        personalSetSubItem8.note = "";
        personalSetSubItem8.level = -1;
        personalSetSubItem8.extra = "tcpass";
        personalSetSubItem8.height = 0;
        personalSetSubItem8.extraPath = "";
        personalSetSubItem8.query = "";
        personalSetSubItem8.reference = "";
        personalSetSubItem8.enabled = false;
        personalSetSubItem8.label2 = "";

        ActionItem personalSetSubItem9 = new ActionItem();
        personalSetSubItem9.text = owner.getString(2131756108);
        personalSetSubItem9.actionCmd = 3;
        personalSetSubItem9.actionString = null;
        personalSetSubItem9.subItems = null;
        personalSetSubItem9.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756224));
        personalSetSubItem9.description = "";
        personalSetSubItem9.width = 1;
        personalSetSubItem9.imageUrl = "";
        personalSetSubItem9.link = "";
        personalSetSubItem9.hint = "";
        personalSetSubItem9.label = "";
        personalSetSubItem9.tag = "";
        personalSetSubItem9.code = "";
        personalSetSubItem9.note = "";
        personalSetSubItem9.level = -1;
        personalSetSubItem9.extra = "tcpass";
        personalSetSubItem9.height = 0;
        personalSetSubItem9.extraPath = "";
        personalSetSubItem9.query = "";
        personalSetSubItem9.reference = "";
        personalSetSubItem9.enabled = false;
        personalSetSubItem9.label2 = "";

        ActionItem personalSetSubItem10 = new ActionItem();
        personalSetSubItem10.text = owner.getString(2131756070);
        personalSetSubItem10.actionCmd = 3;
        personalSetSubItem10.actionString = null;
        personalSetSubItem10.subItems = null;
        personalSetSubItem10.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756188));
        personalSetSubItem10.description = "";
        personalSetSubItem10.width = 1;
        personalSetSubItem10.imageUrl = "";
        personalSetSubItem10.link = "";
        personalSetSubItem10.hint = "";
        personalSetSubItem10.label = "";
        personalSetSubItem10.tag = "";
        personalSetSubItem10.code = "";
        personalSetSubItem10.note = "";
        personalSetSubItem10.level = -1;
        personalSetSubItem10.extra = "tcpass";
        personalSetSubItem10.height = 0;
        personalSetSubItem10.extraPath = "";
        personalSetSubItem10.query = "";
        personalSetSubItem10.reference = "";
        personalSetSubItem10.enabled = false;
        personalSetSubItem10.label2 = "";

        ActionItem personalSetSubItem11 = new ActionItem();
        personalSetSubItem11.text = owner.getString(2131756090);
        personalSetSubItem11.actionCmd = 3;
        personalSetSubItem11.actionString = null;
        personalSetSubItem11.subItems = null;
        personalSetSubItem11.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756206));
        personalSetSubItem11.description = "";
        personalSetSubItem11.width = 1;
        personalSetSubItem11.imageUrl = "";
        personalSetSubItem11.link = "";
        personalSetSubItem11.hint = "";
        personalSetSubItem11.label = "";
        personalSetSubItem11.tag = "";
        personalSetSubItem11.code = "";
        personalSetSubItem11.note = "";
        personalSetSubItem11.level = -1;
        personalSetSubItem11.extra = "tcpass";
        personalSetSubItem11.height = 0;
        personalSetSubItem11.extraPath = "";
        personalSetSubItem11.query = "";
        personalSetSubItem11.reference = "";
        personalSetSubItem11.enabled = false;
        personalSetSubItem11.label2 = "";

        ActionItem personalSetSubItem12 = new ActionItem();
        personalSetSubItem12.text = owner.getString(2131756065);
        personalSetSubItem12.actionCmd = 3;
        personalSetSubItem12.actionString = null;
        personalSetSubItem12.subItems = null;
        personalSetSubItem12.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756183));
        personalSetSubItem12.description = "";
        personalSetSubItem12.width = 1;
        personalSetSubItem12.imageUrl = "";
        personalSetSubItem12.link = "";
        personalSetSubItem12.hint = "";
        personalSetSubItem12.label = "";
        personalSetSubItem12.tag = "";
        personalSetSubItem12.code = "";
        personalSetSubItem12.note = "";
        personalSetSubItem12.level = -1;
        personalSetSubItem12.extra = "tcpass";
        personalSetSubItem12.height = 0;
        personalSetSubItem12.extraPath = "";
        personalSetSubItem12.query = "";
        personalSetSubItem12.reference = "";
        personalSetSubItem12.enabled = false;
        personalSetSubItem12.label2 = "";

        ActionItem personalSetSubItem13 = new ActionItem();
        personalSetSubItem13.text = owner.getString(2131756087);
        personalSetSubItem13.actionCmd = 3;
        personalSetSubItem13.actionString = null;
        personalSetSubItem13.subItems = null;
        personalSetSubItem13.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756203));
        personalSetSubItem13.description = "";
        personalSetSubItem13.width = 1;
        personalSetSubItem13.imageUrl = "";
        personalSetSubItem13.link = "";
        personalSetSubItem13.hint = "";
        personalSetSubItem13.label = "";
        personalSetSubItem13.tag = "";
        personalSetSubItem13.code = "";
        personalSetSubItem13.note = "";
        personalSetSubItem13.level = -1;
        personalSetSubItem13.extra = "tcpass";
        personalSetSubItem13.height = 0;
        personalSetSubItem13.extraPath = "";
        personalSetSubItem13.query = "";
        personalSetSubItem13.reference = "";
        personalSetSubItem13.enabled = false;
        personalSetSubItem13.label2 = "";

        // The order of these adds is the order shown under PERSONAL_SET, so reordering them
        // changes the menu without touching any resource.
        ArrayList personalSetSubItems = new ArrayList();
        personalSetSubItems.add(personalSetSubItem1);
        personalSetSubItems.add(personalSetSubItem2);
        personalSetSubItems.add(personalSetSubItem3);
        personalSetSubItems.add(personalSetSubItem4);
        personalSetSubItems.add(personalSetSubItem5);
        personalSetSubItems.add(personalSetSubItem6);
        personalSetSubItems.add(personalSetSubItem7);
        personalSetSubItems.add(personalSetSubItem8);
        personalSetSubItems.add(personalSetSubItem9);
        personalSetSubItems.add(personalSetSubItem10);
        personalSetSubItems.add(personalSetSubItem11);
        personalSetSubItems.add(personalSetSubItem12);
        personalSetSubItems.add(personalSetSubItem13);
        ActionItem personalSetItem = new ActionItem();
        personalSetItem.text = owner.getString(2131756100);
        personalSetItem.actionCmd = -1;
        personalSetItem.actionString = null;
        personalSetItem.subItems = personalSetSubItems;
        personalSetItem.title2 = null;
        personalSetItem.description = "";
        personalSetItem.width = 1;
        personalSetItem.imageUrl = "";
        personalSetItem.link = "";
        personalSetItem.hint = "";
        personalSetItem.label = "";
        personalSetItem.tag = "";
        personalSetItem.code = "";
        personalSetItem.note = "";
        personalSetItem.level = -1;
        personalSetItem.extra = "tcpass";
        personalSetItem.height = 0;
        personalSetItem.extraPath = "";
        personalSetItem.query = "";
        personalSetItem.reference = "";
        personalSetItem.enabled = false;
        personalSetItem.label2 = "";
        itemsByKey.put("PERSONAL_SET", personalSetItem);

        // Class list: three actionCmd 3 children with a formatted title2, followed by one child
        // that opens ActivityCodeFragment.
        ActionItem classListSubItem1 = new ActionItem();
        classListSubItem1.text = owner.getString(2131756079);
        classListSubItem1.actionCmd = 3;
        classListSubItem1.actionString = null;
        classListSubItem1.subItems = null;
        classListSubItem1.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756185));
        classListSubItem1.description = "";
        classListSubItem1.width = 1;
        classListSubItem1.imageUrl = "";
        classListSubItem1.link = "";
        classListSubItem1.hint = "";
        classListSubItem1.label = "";
        classListSubItem1.tag = "";
        classListSubItem1.code = "";
        classListSubItem1.note = "";
        classListSubItem1.level = -1;
        classListSubItem1.extra = "tcpass";
        classListSubItem1.height = 0;
        classListSubItem1.extraPath = "";
        classListSubItem1.query = "";
        classListSubItem1.reference = "";
        classListSubItem1.enabled = false;
        classListSubItem1.label2 = "";

        ActionItem classListSubItem2 = new ActionItem();
        classListSubItem2.text = owner.getString(2131756104);
        classListSubItem2.actionCmd = 3;
        classListSubItem2.actionString = null;
        classListSubItem2.subItems = null;
        classListSubItem2.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756184));
        classListSubItem2.description = "";
        classListSubItem2.width = 1;
        classListSubItem2.imageUrl = "";
        classListSubItem2.link = "";
        classListSubItem2.hint = "";
        classListSubItem2.label = "";
        classListSubItem2.tag = "";
        classListSubItem2.code = "";
        classListSubItem2.note = "";
        classListSubItem2.level = -1;
        classListSubItem2.extra = "tcpass";
        classListSubItem2.height = 0;
        classListSubItem2.extraPath = "";
        classListSubItem2.query = "";
        classListSubItem2.reference = "";
        classListSubItem2.enabled = false;
        classListSubItem2.label2 = "";

        ActionItem classListSubItem3 = new ActionItem();
        classListSubItem3.text = owner.getString(2131756105);
        classListSubItem3.actionCmd = 3;
        classListSubItem3.actionString = null;
        classListSubItem3.subItems = null;
        classListSubItem3.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756186));
        classListSubItem3.description = "";
        classListSubItem3.width = 1;
        classListSubItem3.imageUrl = "";
        classListSubItem3.link = "";
        classListSubItem3.hint = "";
        classListSubItem3.label = "";
        classListSubItem3.tag = "";
        classListSubItem3.code = "";
        classListSubItem3.note = "";
        classListSubItem3.level = -1;
        classListSubItem3.extra = "tcpass";
        classListSubItem3.height = 0;
        classListSubItem3.extraPath = "";
        classListSubItem3.query = "";
        classListSubItem3.reference = "";
        classListSubItem3.enabled = false;
        classListSubItem3.label2 = "";

        String activityCodeClass = ActivityCodeFragment.class.getName();
        ActionItem classListSubItem4 = new ActionItem();
        classListSubItem4.text = owner.getString(2131756106);
        classListSubItem4.actionCmd = 1;
        classListSubItem4.actionString = activityCodeClass;
        classListSubItem4.subItems = null;
        classListSubItem4.title2 = null;
        classListSubItem4.description = "";
        classListSubItem4.width = 1;
        classListSubItem4.imageUrl = "";
        classListSubItem4.link = "";
        classListSubItem4.hint = "";
        classListSubItem4.label = "";
        classListSubItem4.tag = "";
        classListSubItem4.code = "";
        classListSubItem4.note = "";
        classListSubItem4.level = -1;
        classListSubItem4.extra = "tcpass";
        classListSubItem4.height = 0;
        classListSubItem4.extraPath = "";
        classListSubItem4.query = "";
        classListSubItem4.reference = "";
        classListSubItem4.enabled = false;
        classListSubItem4.label2 = "";

        ArrayList classListSubItems = new ArrayList();
        classListSubItems.add(classListSubItem1);
        classListSubItems.add(classListSubItem2);
        classListSubItems.add(classListSubItem3);
        classListSubItems.add(classListSubItem4);
        ActionItem classListItem = new ActionItem();
        classListItem.text = owner.getString(2131756066);
        classListItem.actionCmd = -1;
        classListItem.actionString = null;
        classListItem.subItems = classListSubItems;
        classListItem.title2 = null;
        classListItem.description = "";
        classListItem.width = 1;
        classListItem.imageUrl = "";
        classListItem.link = "";
        classListItem.hint = "";
        classListItem.label = "";
        classListItem.tag = "";
        classListItem.code = "";
        classListItem.note = "";
        classListItem.level = -1;
        classListItem.extra = "tcpass";
        classListItem.height = 0;
        classListItem.extraPath = "";
        classListItem.query = "";
        classListItem.reference = "";
        classListItem.enabled = false;
        classListItem.label2 = "";
        itemsByKey.put("CLASS_LIST", classListItem);

        // The remaining fixed entries are leaves with subItems null. Each has either actionCmd 3
        // with a formatted title2, actionCmd 1 with a fragment class name, or actionCmd -1 with
        // neither.
        ActionItem featuredVideoItem = new ActionItem();
        featuredVideoItem.text = owner.getString(2131756130);
        featuredVideoItem.actionCmd = 3;
        featuredVideoItem.actionString = null;
        featuredVideoItem.subItems = null;
        featuredVideoItem.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756193));
        featuredVideoItem.description = "";
        featuredVideoItem.width = 1;
        featuredVideoItem.imageUrl = "";
        featuredVideoItem.link = "";
        featuredVideoItem.hint = "";
        featuredVideoItem.label = "";
        featuredVideoItem.tag = "";
        featuredVideoItem.code = "";
        featuredVideoItem.note = "";
        featuredVideoItem.level = -1;
        featuredVideoItem.extra = "tcpass";
        featuredVideoItem.height = 0;
        featuredVideoItem.extraPath = "";
        featuredVideoItem.query = "";
        featuredVideoItem.reference = "";
        featuredVideoItem.enabled = false;
        featuredVideoItem.label2 = "";
        itemsByKey.put("FEATURED_VIDEO", featuredVideoItem);

        // NEWS_TOP opens HotMessageFragment with actionCmd 1.
        String hotMessageClass = HotMessageFragment.class.getName();
        ActionItem newsTopItem = new ActionItem();
        newsTopItem.text = owner.getString(2131756134);
        newsTopItem.actionCmd = 1;
        newsTopItem.actionString = hotMessageClass;
        newsTopItem.subItems = null;
        newsTopItem.title2 = null;
        newsTopItem.description = "";
        newsTopItem.width = 1;
        newsTopItem.imageUrl = "";
        newsTopItem.link = "";
        newsTopItem.hint = "";
        newsTopItem.label = "";
        newsTopItem.tag = "";
        newsTopItem.code = "";
        newsTopItem.note = "";
        newsTopItem.level = -1;
        newsTopItem.extra = "tcpass";
        newsTopItem.height = 0;
        newsTopItem.extraPath = "";
        newsTopItem.query = "";
        newsTopItem.reference = "";
        newsTopItem.enabled = false;
        newsTopItem.label2 = "";
        itemsByKey.put("NEWS_TOP", newsTopItem);

        ActionItem discountItem = new ActionItem();
        discountItem.text = owner.getString(2131756129);
        discountItem.actionCmd = 3;
        discountItem.actionString = null;
        discountItem.subItems = null;
        discountItem.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756189));
        discountItem.description = "";
        discountItem.width = 1;
        discountItem.imageUrl = "";
        discountItem.link = "";
        discountItem.hint = "";
        discountItem.label = "";
        discountItem.tag = "";
        discountItem.code = "";
        discountItem.note = "";
        discountItem.level = -1;
        discountItem.extra = "tcpass";
        discountItem.height = 0;
        discountItem.extraPath = "";
        discountItem.query = "";
        discountItem.reference = "";
        discountItem.enabled = false;
        discountItem.label2 = "";
        itemsByKey.put("DISCOUNT", discountItem);

        ActionItem questionnaireItem = new ActionItem();
        questionnaireItem.text = owner.getString(2131756137);
        questionnaireItem.actionCmd = 3;
        questionnaireItem.actionString = null;
        questionnaireItem.subItems = null;
        questionnaireItem.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756220));
        questionnaireItem.description = "";
        questionnaireItem.width = 1;
        questionnaireItem.imageUrl = "";
        questionnaireItem.link = "";
        questionnaireItem.hint = "";
        questionnaireItem.label = "";
        questionnaireItem.tag = "";
        questionnaireItem.code = "";
        questionnaireItem.note = "";
        questionnaireItem.level = -1;
        questionnaireItem.extra = "tcpass";
        questionnaireItem.height = 0;
        questionnaireItem.extraPath = "";
        questionnaireItem.query = "";
        questionnaireItem.reference = "";
        questionnaireItem.enabled = false;
        questionnaireItem.label2 = "";
        itemsByKey.put("QUESTIONNAIRE", questionnaireItem);

        ActionItem accountUpgradeItem = new ActionItem();
        accountUpgradeItem.text = owner.getString(2131756139);
        accountUpgradeItem.actionCmd = 3;
        accountUpgradeItem.actionString = null;
        accountUpgradeItem.subItems = null;
        accountUpgradeItem.title2 = InputTextUtils.formatContextMessage(owner, owner.getString(2131756230));
        accountUpgradeItem.description = "";
        accountUpgradeItem.width = 1;
        accountUpgradeItem.imageUrl = "";
        accountUpgradeItem.link = "";
        accountUpgradeItem.hint = "";
        accountUpgradeItem.label = "";
        accountUpgradeItem.tag = "";
        accountUpgradeItem.code = "";
        accountUpgradeItem.note = "";
        accountUpgradeItem.level = -1;
        accountUpgradeItem.extra = "tcpass";
        accountUpgradeItem.height = 0;
        accountUpgradeItem.extraPath = "";
        accountUpgradeItem.query = "";
        accountUpgradeItem.reference = "";
        accountUpgradeItem.enabled = false;
        accountUpgradeItem.label2 = "";
        itemsByKey.put("ACCOUNT_UPGRADE", accountUpgradeItem);

        // COMMON_PROBLEM opens FaqFragment2, a different class from the FaqFragment that index 1
        // config entries open.
        String faqClass2 = FaqFragment2.class.getName();
        ActionItem commonProblemItem = new ActionItem();
        commonProblemItem.text = owner.getString(2131756067);
        commonProblemItem.actionCmd = 1;
        commonProblemItem.actionString = faqClass2;
        commonProblemItem.subItems = null;
        commonProblemItem.title2 = null;
        commonProblemItem.description = "";
        commonProblemItem.width = 1;
        commonProblemItem.imageUrl = "";
        commonProblemItem.link = "";
        commonProblemItem.hint = "";
        commonProblemItem.label = "";
        commonProblemItem.tag = "";
        commonProblemItem.code = "";
        commonProblemItem.note = "";
        commonProblemItem.level = -1;
        commonProblemItem.extra = "tcpass";
        commonProblemItem.height = 0;
        commonProblemItem.extraPath = "";
        commonProblemItem.query = "";
        commonProblemItem.reference = "";
        commonProblemItem.enabled = false;
        commonProblemItem.label2 = "";
        itemsByKey.put("COMMON_PROBLEM", commonProblemItem);

        // Privacy policy has actionCmd -1 with no class name and no title2. Once cloned into
        // menuItems, its text is the only field that differs from the logout entry, since the key
        // is not stored on the item.
        ActionItem privacyPolicyItem = new ActionItem();
        privacyPolicyItem.text = owner.getString(2131756102);
        privacyPolicyItem.actionCmd = -1;
        privacyPolicyItem.actionString = null;
        privacyPolicyItem.subItems = null;
        privacyPolicyItem.title2 = null;
        privacyPolicyItem.description = "";
        privacyPolicyItem.width = 1;
        privacyPolicyItem.imageUrl = "";
        privacyPolicyItem.link = "";
        privacyPolicyItem.hint = "";
        privacyPolicyItem.label = "";
        privacyPolicyItem.tag = "";
        privacyPolicyItem.code = "";
        privacyPolicyItem.note = "";
        privacyPolicyItem.level = -1;
        privacyPolicyItem.extra = "tcpass";
        privacyPolicyItem.height = 0;
        privacyPolicyItem.extraPath = "";
        privacyPolicyItem.query = "";
        privacyPolicyItem.reference = "";
        privacyPolicyItem.enabled = false;
        privacyPolicyItem.label2 = "";
        itemsByKey.put("PRIVACY_POLICY", privacyPolicyItem);

        String contactUsClass = ContactUsFragment.class.getName();
        ActionItem contactUsItem = new ActionItem();
        contactUsItem.text = owner.getString(2131756069);
        contactUsItem.actionCmd = 1;
        contactUsItem.actionString = contactUsClass;
        contactUsItem.subItems = null;
        contactUsItem.title2 = null;
        contactUsItem.description = "";
        contactUsItem.width = 1;
        contactUsItem.imageUrl = "";
        contactUsItem.link = "";
        contactUsItem.hint = "";
        contactUsItem.label = "";
        contactUsItem.tag = "";
        contactUsItem.code = "";
        contactUsItem.note = "";
        contactUsItem.level = -1;
        contactUsItem.extra = "tcpass";
        contactUsItem.height = 0;
        contactUsItem.extraPath = "";
        contactUsItem.query = "";
        contactUsItem.reference = "";
        contactUsItem.enabled = false;
        contactUsItem.label2 = "";
        itemsByKey.put("CONTACT_US", contactUsItem);

        ActionItem logoutItem = new ActionItem();
        logoutItem.text = owner.getString(2131756085);
        logoutItem.actionCmd = -1;
        logoutItem.actionString = null;
        logoutItem.subItems = null;
        logoutItem.title2 = null;
        logoutItem.description = "";
        logoutItem.width = 1;
        logoutItem.imageUrl = "";
        logoutItem.link = "";
        logoutItem.hint = "";
        logoutItem.label = "";
        logoutItem.tag = "";
        logoutItem.code = "";
        logoutItem.note = "";
        logoutItem.level = -1;
        logoutItem.extra = "tcpass";
        logoutItem.height = 0;
        logoutItem.extraPath = "";
        logoutItem.query = "";
        logoutItem.reference = "";
        logoutItem.enabled = false;
        logoutItem.label2 = "";
        // LOGOUT is the last key put here, and refreshMenuList also appends it last.
        itemsByKey.put("LOGOUT", logoutItem);
    }

    /**
     * Rebuilds menuItems from the templates. It adds clones of FUNTC0 through FUNTC(n-1), with n
     * the size of itemKeys, then one clone of each of the fifteen fixed keys in a set order. With
     * two kept groups the list holds 17 entries. Called before buildItemTable, itemKeys is empty
     * and each fixed lookup gives null, so the list holds fifteen nulls.
     */
    public final void refreshMenuList() {
        // A local alias of the field. clear and add change the shared list object, not a new one.
        ArrayList menuItems = this.menuItems;
        menuItems.clear();
        int i = 0;
        // Keys are rebuilt from the counter rather than read from itemKeys. This works only while
        // the list's size equals the number of FUNTC keys written in the same build.
        while(i < this.itemKeys.size()) {
            menuItems.add(this.getItemCopy("FUNTC" + i));
            ++i;
        }

        // This order sets the display order of the fixed entries and matches the order they are
        // built in buildItemTable. A key missing from itemsByKey adds null rather than failing.
        menuItems.add(this.getItemCopy("LOTTERY_WON"));
        menuItems.add(this.getItemCopy("PAY"));
        menuItems.add(this.getItemCopy("LIFEINFO"));
        menuItems.add(this.getItemCopy("BIND"));
        menuItems.add(this.getItemCopy("PERSONAL_SET"));
        menuItems.add(this.getItemCopy("CLASS_LIST"));
        menuItems.add(this.getItemCopy("FEATURED_VIDEO"));
        menuItems.add(this.getItemCopy("NEWS_TOP"));
        menuItems.add(this.getItemCopy("DISCOUNT"));
        menuItems.add(this.getItemCopy("QUESTIONNAIRE"));
        menuItems.add(this.getItemCopy("ACCOUNT_UPGRADE"));
        menuItems.add(this.getItemCopy("COMMON_PROBLEM"));
        menuItems.add(this.getItemCopy("PRIVACY_POLICY"));
        menuItems.add(this.getItemCopy("CONTACT_US"));
        menuItems.add(this.getItemCopy("LOGOUT"));

        // Logs the final count, which is the kept groups plus the fifteen fixed entries, through
        // DynamiteLoader.logVerbose.
        DynamiteLoader.logVerbose("loadUserSlideMenu done, size = " + menuItems.size());
    }
}
