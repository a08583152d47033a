/*
 * Pairs an int id with a String value, a choicedown marker and an array position, and declares int
 * constants that callers can use as the id. The full constructor sets all four fields. The
 * one-argument constructor sets only id, fills value with an empty string, and sets choicedown and
 * position to 0. Every field stays mutable through its setter.
 */
package tw.com.renvotor.funtaichung.data.event;

/**
 * 資料共用
 *
 */
public class StringValue {
    /**
     * The constants are all distinct and fall in the ranges 1 to 2, 80 to 82, 90 to 109 (95 jumps
     * to 98) and 1100 to 1104, so comparing an id against them matches at most one. A new constant
     * must avoid these values to keep that true.
     */
    public static final int DISMISS = 90;
    public static final int BUS_GOBACK = 91;
    public static final int GENDER = 92;
    public static final int CAREERS = 93;
    public static final int AMOUNT = 94;
    public static final int TOTAL = 95;
    public static final int PUSH = 98;
    public static final int RECOMMEND_FOOD = 99;
    public static final int CHOICE = 100;
    public static final int CHOICEDOWN = 101;
    public static final int COUNTRY = 102;
    public static final int REASON = 103;
    public static final int RELOAD = 104;
    public static final int CATEGORY = 105;
    public static final int CloudBIND = 106;
    public static final int AwardExchange = 107;
    public static final int BIRDRELOAD = 108;
    public static final int PAGENUM = 109;
    public static final int PAGENUMALL = 1100;
    public static final int PAGENUMReceipt = 1101;
    public static final int PAGENUMDonate = 1102;
    public static final int PAGENUMEnergy = 1103;
    public static final int PAGENUMEarlyBird = 1104;
    public static final int Town = 1;
    public static final int City = 2;
    public static final int REGISTER_LIVE_FOREIGENR = 80;
    public static final int REGISTER_LIVE_NETAIVE = 81;
    public static final int REGISTER_INDUSTRY_CODE = 82;

    private int id;                 //ID - Resources
    private String value;           //代碼貯存值
    private int choicedown;         //判斷件Spinner下拉後,是否有進行選取動作事件
    private int position;           //資料陣列位置

    public StringValue(int id, String value, int choicedown, int position) {
        this.id = id;
        this.value = value;
        this.choicedown = choicedown;
        this.position = position;
    }

    public StringValue(int id) {
        this.id = id;
        // Empty rather than null, so getValue on an instance built this way can be used without a
        // null check until setValue stores something else.
        this.value = "";
        this.choicedown = 0;
        this.position = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChoicedown() {
        return choicedown;
    }

    public void setChoicedown(int choicedown) {
        this.choicedown = choicedown;
    }
}
