/*
 * Generic response envelope: a success flag, a message, a typed payload under "Datas", a NextKey
 * string and a TotalPageNum count, each mapped from JSON by @SerializedName. isDataEmpty lets
 * callers test the payload without knowing its type.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseBean<T> implements Serializable {

    @SerializedName("isSuccess")
    private boolean isSuccess;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Datas")
    private T Datas;
    @SerializedName("NextKey")
    private String NextKey;
    @SerializedName("TotalPageNum")
    private int TotalPageNum;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public T getDatas() {
        return Datas;
    }

    public void setDatas(T datas) {
        Datas = datas;
    }

    public String getNextKey() {
        return NextKey;
    }

    public void setNextKey(String nextKey) {
        NextKey = nextKey;
    }

    public int getTotalPageNum() {
        return TotalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        TotalPageNum = totalPageNum;
    }

    /**
     * Returns true when Datas is null or is an ArrayList of size 0. Any other payload counts as
     * non-empty, including a List that is not an ArrayList or a single object. For example, an
     * empty ArrayList gives true, and one bean gives false.
     */
    public boolean isDataEmpty() {
        if (Datas == null) {
            return true;
        }

        if (Datas instanceof ArrayList) {
            ArrayList Datas = (ArrayList) this.Datas;
            if (Datas.size() <= 0) {
                return true;
            }
        }
        return false;
    }
}
