/*
 * Reads one of many named JSON arrays from a configuration object and hands out its elements as
 * typed models. The array key is chosen by the variant fixed at construction. getList maps the
 * variant to a key and getListSize counts that same array. Every getXAt accessor and removeAt go
 * through getList, so they all act on whichever array the variant selects. Variants with no case
 * of their own, such as 10, 13, 17 and 21, fall back to the base class's "list" key. Both
 * constructors pass kind 1 to the base.
 */
package app.data;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppHomeConfig extends JsonModelBase {
    /**
     * Selects the array key in getList and getListSize, and it cannot change after construction.
     */
    public final int variant;

    /**
     * Passes kind 1 to the base whatever type is, and keeps type as the variant.
     */
    public AppHomeConfig(JSONObject json, int type) {
        super(json,1);
        variant=type;
    }

    /**
     * flag is ignored: this constructor always sets variant 20, so getList reads the "options"
     * array.
     */
    public AppHomeConfig(JSONObject json, boolean flag) {
        super(json,1);
        variant=20;
    }
    @Override
    public JSONArray getList() {
        // Each case returns null when json is null, the key is missing or its value is JSON null;
        // optJSONArray also gives null when the value is not an array, such as an object or a
        // string.
        switch (variant) {
            case 0: {
                // With json {"activAdOverlays":[{},{}]}, variant 0 returns that two-element array.
                JSONObject json = (this.json != null && !this.json.isNull("activAdOverlays")) ? this.json : null;
                return json != null ? json.optJSONArray("activAdOverlays"):null;
            }
            case 1: {
                JSONObject json = (this.json != null && !this.json.isNull("activAppMenu")) ? this.json : null;
                return json != null ? json.optJSONArray("activAppMenu"):null;
            }
            case 2: {
                // If "bannerInfo" holds an object instead of an array, optJSONArray gives null
                // here.
                JSONObject json = (this.json != null && !this.json.isNull("bannerInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("bannerInfo"):null;
            }
            case 3: {
                JSONObject json = (this.json != null && !this.json.isNull("activBlockInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("activBlockInfo"):null;
            }
            case 4: {
                JSONObject json = (this.json != null && !this.json.isNull("activFAQ")) ? this.json : null;
                return json != null ? json.optJSONArray("activFAQ"):null;
            }
            case 5: {
                // Variant 5 reads "data", which is a different key from the base class's "list"
                // used by unlisted variants.
                JSONObject json = (this.json != null && !this.json.isNull("data")) ? this.json : null;
                return json != null ? json.optJSONArray("data"):null;
            }
            case 6: {
                // Variants 6 and 19 both read "marqueeInfo", so they return the same array for the
                // same json.
                JSONObject json = (this.json != null && !this.json.isNull("marqueeInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("marqueeInfo"):null;
            }
            case 7: {
                // Variants 7, 23 and 24 all read "storeInfo".
                JSONObject json = (this.json != null && !this.json.isNull("storeInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("storeInfo"):null;
            }
            case 8: {
                JSONObject json = (this.json != null && !this.json.isNull("activTabbar")) ? this.json : null;
                return json != null ? json.optJSONArray("activTabbar"):null;
            }
            case 9: {
                JSONObject json = (this.json != null && !this.json.isNull("videoInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("videoInfo"):null;
            }
            default:
                // For variant 10 and json {"list":[1,2]}, JsonModelBase.getList returns that
                // two-element array.
                return super.getList();
            case 11: {
                JSONObject json = (this.json != null && !this.json.isNull("appHomeNodes")) ? this.json : null;
                return json != null ? json.optJSONArray("appHomeNodes"):null;
            }
            case 12: {
                // The "bankList" objects are what getEntryAt and the other BranchBankRecord
                // accessors wrap when the variant is 12.
                JSONObject json = (this.json != null && !this.json.isNull("bankList")) ? this.json : null;
                return json != null ? json.optJSONArray("bankList"):null;
            }
            case 14: {
                JSONObject json = (this.json != null && !this.json.isNull("cardList")) ? this.json : null;
                return json != null ? json.optJSONArray("cardList"):null;
            }
            case 15: {
                JSONObject json = (this.json != null && !this.json.isNull("homePageTabbar")) ? this.json : null;
                return json != null ? json.optJSONArray("homePageTabbar"):null;
            }
            case 16: {
                JSONObject json = (this.json != null && !this.json.isNull("homePageUserList")) ? this.json : null;
                return json != null ? json.optJSONArray("homePageUserList"):null;
            }
            case 18: {
                // Variant 18 is the only case that reads "lotteryAgdList".
                JSONObject json = (this.json != null && !this.json.isNull("lotteryAgdList")) ? this.json : null;
                return json != null ? json.optJSONArray("lotteryAgdList"):null;
            }
            case 19: {
                JSONObject json = (this.json != null && !this.json.isNull("marqueeInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("marqueeInfo"):null;
            }
            case 20: {
                // Variant 20 is set by the boolean constructor.
                JSONObject json = (this.json != null && !this.json.isNull("options")) ? this.json : null;
                return json != null ? json.optJSONArray("options"):null;
            }
            case 22: {
                // An empty "questions" array gives a non-null result whose length is 0.
                JSONObject json = (this.json != null && !this.json.isNull("questions")) ? this.json : null;
                return json != null ? json.optJSONArray("questions"):null;
            }
            case 23: {
                JSONObject json = (this.json != null && !this.json.isNull("storeInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("storeInfo"):null;
            }
            case 24: {
                JSONObject json = (this.json != null && !this.json.isNull("storeInfo")) ? this.json : null;
                return json != null ? json.optJSONArray("storeInfo"):null;
            }
        }
    }
    @Override
    public int getListSize() {
        // Each case repeats getList's null check for the same key and then returns the array
        // length, or 0. Keep the keys of the two switches in step, or the count will describe a
        // different array from the one the accessors index.
        switch (variant) {
            case 0: {
                int length = 0;
                // With json {"activAdOverlays":null} the check fails and the size is 0; with an
                // array of three elements the size is 3.
                JSONObject json = (this.json != null && !this.json.isNull("activAdOverlays")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 1: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("activAppMenu")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 2: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("bannerInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 3: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("activBlockInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 4: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("activFAQ")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 5: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("data")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 6: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("marqueeInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 7: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("storeInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 8: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("activTabbar")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 9: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("videoInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            default:
                // Unlisted variants count the "list" array through JsonModelBase.getListSize.
                return super.getListSize();
            case 11: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("appHomeNodes")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 12: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("bankList")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 14: {
                int length = 0;
                // This case skips the key check, but getList already returns null for a missing or
                // null "cardList", so the result matches the other cases.
                JSONArray arr = this.getList();
                if (this.json != null && arr != null) {
                    length = arr.length();
                }
                return length;
            }
            case 15: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("homePageTabbar")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 16: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("homePageUserList")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 18: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("lotteryAgdList")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 19: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("marqueeInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 20: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("options")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 22: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("questions")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 23: {
                int length = 0;
                JSONObject json = (this.json != null && !this.json.isNull("storeInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
            case 24:
            {
                int length = 0;
                // Variants 23 and 24 count the same "storeInfo" array as variant 7.
                JSONObject json = (this.json != null && !this.json.isNull("storeInfo")) ? this.json : null;
                if (json != null) {
                    JSONArray arr = this.getList();
                    if (arr != null) {
                        length = arr.length();
                    }
                }
                return length;
            }
        }
    }

    @Override
    public String getString(String key) {
        // Returns null when json is null or the key is absent or JSON null; otherwise optString
        // turns the value into text, so a number 5 comes back as "5".
        JSONObject json = (this.json != null && !this.json.isNull(key)) ? this.json : null;
        return json!=null?json.optString(key):null;
    }

    /**
     * Wraps the element at pos of the variant's array as a BranchBankRecord with kind 0. It
     * returns null when pos is negative or past the end, when there is no array, or when the
     * element is not a JSON object; with three elements, pos 3 gives null and pos 2 gives the last
     * one.
     */
    public BranchBankRecord getEntryAt(int pos) {
        BranchBankRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        // optJSONObject returns null for a string, number or other non-object element, and the
        // next check turns that into a null result.
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new BranchBankRecord(obj, 0);
    }

    /**
     * Uses the same bounds and type checks as getEntryAt, but wraps the element as a
     * PostParameterModel, whose getPostParameters reads its "postParameter" array.
     */
    public PostParameterModel getLinkAt(int pos) {
        PostParameterModel ent=null;
        JSONArray arr=this.getList();
        // A pos equal to the length is rejected, so only indexes 0 to length minus 1 reach the
        // array.
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new PostParameterModel(obj, 0);
    }

    /**
     * Uses the same checks as getEntryAt and wraps the element as an EntryJsonModel.
     */
    public EntryJsonModel getBlockAt(int pos) {
        EntryJsonModel ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new EntryJsonModel(obj, 0);

    }

    /**
     * Uses the same checks as getEntryAt and wraps the element as a MenuJsonModel.
     */
    public MenuJsonModel getItemAt(int pos) {
        MenuJsonModel ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new MenuJsonModel(obj, 0);
        
    }

    /**
     * Uses the same checks as getEntryAt and wraps the element as an AccountRecord with kind 0.
     */
    public AccountRecord getTabAt(int pos) {
        AccountRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;

        }
        return new AccountRecord(obj, 0);
        
    }

    /**
     * Like getEntryAt, returns a new BranchBankRecord over the element at pos, or null when pos is
     * out of range or the element is not an object.
     */
    public BranchBankRecord getPanelAt(int pos) {
        BranchBankRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new BranchBankRecord(obj, 0);

    }

    /**
     * Gives the same result as getEntryAt for the same pos: a BranchBankRecord over that element,
     * or null.
     */
    public BranchBankRecord getSlotAt(int pos) {
        BranchBankRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new BranchBankRecord(obj, 0);
        
    }

    /**
     * Gives the same result as getEntryAt: a new BranchBankRecord for an in-range object element,
     * otherwise null.
     */
    public BranchBankRecord getRowAt(int pos) {
        BranchBankRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new BranchBankRecord(obj, 0);
        
    }

    /**
     * Gives the same result as getEntryAt for the same pos and variant.
     */
    public BranchBankRecord getCellAt(int pos) {
        BranchBankRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new BranchBankRecord(obj, 0);
        
    }

    /**
     * Gives the same result as getEntryAt: a BranchBankRecord over the element, or null when there
     * is none.
     */
    public BranchBankRecord getNoticeAt(int pos) {
        BranchBankRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
        }
        return new BranchBankRecord(obj, 0);
        
    }

    /**
     * Gives the same result as getEntryAt for the same pos: a BranchBankRecord, or null.
     */
    public BranchBankRecord getBannerAt(int pos) {
        BranchBankRecord ent=null;
        JSONArray arr=this.getList();
        if(pos<0 || arr==null || pos>=arr.length())
        {
            return  ent;
        }
        JSONObject obj=arr.optJSONObject(pos);
        if(obj==null)
        {
            return null;
            
        }
        
        return new BranchBankRecord(obj, 0);
        
    }

    /**
     * Removes the element at pos from the variant's array inside json, so later getList,
     * getListSize and getXAt calls see the change, and later elements shift down one place. With
     * four elements, removeAt(1) leaves three, and the former index 2 is now at 1. A negative or
     * out-of-range pos, or a missing array, does nothing.
     */
    public void removeAt(int pos) {
        if(pos<0)
        {
            return ;
        }
        JSONArray arry=this.getList();
        if(arry==null || pos>=arry.length())
        {
            return;
        }
        arry.remove(pos);
        
    }
    
}
