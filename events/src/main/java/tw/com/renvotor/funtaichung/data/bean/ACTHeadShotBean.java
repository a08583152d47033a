/*
 * Holds the head-shot list as Serializable entries, each with a file path, a share URL and an
 * integer Order.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ACTHeadShotBean implements Serializable {

    private List<LstACTHeadShotBean> lstACTHeadShot;

    public List<LstACTHeadShotBean> getLstACTHeadShot() {
        return lstACTHeadShot;
    }

    public void setLstACTHeadShot(List<LstACTHeadShotBean> lstACTHeadShot) {
        this.lstACTHeadShot = lstACTHeadShot;
    }

    /**
     * Order defaults to 0 when unset, and nothing here sorts the list, so any ordering by it is
     * left to the caller.
     */
    public static class LstACTHeadShotBean implements Serializable {
        /**
         * FilePath : string
         * Order : 0
         * ShareUrl : string
         */

        private int Order;
        private String FilePath;
        private String ShareUrl;

        public int getOrder() {
            return Order;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }
    }

}
