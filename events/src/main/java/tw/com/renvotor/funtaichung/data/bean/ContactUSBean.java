/*
 * One contact-us message with its reply state: IDs, sender details, title, body, attachment path,
 * send result, reply text and dates, a reply flag and a category. Fields are public and also
 * reachable through getters and setters. Only the reply flag has logic: it defaults to "N" and
 * replaces null with "N" on both read and write.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

public class ContactUSBean implements Serializable {

    /**
     * Fields are public, so code can write them directly and skip the setters, including setting
     * IsReply to null; getIsReply still reports "N" in that case.
     */
    public int CID;
    public String ActivityID;
    public String UserID;
    public String UserName;
    public String Email;
    public String Phone;
    public String Title;
    public String Content;
    public String AttachPath;
    public boolean IsSendSuccess;
    public String ReplyContent;
    public String Message;
    public String CreateDate;
    public String ReplyDate;
    /**
     * Starts as "N", so a freshly built bean reads as not replied until setIsReply stores another
     * value.
     */
    public String IsReply = "N";
    public String Category;

    /**
     * Lists every field except Category. String fields are single-quoted, while CID,
     * IsSendSuccess, CreateDate and ReplyDate are not, and null strings print as 'null'. For
     * example, CID 5 with UserName abc renders as ContactUSBean{CID=5, ..., UserName='abc', ...}.
     */
    @Override
    public String toString() {
        return "ContactUSBean{" +
                "CID=" + CID +
                ", ActivityID='" + ActivityID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Email='" + Email + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", AttachPath='" + AttachPath + '\'' +
                ", IsSendSuccess=" + IsSendSuccess +
                ", ReplyContent='" + ReplyContent + '\'' +
                ", Message='" + Message + '\'' +
                ", CreateDate=" + CreateDate +
                ", ReplyDate=" + ReplyDate +
                ", IsReply='" + IsReply + '\'' +
                '}';
    }


    public int getCID() {
        return CID;
    }

    public void setCID(int CID) {
        this.CID = CID;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAttachPath() {
        return AttachPath;
    }

    public void setAttachPath(String AttachPath) {
        this.AttachPath = AttachPath;
    }

    /**
     * isSendSuccess and setSendSuccess wrap the field IsSendSuccess; it is a primitive boolean, so
     * it reads false until set.
     */
    public boolean isSendSuccess() {
        return IsSendSuccess;
    }

    public void setSendSuccess(boolean SendSuccess) {
        IsSendSuccess = SendSuccess;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String ReplyDate) {
        this.ReplyDate = ReplyDate;
    }

    /**
     * Null-safe read: returns "N" when IsReply is null, which can happen through the public field,
     * and otherwise returns the stored value unchanged, so callers can compare without a null
     * check.
     */
    public String getIsReply() {
        return IsReply == null ? "N" : IsReply;
    }

    /**
     * Maps null to "N"; any other value, including an empty string, is stored as given.
     */
    public void setIsReply(String isReply) {
        if (isReply == null){
            IsReply = "N";
        }else {
            IsReply = isReply;
        }
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        this.Category = category;
    }
}
